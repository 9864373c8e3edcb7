/*
 * Holds one listing result of collected items: a total count kept as text and the rows as
 * ListEntity objects. ListEntity repeats the fields of CollectionEntity and adds CollectionDate,
 * but extends nothing, so its CollectionID is its own private field and not the one in
 * BaseCollectionInfo. Nothing here checks Total against the number of rows.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.List;

public class CollectionListEntity extends AppBaseEntity {
	private static final long serialVersionUID = 1L;
	private String Total;
	/**
	 * Stays null until set, so callers must check for null before iterating it.
	 */
	private List<ListEntity> List;

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public List<ListEntity> getList() {
		return List;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through getList.
	 */
	public void setList(List<ListEntity> List) {
		this.List = List;
	}

	/**
	 * Static, so rows can be built without an outer CollectionListEntity instance.
	 */
	public static class ListEntity {

		private String CollectionID;// 收藏ID
		private String FactoryCode;// 工厂编码
		private String FactoryName;// 工厂名称
		private String MaterielCode;// 物料编号
		private String SerialNumber;// 序列号
		private String ProcedureCode;// 工序号
		private String DrawingNumber;// 图号
		private String ValidDate;// 有效期
		private String CollectionUserName;
		private String CollectionRealName;
		private String Aennr;
		private String Arbpl;
		/**
		 * Only rows carry a collection time; CollectionEntity has no such field.
		 */
		private String CollectionDate;// 收藏时间
		private String CollectionType;// 收藏类型
		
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
		public String getCollectionType() {
			return CollectionType;
		}
		public void setCollectionType(String collectionType) {
			CollectionType = collectionType;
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
		public String getCollectionDate() {
			return CollectionDate;
		}
		public void setCollectionDate(String collectionDate) {
			CollectionDate = collectionDate;
		}
		public String getCollectionUserName() {
			return CollectionUserName;
		}
		public void setCollectionUserName(String collectionUserName) {
			CollectionUserName = collectionUserName;
		}
		public String getCollectionRealName() {
			return CollectionRealName;
		}
		public void setCollectionRealName(String collectionRealName) {
			CollectionRealName = collectionRealName;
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
		/**
		 * The id accessors are plain reads and writes with no checks, like the other accessors.
		 */
		public String getCollectionID() {
			return CollectionID;
		}
		public void setCollectionID(String collectionID) {
			CollectionID = collectionID;
		}

		

	}
}
