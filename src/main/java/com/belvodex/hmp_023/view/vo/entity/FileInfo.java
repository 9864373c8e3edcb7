/*
 * Carries one local file name, read and written through its getter and setter, on top of
 * AppBaseEntity.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 本地文件信息
 ****************************/
public class FileInfo extends AppBaseEntity {
    /**文件名*/
    private String FileName;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
