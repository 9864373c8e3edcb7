/*
 * Records one search entry: the search text, who searched and a type code, with a date and time
 * stamped when the object is built.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;
import com.tt.android.util.TTStringUtil;

/**
 * 搜索记录类
 */

public class SearchinfoEntity extends AppBaseEntity  {

    /**
     * 搜索内容
     */
    public String SearchString;
    /**
     * 搜索日期
     */
    public String SearchData;
    /**
     * 搜索时间
     */
    public String SearchTime;
    /**
     * 搜索人姓名, 用户隔离
     */
    public String SearchPerson;
    /**
     * 搜索搜索类别
     */
    public int Type;

    /**
     * Date and time come from two separate TTStringUtil calls made here. All fields are public, so
     * callers may overwrite them afterwards.
     */
    public SearchinfoEntity(String searchString, String SearchPerson, int Type){
        this.SearchString = searchString;
        this.SearchData = TTStringUtil.getCurrentDate();
        this.SearchTime = TTStringUtil.getCurrentDateTime();
        this.SearchPerson = SearchPerson;
        this.Type = Type;
    }

}
