package com.welsatix.table;

public class AdvertTable implements java.io.Serializable {
}
