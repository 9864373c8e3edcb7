/*
 * Holds the result of a feedback list query: a total kept as text and a list of ListEntity
 * records. Each record repeats the submission fields of a feedback entry and adds reply fields
 * (content, date, person, phone, state) and a feedback date, all as strings, plus a list of
 * attached files described by FileListEntity. The three levels only nest by reference: every
 * setter stores its argument and every getter hands back that same object, with nothing converted
 * or checked.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.List;

/****************************
 * 获取系统反馈列表
 ****************************/
public class FeedbackListEntity extends AppBaseEntity {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
    /**
     * Total
     */
    private String Total;
    /**
     * list
     */
    private List<ListEntity> List;


    public String getTotal() {
        // Total stays the string it was set to and is neither parsed nor compared with the size of
        // the list, so the two can disagree, and a caller needing a number must convert it and
        // handle null or non-numeric text.
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public List<ListEntity> getList() {
        // The field is named List like the java.util.List type; Java tells them apart by context,
        // so here List is the field. This returns the stored list itself, and it is null until
        // set.
        return List;
    }

    public void setList(List<ListEntity> list) {
        // Stores the caller's list by reference, so later changes to it show through getList.
        List = list;
    }


    /**
     * List实体
     */
    public static class ListEntity {

        /**
         * Every record field is a string, dates included, so no date or state is parsed or checked
         * here; sorting or comparing records by date needs a conversion by the caller.
         */
        private String FeedbackContent;
        private String ReplyDate;
        private String ReplyPersonTel;
        private String FeedbackTitle;
        private String ProcedureCode;
        private String ReplyContent;
        private String FeedbackUserName;
        private String FeedbackOrgid;
        private String ReplyPerson;
        private String FeedbackDate;
        private String ReplyState;
        private String MaterielCode;
        private String FeedbackType;
        private String DrawingNumber;
        private String FeedbackRealName;
        /**
         * Null until setFileList is called, so readers of a record must handle both a null and an
         * empty file list.
         */
        private List<FileListEntity> FileList;

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String replyContent) {
            ReplyContent = replyContent;
        }

        public String getReplyDate() {
            return ReplyDate;
        }

        public void setReplyDate(String replyDate) {
            ReplyDate = replyDate;
        }

        public String getReplyPerson() {
            return ReplyPerson;
        }

        public void setReplyPerson(String replyPerson) {
            ReplyPerson = replyPerson;
        }

        public String getReplyState() {
            // ReplyState is returned exactly as set; this class defines no allowed values and
            // checks none.
            return ReplyState;
        }

        public void setReplyState(String replyState) {
            ReplyState = replyState;
        }

        /**
         * 回复人的联系电话
         */
        public String getReplyPersonTel() {
            return ReplyPersonTel;
        }

        public void setReplyPersonTel(String replyPersonTel) {
            ReplyPersonTel = replyPersonTel;
        }

        /**
         * 物料代码（工序专用）
         */
        public String getMaterielCode() {
            return MaterielCode;
        }

        public void setMaterielCode(String materielCode) {
            MaterielCode = materielCode;
        }

        /**
         * 工序编码（工序专用）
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
         * 反馈人用户名
         */
        public String getFeedbackUserName() {
            return FeedbackUserName;
        }

        public void setFeedbackUserName(String feedbackUserName) {
            FeedbackUserName = feedbackUserName;
        }

        /**
         * 反馈人真实姓名
         */
        public String getFeedbackRealName() {
            return FeedbackRealName;
        }

        public void setFeedbackRealName(String feedbackRealName) {
            FeedbackRealName = feedbackRealName;
        }

        /**
         * 生产部业务编号
         */
        public String getFeedbackOrgid() {
            return FeedbackOrgid;
        }

        public void setFeedbackOrgid(String feedbackOrgid) {
            FeedbackOrgid = feedbackOrgid;
        }


        /**
         * 反馈时间
         */

        public String getFeedbackDate() {
            return FeedbackDate;
        }

        public void setFeedbackDate(String feedbackDate) {
            FeedbackDate = feedbackDate;
        }

        public String getFeedbackType() {
            return FeedbackType;
        }

        public void setFeedbackType(String feedbackType) {
            FeedbackType = feedbackType;
        }

        public List<FileListEntity> getFileList() {
            // Returns the stored file list itself, so changes made through it alter this record.
            return FileList;
        }

        public void setFileList(List<FileListEntity> fileList) {
            FileList = fileList;
        }


        /**
         * fileList实体
         */
        public static class FileListEntity {
            /**
             * 文件名
             */
            private String FileName;
            /**
             * 文件路径
             */
            private String FileDir;
            /**
             * 文件最后修改时间
             */
            private String FileDate;
            /**
             * 文件大小(保留为文本格式)
             */
            private String FileSize;
            /**
             * 文件属性
             */
            private String FileType;

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String fileName) {
                FileName = fileName;
            }

            public String getFileDir() {
                return FileDir;
            }

            public void setFileDir(String fileDir) {
                // FileDir is stored and returned unchanged; this class never joins it with
                // FileName or checks that either names an existing file.
                FileDir = fileDir;
            }

            public String getFileDate() {
                return FileDate;
            }

            public void setFileDate(String fileDate) {
                FileDate = fileDate;
            }

            public String getFileSize() {
                // Returns the exact text stored, so any unit or formatting in it passes through
                // unchanged.
                return FileSize;
            }

            public void setFileSize(String fileSize) {
                FileSize = fileSize;
            }

            public String getFileType() {
                return FileType;
            }

            public void setFileType(String fileType) {
                FileType = fileType;
            }
        }
    }

}
