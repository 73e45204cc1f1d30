package com.welsatix.table;

public class BusinessComment implements java.io.Serializable {
}
