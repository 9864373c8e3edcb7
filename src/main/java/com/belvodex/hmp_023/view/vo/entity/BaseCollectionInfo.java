/*
 * Shared public fields for collection records: the collected object's id and the follow flag, both
 * starting as empty strings.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

public class BaseCollectionInfo extends AppBaseEntity{
	public  String CollectionID = "";// 收藏对象ID
	public  String IsCollection = "";// 是否关注
}
