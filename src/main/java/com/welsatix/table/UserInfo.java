package com.welsatix.table;

public class UserInfo implements java.io.Serializable {
}
