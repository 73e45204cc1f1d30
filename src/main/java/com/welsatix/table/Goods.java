package com.welsatix.table;

public class Goods implements java.io.Serializable {
}
