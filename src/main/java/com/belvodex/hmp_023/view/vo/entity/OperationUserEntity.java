/*
 * A user from an operation record, exposed read-only: account name, real name and last operation
 * time. With no setters, reflection such as JSON parsing fills the fields, and the time stays
 * unparsed text.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 操作记录中的用户（技术员）
 ****************************/
public class OperationUserEntity extends AppBaseEntity {
    /**账户名*/
    private String UserName;
    /**真实姓名*/
    private String RealName;
    /**最后操作时间*/
    private String LastOperationTime;

    public String getUserName() {
        return UserName;
    }

    public String getRealName() {
        return RealName;
    }

    public String getLastOperationTime() {
        return LastOperationTime;
    }
}
