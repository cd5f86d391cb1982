/*
 * Holds one track point as two double coordinates, a time string and an optional address. toString
 * writes all four as JSON-shaped text.
 */
package com.elvorio.find.entity;

/**
 *介绍：轨迹坐标表
 */
public class Locationentity {
    public double locationx;
    public double locationy;
    public String time;
    public String address ;

    /**
     * Leaves address null, and toString then writes it as the quoted word null.
     */
    public Locationentity( double locationx,double locationy, String time) {
        this.locationx = locationx;
        this.locationy = locationy;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Example: new Locationentity(1.5, 2.0, "t") gives
        // {"locationx":1.5,"locationy":2.0,"time":"t","address":"null"}.
        return "{" +
                "\"locationx\":" + locationx +
                ",\"locationy\":" + locationy +
                ",\"time\":\"" + time + '\"' +
                ",\"address\":\"" + address + '\"' + '}';
    }

    public Locationentity(double locationx, double locationy, String time, String address) {
        this.locationx = locationx;
        this.locationy = locationy;
        this.time = time;
        this.address = address;
    }
}
