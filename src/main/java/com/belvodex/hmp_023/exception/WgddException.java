/*
 * Checked exception with one message-only constructor and no other members.
 */
package com.belvodex.hmp_023.exception;

/**
 *跨工单异常
 */
public class WgddException extends Exception {
	public WgddException(String msg){
		super(msg);
	}
}
