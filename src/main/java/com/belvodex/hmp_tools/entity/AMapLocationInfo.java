/*
 * Value object whose six fields are set only by a constructor and never changed afterwards. A new
 * fix is therefore recorded by building a new instance, not by editing this one.
 */
package com.belvodex.hmp_tools.entity;

/**
 * Last known location; every field is "" until the first fix.
 */
public class AMapLocationInfo {
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String latitude = "";
    private String longitude = "";

    public AMapLocationInfo() {
    }

    /**
     * Coordinates arrive as text, for example String.valueOf(31.2) gives "31.2". Any argument
     * replaces its "" default, null included.
     */
    public AMapLocationInfo(String province, String city, String district, String street,
                            String latitude, String longitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
