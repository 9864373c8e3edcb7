package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/**
 * 工艺技术资料收藏
 */

public class TechnologicalCollectionEntity extends AppBaseEntity {

}
