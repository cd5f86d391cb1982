/*
 * Holds login request values: phone, code, oaid and appStore as text, and fromProject and
 * versionCode as ints. Everything is set through setters after the no-argument constructor, so
 * unset text fields stay null and unset ints stay 0.
 */
package com.elvorio.find.entity;

public class LoginBean {

    private String phone;
    private String code;
    private String oaid;
    private String appStore;
    /**
     * fromProject is an int here but a String in PhoneBean, so the two must be filled separately.
     */
    private int fromProject;
    private int versionCode;

    public String getAppStore() {
        return appStore;
    }

    public String getCode() {
        return code;
    }

    public int getFromProject() {
        return fromProject;
    }

    public String getOaid() {
        return oaid;
    }

    public String getPhone() {
        return phone;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFromProject(int fromProject) {
        this.fromProject = fromProject;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
