package com.belvodex.hmp_023.view.tool;

import java.util.ArrayList;

/**
 * 数据转换工具
 *
 */
public class Metadata_transf {
    /**
     * 转换表头转换数据
     * @param keeptabletitle  表头原始数组
     * @param tabletitle      表头调整数组
     * @return  修改过味字段
     */
    public  static boolean[] List2booleanindex(ArrayList<String> keeptabletitle,ArrayList<String> tabletitle) {
        // One flag per original title, in the same order: true when that title appears in the
        // adjusted list.
        boolean[] keeplist = new boolean[keeptabletitle.size()];
        for (int i = 0; i < keeplist.length; i++) {
            keeplist[i] = false;
            // Compared with the list elements, so a title that only occurs inside another is not
            // taken as present.
            if (tabletitle.contains( keeptabletitle.get(i) )  ) {
                keeplist[i] = true;
            }
        }
        return keeplist;
    }



    /**
     * 转换表头转换数据
     * @param keeptabletitle  表头原始数组
     * @return  修改过味字段
     */
    public static String[] List2Stringindex(ArrayList<String> keeptabletitle) {
        // Same size and order as the input list; an empty list gives an empty array.
        String[] list = new String[keeptabletitle.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = keeptabletitle.get(i);
        }
        return list;
    }
}
