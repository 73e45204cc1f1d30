package com.welsatix.table;

public class PictureBean implements java.io.Serializable {
}
