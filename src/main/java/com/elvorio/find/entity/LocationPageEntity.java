/*
 * Holds a query made of a start and end time as text, an int isVirtual and an Integer userId.
 * userId can stay null when unset, while isVirtual defaults to 0.
 */
package com.elvorio.find.entity;

public class LocationPageEntity {

    private String endTime;
    private int isVirtual;
    private String startTime;
    private Integer userId;

    public String getEndTime() {
        return endTime;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
