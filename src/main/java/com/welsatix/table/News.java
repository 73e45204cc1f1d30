package com.welsatix.table;

public class News implements java.io.Serializable {
}
