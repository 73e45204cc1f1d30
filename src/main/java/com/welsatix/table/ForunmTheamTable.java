package com.welsatix.table;

public class ForunmTheamTable implements java.io.Serializable {
}
