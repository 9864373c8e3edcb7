/*
 * Lets the tt.android.json API accept the same request data as the sap package by subclassing
 * sap.InputEntity, adding no fields.
 */
package com.tt.android.json;

import java.util.List;
import java.util.Map;

/** The request entity of OtherManager.httpCall: the same shape as sap.InputEntity, which holds it. */
public class InputEntity extends com.belvodex.hmp_023.sap.InputEntity {

    public InputEntity(String sAPName, Map<String, String> inField,
            Map<String, List<Map<String, String>>> inTable,
            String[] outField, Map<String, String[]> outTable) {
        // Every argument passes through unchanged.
        super(sAPName, inField, inTable, outField, outTable);
    }
}
