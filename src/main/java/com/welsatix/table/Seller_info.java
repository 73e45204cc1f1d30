package com.welsatix.table;

public class Seller_info implements java.io.Serializable {
}
