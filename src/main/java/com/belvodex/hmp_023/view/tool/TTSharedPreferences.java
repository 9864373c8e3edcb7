/*
 * Stores values of one type T as JSON strings in a private preferences file named at construction,
 * falling back to a default name when TTStringUtil reports the given name null or empty. Single
 * objects are parsed with type, and lists with ArrayListtype, which only the four-argument
 * constructor sets. saveListObject with a length limit reads the stored list, drops its oldest
 * entry when full, passes the list and the new object to checklist, then writes the list back
 * under the same key.
 */
package com.belvodex.hmp_023.view.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TTSharedPreferences<T> {

	private SharedPreferences MySearchRecode;
	private SharedPreferences.Editor MySearchRecodeEditor;
	private Type type;
	private Type ArrayListtype;
	private Context context;
	/**
	 * Read once when each instance is built, so an existing instance does not see a later change
	 * of user.
	 */
	private String username = GlobleAPP.userFactory.getUserName ();

	public TTSharedPreferences(Context context, Type type, String Sfilename) {
		super();
		this.context = context;
		this.type = type;
		this.initSharePreference( TTStringUtil.isNullorEmpty (Sfilename) ? "023SharedPreferences" : Sfilename);
	}

	public TTSharedPreferences(Context context, Type type, Type ArrayListtype, String Sfilename) {
		super();
		this.context = context;
		this.type = type;
		this.ArrayListtype = ArrayListtype;
		this.initSharePreference( TTStringUtil.isNullorEmpty (Sfilename) ? "023SharedPreferences" : Sfilename);
	}

	private void initSharePreference(String name) {
		MySearchRecode = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		MySearchRecodeEditor = MySearchRecode.edit();
	}

	public void saveListObject(ArrayList<T> ob, String filename) {
		String localhost = GsonHelper.toJson(ob);
		MySearchRecodeEditor.putString(filename, localhost);
		MySearchRecodeEditor.commit();
	}

	/**
	 * 存储单个对象至本地 存储前会自行检查是否存在本条记录，若有，覆盖，如果没有，添加
	 * 
	 * @param T ob
	 * @param String filename
	 * @param int datalength 0 为不限制历史记录条数
	 */
	public void saveListObject(T ob, String filename, int datalength) {
		ArrayList<T> list = getListObject(filename);
		// Example: datalength 5 with 5 stored items removes index 0, leaving 4 before checklist
		// runs; with datalength 0 the outer test always holds but nothing is removed.
		if (list.size() >= datalength) {
			if (datalength > 0) {
				list.remove(0);
			}
		}
		checklist(list, ob);
		saveListObject(list, filename);
	}

	/**
	 * 存储单个对象至本地
	 * 
	 * @param T ob
	 * @param String filename
	 */
	public void saveObject(T ob, String filename) {
		String localhost = "";
		if (null != ob) {
			localhost = GsonHelper.toJson(ob);
		}
		MySearchRecodeEditor.putString(filename, localhost);
		MySearchRecodeEditor.commit();
	}

	/**
	 * 获取指定的存储对象 ---无则返回null
	 * 
	 * @param String filename
	 * @return T
	 */
	public T getObject(String filename) {
		String Localpklist = MySearchRecode.getString(filename, "");
		TTLogUtil.i("MySharedPreferences  getArrayList = " + Localpklist);
		// This first parse only tests the stored text; if it throws, the key is overwritten with
		// an empty string and that empty text is parsed for the result instead.
		try {
			GsonHelper.getResult(Localpklist, type) ;
		} catch (Exception e) {
			saveObject(null , filename);
			Localpklist="";
		}
		return GsonHelper.getResult(Localpklist, type);
	}

	/**
	 * 添加/覆盖当前操作的对象
	 * 
	 * @param ArrayList<T> list
	 * @param T ob
	 */
	protected void checklist(ArrayList<T> list, T ob) {

	}

	/**
	 * 获取存储对象---无则返回空
	 * 
	 * @param String filename
	 * @return
	 */
	public ArrayList<T> getListObject(String filename) {
		ArrayList<T> entities = new ArrayList<T>();
		String Localpklist = MySearchRecode.getString(filename, "");
		TTLogUtil.i("MySharedPreferences  getArrayList = " + Localpklist);
		// Falls back to a new empty list when the parse returns null.
		return null == GsonHelper.getResult(Localpklist, ArrayListtype) ? entities : GsonHelper.getResult(Localpklist,
				ArrayListtype);
	}

}
