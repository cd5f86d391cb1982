/*
 * Request body for placing an order: the id of the chosen VIP option and an app-store string, both
 * set through setters.
 */
package com.elvorio.find.entity;

/**
 * 支付下单实体类
 */
public class ZfEntity {

    private int vipConfigId; //会员选项ID
    private String appStore;

    public String getAppStore() {
        return appStore;
    }

    public int getVipConfigId() {
        return vipConfigId;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public void setVipConfigId(int vipConfigId) {
        this.vipConfigId = vipConfigId;
    }
}
