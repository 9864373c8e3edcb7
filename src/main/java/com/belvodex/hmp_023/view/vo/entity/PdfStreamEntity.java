/*
 * Holds the fields of a PDF request or reply as plain strings: Orln, Orblk, Tag, Message and Type
 * behind getters and setters, and EncryptCode as a public field.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/**
 * 获取pdfUrl
 */

public class PdfStreamEntity extends AppBaseEntity {
    private String Orln;
    private String Orblk;
    private String Tag;
    private String Message;
    private String Type;
    /**
     * EncryptCode has no getter or setter, so code reads and writes it directly as a field.
     */
    public String EncryptCode;
    public String getOrln() {
        return Orln;
    }

    public void setOrln(String orln) {
        Orln = orln;
    }

    public String getOrblk() {
        return Orblk;
    }

    public void setOrblk(String orblk) {
        Orblk = orblk;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }


}
