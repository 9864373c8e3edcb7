/*
 * One menu's id and name; with no setters, instances come only from parsing, such as the _menulist
 * of the login reply.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/**
 * A menu granted to the device user; the JSON keys are the field names.
 */
public class Menu implements Serializable {
    private String _menuid;

    private String _menuname;

    public String get_menuid() {
        return _menuid;
    }

    public String get_menuname() {
        return _menuname;
    }
}
