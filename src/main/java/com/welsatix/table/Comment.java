package com.welsatix.table;

public class Comment implements java.io.Serializable {
}
