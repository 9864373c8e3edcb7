/*
 * Collection record built on BaseCollectionInfo, with factory, material, drawing and collector
 * fields. The two-argument constructor takes the id and type, copies the factory code and name
 * from the GlobleAPP user factory, and copies the collector's real and user names from the
 * LoginApplication user. These sources must be available when it runs, and later changes to them
 * are not reflected. Other fields stay null until set, and IsCollection keeps its inherited empty
 * default.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_login.util.LoginApplication;

public class CollectionEntity extends BaseCollectionInfo {
	private String FactoryCode;// 工厂编码
	private  String FactoryName;// 工厂名称
	private  String MaterielCode;// 物料编号
	private  String SerialNumber;// 序列号
	private  String ProcedureCode;// 工序号
	private  String DrawingNumber;// 图号
	private  String ValidDate;// 有效期
	private  String Aennr;
	private  String Arbpl;
	private  String CollectionRealName;// 收藏人姓名
	private  String CollectionUserName;// 收藏人用户名
	private  String CollectionType;// 收藏类型
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every field declared here null; only the inherited CollectionID and IsCollection
	 * start as empty strings.
	 */
	public CollectionEntity() {
		super();
	}

	public CollectionEntity(String collecTionid, String collectionType) {
		// Sets the public field inherited from BaseCollectionInfo.
		CollectionID = collecTionid;
		FactoryCode = GlobleAPP.getInstance().userFactory.getFactoryCode();
		FactoryName = GlobleAPP.getInstance().userFactory.getFactoryDesc();
		// If getUserinfo() or get_user() returns null, this line throws NullPointerException.
		CollectionRealName = LoginApplication.getInstance().getUserinfo().get_user().getRealName();
		CollectionUserName = LoginApplication.getInstance().getUserinfo().get_user().getUserName();
		CollectionType = collectionType;
	}

	public String getFactoryCode() {
		return FactoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}

	public String getFactoryName() {
		return FactoryName;
	}

	public void setFactoryName(String factoryName) {
		FactoryName = factoryName;
	}

	public String getMaterielCode() {
		return MaterielCode;
	}

	public void setMaterielCode(String materielCode) {
		MaterielCode = materielCode;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getProcedureCode() {
		return ProcedureCode;
	}

	public void setProcedureCode(String procedureCode) {
		ProcedureCode = procedureCode;
	}

	public String getDrawingNumber() {
		return DrawingNumber;
	}

	public void setDrawingNumber(String drawingNumber) {
		DrawingNumber = drawingNumber;
	}

	public String getValidDate() {
		return ValidDate;
	}

	public void setValidDate(String validDate) {
		ValidDate = validDate;
	}

	public String getAennr() {
		return Aennr;
	}

	public void setAennr(String aennr) {
		Aennr = aennr;
	}

	public String getArbpl() {
		return Arbpl;
	}

	public void setArbpl(String arbpl) {
		Arbpl = arbpl;
	}

	public String getCollectionRealName() {
		return CollectionRealName;
	}

	public void setCollectionRealName(String collectionRealName) {
		CollectionRealName = collectionRealName;
	}

	public String getCollectionUserName() {
		return CollectionUserName;
	}

	public void setCollectionUserName(String collectionUserName) {
		CollectionUserName = collectionUserName;
	}

	public String getCollectionType() {
		return CollectionType;
	}

	public void setCollectionType(String collectionType) {
		CollectionType = collectionType;
	}

}
