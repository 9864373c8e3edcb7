/*
 * One string key and value with getters only; no code here sets the private fields, so only
 * reflection, such as a JSON parser, fills them.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 明细键值对（DetailMap 的一行）
 ****************************/
public class KeyValue extends AppBaseEntity {
    /**
     * A fixed serialVersionUID keeps serialized rows readable for as long as the value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**键*/
    private String Key;
    /**值*/
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
