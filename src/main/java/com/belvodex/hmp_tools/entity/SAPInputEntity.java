package com.belvodex.hmp_tools.entity;

import com.belvodex.hmp_023.sap.InputEntity;

/**
 * Input of a SAP function call (SAPName, InField, InTable, OutField, OutTable).
 */
public class SAPInputEntity extends InputEntity {
}
