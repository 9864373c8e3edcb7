package com.belvodex.hmp_023.fragment;

/**
 * 制图前后比较
 */
public class ProcedurecomparisonListFragment {
}
