package com.belvodex.hmp_023.view.vo.entity;

/****************************
 * 获取工序方法请求的返回数据
 ****************************/
public class ProcedureEditionEntity extends ProcedureEntity {
}
