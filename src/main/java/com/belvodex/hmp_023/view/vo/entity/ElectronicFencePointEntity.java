/*
 * Geofence geometry using AMap DPoint values: a centre point, a polygon point list that starts
 * empty, and a radius in metres that defaults to 100.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class ElectronicFencePointEntity {

	/**
	 * This default centre is used until setCenterpoint replaces it.
	 */
	DPoint Centerpoint = new DPoint(31.72791163, 117.21465826); // 定位中心点坐标
	List<DPoint> PolygonPointList = new ArrayList<DPoint>();// 多边形坐标组
	float radius = 100; // 定位范围半径，单位：米

	
	
	
	public DPoint getCenterpoint() {
		return Centerpoint;
	}

	public void setCenterpoint(DPoint centerpoint) {
		Centerpoint = centerpoint;
	}

	public List<DPoint> getPolygonPointList() {
		return PolygonPointList;
	}

	public void setPolygonPointList(List<DPoint> polygonPointList) {
		PolygonPointList = polygonPointList;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
	
	
	
}
