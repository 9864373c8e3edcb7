/*
 * Describes one selectable recipient: an account and a name, plus a checked flag that starts false
 * and changes only through setChecked. toString prints the account and name but leaves out the
 * flag, so two entries that differ only in selection print the same.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 获取接收人（技术员）列表
 ****************************/
public class GetEngineerListEntity extends AppBaseEntity {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
    /**
     * 接收人账号
     */
    private String EngineerUserName;
    /**
     * 接收人姓名
     */
    private String EngineerRealName;

    private boolean checked = false;

    public void setChecked(boolean checked) {
        // No other field is touched, so marking an entry leaves its account and name as they are.
        this.checked = checked;

    }

    public boolean isChecked() {
        return this.checked;
    }

    public String getEngineerUserName() {
        return EngineerUserName;
    }

    public void setEngineerUserName(String engineerUserName) {
        EngineerUserName = engineerUserName;
    }

    public String getEngineerRealName() {
        return EngineerRealName;
    }

    public void setEngineerRealName(String engineerRealName) {
        EngineerRealName = engineerRealName;
    }

    @Override
    public String toString() {
        return "GetEngineerListEntity [EngineerUserName=" + EngineerUserName
                + ", EngineerRealName=" + EngineerRealName + "]";
    }

}
