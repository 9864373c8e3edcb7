package com.belvodex.hlmip.core;

/**
 * 使用本框架R文件
 * 
 */
public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f02014d;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f09004b;
	}
}
