package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 获取工序方法请求的返回数据
 ****************************/
public class ProcedureCollectionEntity extends AppBaseEntity {
}
