package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 首页菜单
 ****************************/
public class HomeMenuEntity extends AppBaseEntity {

}
