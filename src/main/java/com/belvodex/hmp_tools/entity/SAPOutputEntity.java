package com.belvodex.hmp_tools.entity;

import com.belvodex.hmp_023.sap.OutputEntity;

/**
 * Output of a SAP function call (OutField, OutTable).
 */
public class SAPOutputEntity extends OutputEntity {
}
