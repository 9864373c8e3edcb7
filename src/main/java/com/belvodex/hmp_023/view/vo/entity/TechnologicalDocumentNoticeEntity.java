/*
 * Carries one technical change notice as text: reason summary and reason text, description, lead
 * part, change number, and writer, reviewer and proofreader with their dates, plus a list of
 * change-detail rows. Each detail row is an instance of the inner Techological class. A row holds
 * material, plant, document number, process, a before-and-after value pair and its own KeyValue
 * list. All values are Strings returned exactly as set, and the class does no formatting, parsing
 * or checking. It is a container filled through setters and read back through getters.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.ArrayList;

/**
 * Extends AppBaseEntity. The notice's Index field and the inner class's Index field are separate
 * fields, and inside Techological the name refers to the row's own field, hiding the notice's.
 */
public class TechnologicalDocumentNoticeEntity extends AppBaseEntity {
    /**
     * 索引
     */
    private String Index;
    /**
     * 变更摘要
     */
    private String ChangeReason;
    /**
     * 变更原因
     */
    private String  ChgReasonText;
    /**
     * 描述
     */
    private String Description;
    /**
     * 主要零件
     */
    private String LeadChangeNo;
    /**
     * 变更序号
     */
    private String EcrId;
    /**
     * 编写人员
     */
    private String CompilerPerson;
    /**
     * 编写日期
     */
    private String CompilerTime;
    /**
     * 审核人员
     */
    private String AuditPerson;
    /**
     * 审核日期
     */
    private String AuditTime;
    /**
     * 校对人员
     */
    private String ProofPerson;
    /**
     * 校对日期
     */
    private String ProofTime;


    /**
     * 更改明细集合
     */
    private ArrayList<Techological> DetailList;

    /**
     * Accessors copy references only, so a null passed to a setter is stored and later returned as
     * null.
     */
    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public String getChangeReason() {
        return ChangeReason;
    }

    public void setChangeReason(String changeReason) {
        ChangeReason = changeReason;
    }

    public String getChgReasonText() {
        return ChgReasonText;
    }

    public void setChgReasonText(String chgReasonText) {
        ChgReasonText = chgReasonText;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLeadChangeNo() {
        return LeadChangeNo;
    }

    public void setLeadChangeNo(String leadChangeNo) {
        LeadChangeNo = leadChangeNo;
    }

    public String getEcrId() {
        return EcrId;
    }

    public void setEcrId(String ecrId) {
        EcrId = ecrId;
    }

    public String getCompilerPerson() {
        return CompilerPerson;
    }

    public void setCompilerPerson(String compilerPerson) {
        CompilerPerson = compilerPerson;
    }

    public String getCompilerTime() {
        return CompilerTime;
    }

    public void setCompilerTime(String compilerTime) {
        CompilerTime = compilerTime;
    }

    public String getAuditPerson() {
        return AuditPerson;
    }

    public void setAuditPerson(String auditPerson) {
        AuditPerson = auditPerson;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public String getProofPerson() {
        return ProofPerson;
    }

    public void setProofPerson(String proofPerson) {
        ProofPerson = proofPerson;
    }

    public String getProofTime() {
        return ProofTime;
    }

    public void setProofTime(String proofTime) {
        ProofTime = proofTime;
    }

    /**
     * Returns the held list itself, which is null until setDetailList runs because the field has
     * no initializer. The setter keeps the caller's list by reference, so edits made on either
     * side are shared.
     */
    public ArrayList<Techological> getDetailList() {
        return DetailList;
    }

    public void setDetailList(ArrayList<Techological> detailList) {
        DetailList = detailList;
    }



    /**
     * Techological is a non-static inner class that also extends AppBaseEntity. Each row needs an
     * enclosing notice to be created with new, for example notice.new Techological().
     */
    public class Techological extends AppBaseEntity{
        /**
         * 物料号
         */
        private String Matnr;

        /**
         * 工厂
         */
        private String Werks;
        /**
         * 文档编号
         */
        private String Zeinr;
        /**
         * 生产工艺
         */
        private String Zzprocess;
        /**
         * 参考说明
         */
        private String ZzJsbmMemo;
        /**
         * 物料描述
         */
        private String Maktx;
        /**
         * 更改前
         */
        private String ChangeBefore;
        /**
         * 更改后
         */
        private String ChangeAfter;
        /**
         * 序号
         */
        private String Index;
        /**
         * 更改类型
         */
        private ArrayList<KeyValue> DetailMap;

        public String getMatnr() {
            return Matnr;
        }

        public void setMatnr(String matnr) {
            Matnr = matnr;
        }

        public String getWerks() {
            return Werks;
        }

        public void setWerks(String werks) {
            Werks = werks;
        }

        public String getZeinr() {
            return Zeinr;
        }

        public void setZeinr(String zeinr) {
            Zeinr = zeinr;
        }

        public String getZzprocess() {
            return Zzprocess;
        }

        public void setZzprocess(String zzprocess) {
            Zzprocess = zzprocess;
        }

        public String getZzJsbmMemo() {
            return ZzJsbmMemo;
        }

        public void setZzJsbmMemo(String zzJsbmMemo) {
            ZzJsbmMemo = zzJsbmMemo;
        }

        public String getMaktx() {
            return Maktx;
        }

        public void setMaktx(String maktx) {
            Maktx = maktx;
        }

        /**
         * ChangeBefore and ChangeAfter are kept as independent Strings; nothing compares them or
         * requires both to be set.
         */
        public String getChangeBefore() {
            return ChangeBefore;
        }

        public void setChangeBefore(String changeBefore) {
            ChangeBefore = changeBefore;
        }

        public String getChangeAfter() {
            return ChangeAfter;
        }

        public void setChangeAfter(String changeAfter) {
            ChangeAfter = changeAfter;
        }

        /**
         * Reads the row's own Index, not the enclosing notice's, because the inner field hides the
         * outer one of the same name.
         */
        public String getIndex() {
            return Index;
        }

        public void setIndex(String index) {
            Index = index;
        }

        /**
         * Returns the stored KeyValue list, which is null until setDetailMap is called; no copy is
         * made in either direction.
         */
        public ArrayList<KeyValue> getDetailMap() {
            return DetailMap;
        }

        public void setDetailMap(ArrayList<KeyValue> detailMap) {
            DetailMap = detailMap;
        }
    }
}
