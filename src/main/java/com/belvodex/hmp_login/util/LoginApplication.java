/*
 * An Application subclass that stores itself in a static field during onCreate, so code without a
 * Context can reach app-wide state such as the device login result. getInstance returns null for
 * code that runs before onCreate.
 */
package com.belvodex.hmp_login.util;

import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_tools.util.BaseApplication;

public class LoginApplication extends BaseApplication {
    private static LoginApplication instance;
    // 应用名称
    public String app_name;
    // 离线模式
    public boolean Offline_mode;
    // 网络类型
    public int Networktype;
    // 设备登录所得用户与菜单
    private UserInfo userinfo;

    public static LoginApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
