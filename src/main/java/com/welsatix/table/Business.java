package com.welsatix.table;

public class Business implements java.io.Serializable {
}
