package com.belvodex.hmp_023.activity;

/**
 * 公告查询界面
 * 
 */
public class NoticeQueryActivity {

}
