package com.belvodex.hmp_023.activity;

/**
 * 公告信息界面
 * 
 */
public class NoticeAnnouncementActivity {
}
