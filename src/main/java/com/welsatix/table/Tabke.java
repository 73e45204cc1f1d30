/*
 * Pairs a District with an int id; the no-argument form leaves the district null and the id at 0.
 */
package com.welsatix.table;

public class Tabke {

	public District deDistrict;
	public int id;
	
	public Tabke(){}
	
	public Tabke(District deDistrict,int id){
		this.deDistrict=deDistrict;
		this.id=id;
	}
}
