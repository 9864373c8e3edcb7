/*
 * Serializable, cloneable base for data items, carrying a public checked flag; Comparis returns
 * toString.
 */
package com.belvodex.hmp_023.base;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AppBaseEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = 6534522877236707901L;
    public boolean ischecked = false;

    public String Comparis() {
        return toString();
    }
}
