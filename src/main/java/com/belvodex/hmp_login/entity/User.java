/*
 * Read-only holder of the user's number, real name, organisation and account name; Gson fills it
 * from the login reply by matching keys to these exact field names.
 */
package com.belvodex.hmp_login.entity;

/**
 * The device's user, as the server's api/Login sends it.
 */
public class User {
    private String UserNum;
    private String RealName;
    private String OrgName;
    private String UserName;

    public String getUserNum() {
        return UserNum;
    }

    public String getRealName() {
        return RealName;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getUserName() {
        return UserName;
    }
}
