/*
 * Pairs the User with the Menu list; Gson fills the underscored fields by name, and either getter
 * returns null when the reply lacks that key.
 */
package com.belvodex.hmp_login.entity;

import com.belvodex.hmp_tools.entity.Menu;

import java.util.List;

/**
 * Result of the device login: the device's user and the app's menus.
 */
public class UserInfo {
    private User _user;
    private List<Menu> _menulist;

    public User get_user() {
        return _user;
    }

    public List<Menu> get_menulist() {
        return _menulist;
    }
}
