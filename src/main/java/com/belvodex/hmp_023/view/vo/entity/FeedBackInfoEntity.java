/*
 * Carries one feedback submission as plain string fields plus a list of recipients, each a nested
 * EngineerListEntity holding an account and a name. Every setter stores its argument as given and
 * every getter returns the stored reference, so no field is validated, trimmed or copied, and a
 * field that is never set stays null. toString joins every field, the recipient list included,
 * into one bracketed line whose layout follows the field order below.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.List;

/****************************
 * 系统反馈信息entity
 ****************************/
public class FeedBackInfoEntity extends AppBaseEntity {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
    /**
     * 物料编号（工序专用）
     */
    private String MaterielCode;
    /**
     * 工序编号（工序专用）
     */
    private String ProcedureCode;
    /**
     * 图号
     */
    private String DrawingNumber;
    /**
     * 系统反馈标题
     */
    private String FeedbackTitle;
    /**
     * 系统反馈内容
     */
    private String FeedbackContent;
    /**
     * 反馈人姓名
     */
    private String FeedbackRealName;
    /**
     * 生产部信息
     */
    private String FeedbackOrgid;
    /**
     * 系统反馈类别
     */
    private String FeedbackType;
    /**
     * 用户ID
     */
    private String FeedbackUserName;
    /**
     * 接收人信息
     */
    private List<EngineerListEntity> EngineerList;

    /**
     * 物料编号（工序专用）
     */
    public String getMaterielCode() {
        // Like every getter in this class, returns the stored value unchanged, or null if the
        // matching setter was never called.
        return MaterielCode;
    }

    public void setMaterielCode(String materielCode) {
        MaterielCode = materielCode;
    }

    /**
     * 工序编号（工序专用）
     */
    public String getProcedureCode() {
        return ProcedureCode;
    }

    public void setProcedureCode(String procedureCode) {
        ProcedureCode = procedureCode;
    }

    /**
     * 图号
     */
    public String getDrawingNumber() {
        return DrawingNumber;
    }

    public void setDrawingNumber(String drawingNumber) {
        DrawingNumber = drawingNumber;
    }

    /**
     * 系统反馈标题
     */
    public String getFeedbackTitle() {
        return FeedbackTitle;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        FeedbackTitle = feedbackTitle;
    }

    /**
     * 系统反馈内容
     */
    public String getFeedbackContent() {
        return FeedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        FeedbackContent = feedbackContent;
    }

    /**
     * 反馈人姓名
     */
    public String getFeedbackRealName() {
        return FeedbackRealName;
    }

    public void setFeedbackRealName(String feedbackRealName) {
        FeedbackRealName = feedbackRealName;
    }

    /**
     * 生产部信息
     */
    public String getFeedbackOrgid() {
        return FeedbackOrgid;
    }

    public void setFeedbackOrgid(String feedbackOrgid) {
        FeedbackOrgid = feedbackOrgid;
    }

    /**
     * 系统反馈类别
     */
    public String getFeedbackType() {
        return FeedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        FeedbackType = feedbackType;
    }

    /**
     * 用户ID
     */
    public String getFeedbackUserName() {
        return FeedbackUserName;
    }

    public void setFeedbackUserName(String feedbackUserName) {
        FeedbackUserName = feedbackUserName;
    }

    /*
     * 接收人信息
     */
    public List<EngineerListEntity> getEngineerList() {
        // Returns the same list object that setEngineerList stored, so adding to or removing from
        // the result changes this entity's recipients; it is null until a list is set.
        return EngineerList;
    }

    public void setEngineerList(List<EngineerListEntity> engineerList) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // that list still show here.
        EngineerList = engineerList;
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation. The recipient list
        // prints through its own toString, which for the standard list classes wraps each
        // element's toString in square brackets, e.g. EngineerList=[EngineerListEntity
        // [EngineerUserName=u1, EngineerRealName=n1]].
        return "FeedBackInfoEntity [MaterielCode=" + MaterielCode
                + ", ProcedureCode=" + ProcedureCode + ", DrawingNumber="
                + DrawingNumber + ", FeedbackTitle=" + FeedbackTitle
                + ", FeedbackContent=" + FeedbackContent
                + ", FeedbackRealName=" + FeedbackRealName
                + ", FeedbackOrgid=" + FeedbackOrgid + ", FeedbackType="
                + FeedbackType + ", FeedbackUserName=" + FeedbackUserName
                + ", EngineerList=" + EngineerList + "]";
    }

    /****************************
     * 接受人entity
     ****************************/
    public static class EngineerListEntity {
        /**
         * 接收人账号
         */
        private String EngineerUserName;
        /**
         * 接收人姓名
         */
        private String EngineerRealName;

        public String getEngineerUserName() {
            return EngineerUserName;
        }

        public void setEngineerUserName(String engineerUserName) {
            EngineerUserName = engineerUserName;
        }

        public String getEngineerRealName() {
            return EngineerRealName;
        }

        public void setEngineerRealName(String engineerRealName) {
            EngineerRealName = engineerRealName;
        }

        @Override
        public String toString() {
            // Prints only the two recipient fields in the same bracketed form the outer class
            // uses, so the outer toString can nest it.
            return "EngineerListEntity [EngineerUserName="
                    + EngineerUserName + ", EngineerRealName="
                    + EngineerRealName + "]";
        }
    }
}
