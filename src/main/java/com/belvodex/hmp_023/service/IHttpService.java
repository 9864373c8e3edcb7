/*
 * Declares a server call by method name and string parameters, returning text.
 */
package com.belvodex.hmp_023.service;

import java.util.HashMap;

public interface IHttpService {
	public  String CallServer(String methodname,HashMap<String,String> paramMap);
}
