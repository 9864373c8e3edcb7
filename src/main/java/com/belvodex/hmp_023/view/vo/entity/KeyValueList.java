package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.ArrayList;

/****************************
 *  VO类
 ****************************/
public class KeyValueList extends AppBaseEntity{
	
	public ArrayList<KeyValue> getKeyValuelist() {
		return keyValuelist;
	}

	/**
	 * Copies the entries into the list this object owns instead of keeping the argument. Later
	 * changes to the argument do not show here, but the getter hands out that owned list itself,
	 * so the argument may be that list: it is copied before the owned list is cleared.
	 */
	public void setKeyValuelist(ArrayList<KeyValue> keyValuelist) {
		keyValuelist = new ArrayList<KeyValue>(keyValuelist);
		if(this.keyValuelist ==  null){
			this.keyValuelist =  new ArrayList<KeyValue>();
		}
		this.keyValuelist.clear();
		this.keyValuelist.addAll(keyValuelist); 
	}

	private ArrayList<KeyValue>  keyValuelist = new ArrayList<KeyValue>();

}
