/*
 * Holds the output part of a connector reply as Gson parses it inside ResultEntity. OutField maps
 * names to scalar values, and OutTable is a list of tables, each a list of row maps.
 */
package com.belvodex.hmp_023.sap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OutputEntity implements Serializable{
	private Map<String,String> OutField;
	
	private List<List<Map<String,String>>> OutTable;

	public Map<String, String> getOutField() {
		return OutField;
	}

	public void setOutField(Map<String, String> outField) {
		OutField = outField;
	}

	public List<List<Map<String, String>>> getOutTable() {
		return OutTable;
	}

	public void setOutTable(List<List<Map<String, String>>> outTable) {
		OutTable = outTable;
	}
	
	
	
}
