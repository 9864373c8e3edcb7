/*
 * Holds the logged-in account's identity, current factory, role, department and permission text,
 * along with lists of Factory and ElDpoint entries. These sit on top of what ElectronicFenceEntity
 * provides, and the accessors read and write the fields directly.
 */
package com.belvodex.hmp_023.view.vo.entity;

import java.util.ArrayList;

/**
 *  用户权限类
 */
public class UserFactory extends ElectronicFenceEntity {

    /** 账号*/
    private String UserName;
    /** 登录人的真实姓名*/
    private String RealName;
    /** 当前登录账户所在工厂*/
    private String FactoryCode;
    /** 当前登录工厂名称*/
    private String FactoryDesc = "";
    /** 当前角色*/
    private String UserRole = "";
    /**部门名字*/
    private String DeptName= "";
    /**用户权限*/
    private String UserPower = "";
    /** 工厂*/
    private ArrayList<Factory> FactoryList = new ArrayList<Factory>();
    /** 电子围栏*/
    private ArrayList<ElDpoint> HeLiElecFence = new ArrayList<ElDpoint>();

    /**
     * FactoryDesc, UserRole, DeptName and UserPower start as empty strings, while UserName,
     * RealName and FactoryCode start as null. An unset value may therefore be either an empty
     * string or null, depending on the field.
     */
    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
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


    public String getUserRole() {
        return UserRole;
    }

    public void setUserRole(String userRole) {
        UserRole = userRole;
    }

    public String getUserPower() {
        return UserPower;
    }

    public void setUserPower(String userPower) {
        UserPower = userPower;
    }

    /**
     * Both lists start empty, but the setters store whatever reference is passed, including null,
     * so these getters can return null after a set.
     */
    public ArrayList<Factory> getFactoryList() {
        return FactoryList;
    }

    public void setFactoryList(ArrayList<Factory> factoryList) {
        FactoryList = factoryList;
    }

    public ArrayList<ElDpoint> getHeLiElecFence() {
        return HeLiElecFence;
    }

    public void setHeLiElecFence(ArrayList<ElDpoint> heLiElecFence) {
        HeLiElecFence = heLiElecFence;
    }
}
