/*
 * Keeps one shared instance that writes a list of strings as JSON under a key and reads it back,
 * both in a private preferences file named "SharedPreferences". initContext must be called before
 * either method, because each one reopens the file through the stored context. A key with no
 * stored value yields an empty list rather than null.
 */
package com.belvodex.hmp_023.view.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

public class MySharedPreferences {

	private SharedPreferences MySearchRecode;
	private SharedPreferences.Editor MySearchRecodeEditor;
	private Context context;

	private static MySharedPreferences instance = null;

	public static MySharedPreferences getInstance() {
			if (instance == null) {
				instance = new MySharedPreferences();
			}
		return instance;
	}

	private void initSharePreference(String name) {
		MySearchRecode = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		MySearchRecodeEditor = MySearchRecode.edit();
	}

	public MySharedPreferences initContext(Context context) {
		this.context =context;
		return this;
	}

	/**
	 * Uses commit, so the write is finished before the method returns.
	 */
	public void saveArrayList(ArrayList<String> tabletitle, String key) {
		initSharePreference("SharedPreferences");
		Gson gson = new Gson();
		String localhost = gson.toJson(tabletitle);
		MySearchRecodeEditor.putString(key, localhost);
		MySearchRecodeEditor.commit();
	}

	public ArrayList<String> getArrayList(String key) {
		ArrayList<String> entities = new ArrayList<String>();
		initSharePreference("SharedPreferences");
		// An absent key gives the empty default, which skips parsing and returns the new empty
		// list.
		String Localpklist = MySearchRecode.getString(key, "");
		TTLogUtil.i("MySharedPreferences  getArrayList = " + Localpklist);
		if (!TTStringUtil.isNullorEmpty(Localpklist)) {
			Gson gson = new Gson();
			entities = gson.fromJson(Localpklist,
					 new TypeToken<ArrayList<String>>() {}.getType());
		}
		return entities;
	}
}
