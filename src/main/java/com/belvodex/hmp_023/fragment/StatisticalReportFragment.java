package com.belvodex.hmp_023.fragment;

/** *<p/> * @explain: 统计表界面
 */
public class StatisticalReportFragment {
}
