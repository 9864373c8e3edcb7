package com.tt.android.json;

/** The reply envelope of OtherManager.httpCall (Tag, Message, Result), held by sap.ResultEntity. */
public class ResultEntity extends com.belvodex.hmp_023.sap.ResultEntity {
}
