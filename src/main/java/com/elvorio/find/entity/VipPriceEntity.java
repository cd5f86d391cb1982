/*
 * Response that lists the VIP options. Its data is a list of entries, each with an id, a name, a
 * description, a sale price, an original price and a length in days.
 */
package com.elvorio.find.entity;

import java.util.List;

/**
 * The VIP options on sale, in the order the pay screen shows them.
 */
public class VipPriceEntity extends BaseResult {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * id is sent back as ZfEntity.vipConfigId when an order is made.
         */
        private int id;
        private String vipName;
        private String vipDesc;
        /**
         * A double, so a price such as 19.9 may not be stored exactly; format it for display
         * rather than printing the raw value.
         */
        private double vipPrice;
        /**
         * Held beside vipPrice so that a screen can show both, for example 30.0 struck through
         * next to 19.9.
         */
        private double originPrice;
        /**
         * The membership length in whole days.
         */
        private int vipDays;

        public int getId() {
            return id;
        }

        public double getOriginPrice() {
            return originPrice;
        }

        public int getVipDays() {
            return vipDays;
        }

        public String getVipDesc() {
            return vipDesc;
        }

        public String getVipName() {
            return vipName;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOriginPrice(double originPrice) {
            this.originPrice = originPrice;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public void setVipDesc(String vipDesc) {
            this.vipDesc = vipDesc;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }
    }
}
