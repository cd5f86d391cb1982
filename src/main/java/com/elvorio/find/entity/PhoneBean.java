/*
 * Holds a phone number and a fromProject value, both as text, set and read through plain
 * accessors.
 */
package com.elvorio.find.entity;

public class PhoneBean {

    private String fromProject;
    private String phone;

    public String getFromProject() {
        return fromProject;
    }

    public String getPhone() {
        return phone;
    }

    public void setFromProject(String fromProject) {
        this.fromProject = fromProject;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
