package com.welsatix.table;

public class AreaCity implements java.io.Serializable {
}
