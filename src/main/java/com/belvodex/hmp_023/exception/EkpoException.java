/*
 * Checked exception that carries only a message and adds no behavior.
 */
package com.belvodex.hmp_023.exception;

/**
 * 同工单异常
 */
public class EkpoException extends Exception {

	private static final long serialVersionUID = 4749974331274953142L;

	public EkpoException(String msg) {
		super(msg);
	}
}
