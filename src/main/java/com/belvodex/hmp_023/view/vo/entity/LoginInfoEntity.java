/*
 * Carries the three strings a password change sends: the employee ID, the current password and the
 * new one; each setter stores its value as given, so nothing here compares the old and new
 * passwords.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 修改密码上传给Server的数据
 ****************************/
public class LoginInfoEntity extends AppBaseEntity {


	private String EmployeeID;
	private String EmployeePWD;
	private String EmployeeNewPWD;
	
	public String getEmployeeID() {
		return EmployeeID;
	}
	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}
	public String getEmployeePWD() {
		return EmployeePWD;
	}
	public void setEmployeePWD(String employeePWD) {
		EmployeePWD = employeePWD;
	}
	public String getEmployeeNewPWD() {
		return EmployeeNewPWD;
	}
	public void setEmployeeNewPWD(String employeeNewPWD) {
		EmployeeNewPWD = employeeNewPWD;
	}


}
