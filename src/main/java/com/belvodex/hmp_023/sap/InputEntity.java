/*
 * Holds a remote function call request as plain fields: a function name, scalar inputs in InField,
 * and named input tables in InTable, each given as a list of row maps. OutField and OutTable hold
 * string arrays. It has no logic: the constructor and setters store the references exactly as
 * given.
 */
package com.belvodex.hmp_023.sap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InputEntity implements Serializable{
	/**
	 * Starts as an empty string, while every other field starts null. If Gson serialises this
	 * object, the capitalised field names become the JSON keys.
	 */
	private String SAPName = "";
	private Map<String,String> InField ; 
	
	private Map<String, List<Map<String, String>>> InTable; 
	
	private String []OutField;

	private Map<String, String[]> OutTable;
	
	public InputEntity() {
		
	}

	public InputEntity(String sAPName, Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable,
			String[] outField, Map<String, String[]> outTable) {
		super();
		SAPName = sAPName;
		InField = inField;
		InTable = inTable;
		OutField = outField;
		OutTable = outTable;
	}

	public String getSAPName() {
		return SAPName;
	}

	public void setSAPName(String sAPName) {
		SAPName = sAPName;
	}

	public Map<String, String> getInField() {
		return InField;
	}

	public void setInField(Map<String, String> inField) {
		InField = inField;
	}

	public String[] getOutField() {
		return OutField;
	}

	public void setOutField(String[] outField) {
		OutField = outField;
	}

	public Map<String, List<Map<String, String>>> getInTable() {
		return InTable;
	}

	public void setInTable(Map<String, List<Map<String, String>>> inTable) {
		InTable = inTable;
	}

	public Map<String, String[]> getOutTable() {
		return OutTable;
	}

	public void setOutTable(Map<String, String[]> outTable) {
		OutTable = outTable;
	}

	
	
	
}
