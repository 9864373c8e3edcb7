/*
 * Declares a server call by namespace and method name, returning text.
 */
package com.belvodex.hmp_023.service;

import java.util.HashMap;

public interface IWSService {
	public  String CallServer(String nameSpace,String methodname,HashMap<String,String> paramMap);
}
