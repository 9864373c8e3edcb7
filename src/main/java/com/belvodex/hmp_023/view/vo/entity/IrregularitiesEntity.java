/*
 * Holds one violation warning record as plain strings: a fence warning number, the factory code
 * and description, the site, a drawing number, the latitude, longitude and precision of the
 * position, and the current user's real name and user name. Each setter stores its argument and
 * each getter returns it unchanged, with nothing parsed or checked.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

/****************************
 * 违规告警记录
 ****************************/
public class IrregularitiesEntity extends AppBaseEntity {

    /**
     * 电子围栏警示号
     */
    private String ElecFenceID;
    /**
     * 工厂编码
     */
    private String FactoryCode;
    /**
     * 工厂描述
     */
    private String FactoryDesc;
    /**
     * 警告地点
     */
    private String WarningSite;
    /**
     * 图号
     */
    private String DrawingNumber;
    /**
     * 纬度
     */
    private String WarningLatitude;
    /**
     * 经度
     */
    private String WarningLongitude;
    /**
     * 精度
     */
    private String WarningPrecision;

    public String getElecFenceID() {
        return ElecFenceID;
    }

    public void setElecFenceID(String elecFenceID) {
        ElecFenceID = elecFenceID;
    }

    public String getFactoryCode() {
        return FactoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        FactoryCode = factoryCode;
    }

    public String getFactoryDesc() {
        return FactoryDesc;
    }

    public void setFactoryDesc(String factoryDesc) {
        FactoryDesc = factoryDesc;
    }

    public String getWarningLatitude() {
        // Latitude, longitude and precision are kept as text, so any numeric use needs the caller
        // to parse them and deal with null or malformed values.
        return WarningLatitude;
    }

    public void setWarningLatitude(String warningLatitude) {
        WarningLatitude = warningLatitude;
    }

    public String getWarningLongitude() {
        return WarningLongitude;
    }

    public void setWarningLongitude(String warningLongitude) {
        WarningLongitude = warningLongitude;
    }

    public String getWarningPrecision() {
        return WarningPrecision;
    }

    public void setWarningPrecision(String warningPrecision) {
        WarningPrecision = warningPrecision;
    }

    public String getWarningRealName() {
        // WarningRealName and WarningUserName are declared at the end of the class, after these
        // accessors; Java lets a method use a field declared later in the class, so this order has
        // no effect.
        return WarningRealName;
    }

    public void setWarningRealName(String warningRealName) {
        WarningRealName = warningRealName;
    }

    public String getWarningSite() {
        return WarningSite;
    }

    public void setWarningSite(String warningSite) {
        WarningSite = warningSite;
    }

    public String getDrawingNumber() {
        return DrawingNumber;
    }

    public void setDrawingNumber(String drawingNumber) {
        DrawingNumber = drawingNumber;
    }

    public String getWarningUserName() {
        return WarningUserName;
    }

    public void setWarningUserName(String warningUserName) {
        WarningUserName = warningUserName;
    }

    /**
     * 当前使用人真实姓名
     */
    private String WarningRealName;
    /**
     * 当前使用人用户名
     */
    private String WarningUserName;

}
