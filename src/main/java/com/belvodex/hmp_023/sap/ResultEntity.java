/*
 * Top-level shape that Gson fills from the sapCall reply: Tag and Message strings plus an
 * OutputEntity under Result. The capitalised field names must match the JSON keys.
 */
package com.belvodex.hmp_023.sap;

import java.io.Serializable;

public class ResultEntity implements Serializable {
	private String Tag;

	private String Message;

	private OutputEntity Result;

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public OutputEntity getResult() {
		return Result;
	}

	public void setResult(OutputEntity result) {
		Result = result;
	}

}
