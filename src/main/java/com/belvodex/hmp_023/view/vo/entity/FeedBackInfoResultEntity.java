package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * feedbackInfo请求后返回结果
 ****************************/
public class FeedBackInfoResultEntity extends AppBaseEntity {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
}
