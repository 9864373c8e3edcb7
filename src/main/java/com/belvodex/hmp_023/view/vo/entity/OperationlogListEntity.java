/*
 * Holds the result of an operation log query: a total kept as text and a list of ListEntity
 * records. Each record is one logged operation with its type, name, date, time, content, mode,
 * interface name, operator account, operator name, operator factory and a display date. Every
 * field is a string and every setter stores its argument by reference, so nothing is parsed,
 * sorted or checked here.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.List;

/****************************
 * 操作记录查询
 ****************************/
public class OperationlogListEntity extends AppBaseEntity {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
    /**
     * Total
     */
    private String Total;
    /**
     * List
     */
    private List<ListEntity> List;


    public String getTotal() {
        // Total is not derived from the list; it stays whatever was set, so its text and the
        // number of records in List can disagree, and null stays null.
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }


    public List<ListEntity> getList() {
        // The field List shares its name with the java.util.List type; Java resolves each use by
        // context, so this returns the field, the stored list itself.
        return List;
    }

    public void setList(List<ListEntity> list) {
        List = list;
    }


    /**
     * List实体
     */
    public static class ListEntity {
        /**
         * 操作类型
         */
        private String OperationType;
        /**
         * 操作类型类名
         */
        private String OperationName;
        /**
         * 操作日期
         */
        private String OperationDate;
        /**
         * 操作内容
         */
        private String OperationContent;
        /**
         * 操作模式
         */
        private String OperationMode;
        /**
         * 操作接口名称
         */
        private String OperationInterfaceName;
        /**
         * 操作人【平板责任人中的当前使用人】
         */
        private String OperateUserName;
        /**
         * 操作人【平板责任人中的当前使用人】(根据平板责任人进行展示)
         */
        private String OperateRealName;
        /**
         * 操作人工厂
         */
        private String OperateUserFactory;
        /**
         * 主要显示的时间
         */
        private String DisplayDate;

        /**
         * 操作时间
         */
        private String OperationTime;

        public String getOperationType() {
            return OperationType;
        }

        public void setOperationType(String operationType) {
            // OperationType and OperationName are set independently; this class does not map one
            // to the other.
            OperationType = operationType;
        }

        public String getOperationName() {
            return OperationName;
        }

        public void setOperationName(String operationName) {
            OperationName = operationName;
        }

        public String getOperationDate() {
            // OperationDate, OperationTime and DisplayDate are three independent strings; nothing
            // here derives one from another or keeps them consistent, so a caller showing
            // DisplayDate must set it itself.
            return OperationDate;
        }

        public void setOperationDate(String operationDate) {
            OperationDate = operationDate;
        }

        public String getOperationContent() {
            return OperationContent;
        }

        public void setOperationContent(String operationContent) {
            OperationContent = operationContent;
        }

        public String getOperationMode() {
            return OperationMode;
        }

        public void setOperationMode(String operationMode) {
            OperationMode = operationMode;
        }

        public String getOperationInterfaceName() {
            return OperationInterfaceName;
        }

        public void setOperationInterfaceName(String operationInterfaceName) {
            OperationInterfaceName = operationInterfaceName;
        }

        public String getOperateUserName() {
            // OperateUserName and OperateRealName are set separately, so nothing ties a name to
            // the account beside it.
            return OperateUserName;
        }

        public void setOperateUserName(String operateUserName) {
            OperateUserName = operateUserName;
        }

        public String getOperateRealName() {
            return OperateRealName;
        }

        public void setOperateRealName(String operateRealName) {
            OperateRealName = operateRealName;
        }

        public String getOperateUserFactory() {
            return OperateUserFactory;
        }

        public void setOperateUserFactory(String operateUserFactory) {
            OperateUserFactory = operateUserFactory;
        }

        public String getDisplayDate() {
            return DisplayDate;
        }

        public void setDisplayDate(String displayDate) {
            DisplayDate = displayDate;
        }

        public String getOperationTime() {
            return OperationTime;
        }

        public void setOperationTime(String operationTime) {
            OperationTime = operationTime;
        }
    }

}
