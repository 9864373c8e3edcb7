/*
 * Plain bean of six package-private string fields with getters and setters, built on
 * AppBaseEntity; each field starts null, and the accessors store or return values as given, with
 * no checks.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

public class BaseNoticeEntitty extends AppBaseEntity {
	/**
	 * Package-private, so classes in this package can read and write these fields directly without
	 * the accessors.
	 */
	String Pernr;
	String Email;
	String Er;
	String ErType;
	String ErData;
	String ErTime;

	public String getPernr() {
		return Pernr;
	}

	public void setPernr(String pernr) {
		Pernr = pernr;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getEr() {
		return Er;
	}

	public void setEr(String er) {
		Er = er;
	}

	public String getErType() {
		return ErType;
	}

	public void setErType(String erType) {
		ErType = erType;
	}

	public String getErData() {
		return ErData;
	}

	public void setErData(String erData) {
		ErData = erData;
	}

	public String getErTime() {
		return ErTime;
	}

	public void setErTime(String erTime) {
		ErTime = erTime;
	}

}
