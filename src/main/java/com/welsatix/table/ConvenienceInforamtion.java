package com.welsatix.table;

public class ConvenienceInforamtion implements java.io.Serializable {
}
