/*
 * Gson fills this envelope through a TypeToken that names T, so Result comes back as the requested
 * type rather than a generic map.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/**
 * Reply envelope of every server call: {"Tag":"1","Message":"...","Result":...}.
 * Tag "1" means success. Field names are the JSON keys.
 */
public class BaseInputEntity<T> implements Serializable {
    private String Tag;

    private String Message;

    private T Result;

    public String getTag() {
        return Tag;
    }

    public String getMessage() {
        return Message;
    }

    public T getResult() {
        return Result;
    }

    @Override
    public String toString() {
        // Includes Result's own toString for logging; fields that are null print as "null".
        return "BaseInputEntity{Tag=" + Tag + ", Message=" + Message + ", Result=" + Result + "}";
    }
}
