/*
 * Holds one warning summary row for an account: user name, real name, warning count and last
 * warning time, all stored as Strings with plain accessors.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

// 告警记录
public class WarningRecordEntity extends AppBaseEntity {

    /**账户名*/
    private String WarningUserName;
    /**真实姓名*/
    private String WarningRealName;
    /**告警次数*/
    private String WarningCount;
    /**最后告警时间*/
    private String WarningLastDate;

    public String getWarningUserName() {
        return WarningUserName;
    }

    public void setWarningUserName(String warningUserName) {
        WarningUserName = warningUserName;
    }

    public String getWarningRealName() {
        return WarningRealName;
    }

    public void setWarningRealName(String warningRealName) {
        WarningRealName = warningRealName;
    }

    /**
     * The count is stored as text, not as a number, so it must be parsed before any arithmetic or
     * numeric sorting; the getter returns it exactly as set.
     */
    public String getWarningCount() {
        return WarningCount;
    }

    public void setWarningCount(String warningCount) {
        WarningCount = warningCount;
    }

    public String getWarningLastDate() {
        return WarningLastDate;
    }

    public void setWarningLastDate(String warningLastDate) {
        WarningLastDate = warningLastDate;
    }
}
