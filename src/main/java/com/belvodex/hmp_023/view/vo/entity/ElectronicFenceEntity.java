/*
 * Fence data: an id, a deviation range kept as text, and a list of latitude and longitude points,
 * which are also kept as strings, so users must parse them.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

import java.util.ArrayList;

public class ElectronicFenceEntity extends AppBaseEntity {
	private String ElecFenceID;
	private String FenceDeviant;// 偏差范围
	/**
	 * Starts as an empty list, but setItemList can replace it with null.
	 */
	private ArrayList<ElDpoint> ItemList = new ArrayList<ElDpoint>();

	public String getFenceDeviant() {
		return FenceDeviant;
	}

	public void setFenceDeviant(String fenceDeviant) {
		FenceDeviant = fenceDeviant;
	}

	public ArrayList<ElDpoint> getItemList() {
		return ItemList;
	}

	public void setItemList(ArrayList<ElDpoint> itemList) {
		ItemList = itemList;
	}

	public String getElecFenceID() {
		return ElecFenceID;
	}

	public void setElecFenceID(String elecFenceID) {
		ElecFenceID = elecFenceID;
	}

	/**
	 * Each coordinate is a string that stays null until set.
	 */
	public static class ElDpoint extends AppBaseEntity {

		private String Latitude;
		private String Longitude;

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			Latitude = latitude;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

	}
}
