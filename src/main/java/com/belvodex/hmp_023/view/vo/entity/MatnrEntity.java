/*
 * Material code and description with getters only; nothing here sets the private fields, so a
 * reflection-based parser fills them by their capitalised names.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 物料（按序列号查询的结果）
 ****************************/
public class MatnrEntity extends AppBaseEntity {
    /**物料编码*/
    private String Matnr;
    /**物料描述*/
    private String Maktx;

    public String getMatnr() {
        return Matnr;
    }

    public String getMaktx() {
        return Maktx;
    }
}
