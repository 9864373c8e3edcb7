/*
 * Holds one change notice for process documents as plain text: the people and dates for writing,
 * proofreading, reviewing and approval, sign-offs from two further departments, the change number,
 * reasons and description, plus a list of per-document entries. The class does no parsing or
 * validation, and every person and date field is a String that its accessor pair stores and
 * returns unchanged. Detail rows are instances of the inner Procedure class. Each row carries
 * document, version, material and stock fields and its own list of KeyValue items, so a notice
 * forms a tree of notice, then procedures, then key-value entries.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.ArrayList;

/**
 * Extends AppBaseEntity and adds only fields and accessors. Nothing here ties a sign-off date to
 * its person, so either one may be set without the other.
 */
public class ProcedureNoticeEntity extends AppBaseEntity {
    
    
    /**
     * 编写人员
     */
    private String Cjr;
    /**
     * 编写日期
     */
    private String CjrDate;
    /**
     * 校对人
     */
    private String Xdr;
    /**
     * 校对日
     */
    private String XdrDate;
    /**
     * 审核人员
     */
    private String Gyr;
    /**
     * 审核日期
     */
    private String GyrDate;
    /**
     * 批准人员
     */
    private String Bzr;
    /**
     * 批准日期
     */
    private String BzrDate;
    /**
     * 装配工艺科室人员
     */
    private String Zcr;
    /**
     * 装配工艺科室日期
     */
    private String ZcrDate;
    /**
     * 生产车间人员
     */
    private String Scr;
    /**
     * 生产车间日期
     */
    private String ScrDate;

    /**
     * 变更说明
     */
    private String Description;
    /**
     * 变更编号
     */
    private String EcrId;
    /**
     * 主要零件
     */
    private String LeadChangeNo;
    /**
     * 客户编号
     */
    private String  CustChangeNo;
    /**
     * 变更原因
     */
    private String ChgReasonText;
    /**
     * 工艺文件信息集合
     */
    private ArrayList<Procedure> DetailList;
    


    /**
     * Each accessor below reads or writes one field directly, with no trimming or null check, so a
     * null passed to a setter comes back from the getter as null.
     */
    public String getCjr() {
        return Cjr;
    }

    public void setCjr(String cjr) {
        Cjr = cjr;
    }

    public String getCjrDate() {
        return CjrDate;
    }

    public void setCjrDate(String cjrDate) {
        CjrDate = cjrDate;
    }

    public String getXdr() {
        return Xdr;
    }

    public void setXdr(String xdr) {
        Xdr = xdr;
    }

    public String getXdrDate() {
        return XdrDate;
    }

    public void setXdrDate(String xdrDate) {
        XdrDate = xdrDate;
    }

    public String getGyr() {
        return Gyr;
    }

    public void setGyr(String gyr) {
        Gyr = gyr;
    }

    public String getGyrDate() {
        return GyrDate;
    }

    public void setGyrDate(String gyrDate) {
        GyrDate = gyrDate;
    }

    public String getBzr() {
        return Bzr;
    }

    public void setBzr(String bzr) {
        Bzr = bzr;
    }

    public String getBzrDate() {
        return BzrDate;
    }

    public void setBzrDate(String bzrDate) {
        BzrDate = bzrDate;
    }

    public String getZcr() {
        return Zcr;
    }

    public void setZcr(String zcr) {
        Zcr = zcr;
    }

    public String getZcrDate() {
        return ZcrDate;
    }

    public void setZcrDate(String zcrDate) {
        ZcrDate = zcrDate;
    }

    public String getScr() {
        return Scr;
    }

    public void setScr(String scr) {
        Scr = scr;
    }

    public String getScrDate() {
        return ScrDate;
    }

    public void setScrDate(String scrDate) {
        ScrDate = scrDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEcrId() {
        return EcrId;
    }

    public void setEcrId(String ecrId) {
        EcrId = ecrId;
    }

    public String getLeadChangeNo() {
        return LeadChangeNo;
    }

    public void setLeadChangeNo(String leadChangeNo) {
        LeadChangeNo = leadChangeNo;
    }

    public String getCustChangeNo() {
        return CustChangeNo;
    }

    public void setCustChangeNo(String custChangeNo) {
        CustChangeNo = custChangeNo;
    }

    public String getChgReasonText() {
        return ChgReasonText;
    }

    public void setChgReasonText(String chgReasonText) {
        ChgReasonText = chgReasonText;
    }

    /**
     * Returns the list object held in the field, not a copy. It is null until setDetailList is
     * called because the field has no initializer, so callers adding rows should check for null
     * first.
     */
    public ArrayList<Procedure> getDetailList() {
        return DetailList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list are
     * seen through getDetailList.
     */
    public void setDetailList(ArrayList<Procedure> detailList) {
        DetailList = detailList;
    }



    /**
     * Procedure is a non-static inner class, so creating one with new needs an existing
     * ProcedureNoticeEntity, as in notice.new Procedure(). Unlike the outer class, it does not
     * extend AppBaseEntity.
     */
    public class Procedure{
        /**
         * 索引号
         */
        private String IndexNo;
        /**
         * 文件
         */
        private String Doknr;
        /**
         * 序列号
         */
        private String SerialNo;
        /**
         * 物料
         */
        private String Matnr;
        
        /**
         * 工艺文件描述
         */
        private String DocuDesc;
        /**
         * 版本号
         */
        private String Dokvr;
        /**
         * 版本说明
         */
        private String Text;
        /**
         * 生产车间或装配工艺科室
         */
        private String ZzSczcMemo;
        /**
         * 更改后状态
         */
        private String ZzGzhStatu;
        /**
         * 制造现场有效数量
         */
        private String ZzZzhjStock;
        /**
         * 采购件库存数量
         */
        private String ZzCgjStock;
        /**
         * 技术部门全更改
         */
        private String ZzJsbmMemo;
        /**
         * 工艺更改
         */
        private ArrayList<KeyValue> DetailMap;
        

        /**
         * Every Procedure accessor, including those for the stock quantities, passes the String
         * through unchanged. Quantities are not parsed into numbers here, so callers must convert
         * them before doing arithmetic.
         */
        public String getIndexNo() {
            return IndexNo;
        }

        public void setIndexNo(String indexNo) {
            IndexNo = indexNo;
        }

        public String getDoknr() {
            return Doknr;
        }

        public void setDoknr(String doknr) {
            Doknr = doknr;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public String getMatnr() {
            return Matnr;
        }

        public void setMatnr(String matnr) {
            Matnr = matnr;
        }

        public String getDocuDesc() {
            return DocuDesc;
        }

        public void setDocuDesc(String docuDesc) {
            DocuDesc = docuDesc;
        }

        public String getDokvr() {
            return Dokvr;
        }

        public void setDokvr(String dokvr) {
            Dokvr = dokvr;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getZzSczcMemo() {
            return ZzSczcMemo;
        }

        public void setZzSczcMemo(String zzSczcMemo) {
            ZzSczcMemo = zzSczcMemo;
        }

        public String getZzGzhStatu() {
            return ZzGzhStatu;
        }

        public void setZzGzhStatu(String zzGzhStatu) {
            ZzGzhStatu = zzGzhStatu;
        }

        public String getZzZzhjStock() {
            return ZzZzhjStock;
        }

        public void setZzZzhjStock(String zzZzhjStock) {
            ZzZzhjStock = zzZzhjStock;
        }

        public String getZzCgjStock() {
            return ZzCgjStock;
        }

        public void setZzCgjStock(String zzCgjStock) {
            ZzCgjStock = zzCgjStock;
        }

        public String getZzJsbmMemo() {
            return ZzJsbmMemo;
        }

        public void setZzJsbmMemo(String zzJsbmMemo) {
            ZzJsbmMemo = zzJsbmMemo;
        }

        /**
         * Returns the stored KeyValue list itself, which is null until setDetailMap runs;
         * setDetailMap keeps the passed reference rather than copying it.
         */
        public ArrayList<KeyValue> getDetailMap() {
            return DetailMap;
        }

        public void setDetailMap(ArrayList<KeyValue> detailMap) {
            DetailMap = detailMap;
        }
    }
}
