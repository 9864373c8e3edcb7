/*
 * Adds a factory code, null by default, and a description, empty by default, to the inherited
 * fence id, deviation and point list.
 */
package com.belvodex.hmp_023.view.vo.entity;

public class Factory  extends ElectronicFenceEntity{
   
	private String FactoryCode;
	private String FactoryDesc = "";
	public String getFactoryCode() {
		return FactoryCode;
	}
	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}
	public String getFactoryDesc() {
		return FactoryDesc;
	}
	public void setFactoryDesc(String factoryDesc) {
		FactoryDesc = factoryDesc;
	}
	
 
}
