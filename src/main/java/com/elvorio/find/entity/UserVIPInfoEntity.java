/*
 * Response for the user's membership, nested as data.vip. It holds the membership type number and
 * the expiry date as text.
 */
package com.elvorio.find.entity;

/**
 * The user's membership. vipType 0 is none, 1, 2, 3 and 5 end on vipExpireDate, 4 is permanent.
 */
public class UserVIPInfoEntity extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so reading getVip().getVipType() needs both data and vip present.
         */
        private VipBean vip;

        public VipBean getVip() {
            return vip;
        }

        public void setVip(VipBean vip) {
            this.vip = vip;
        }

        public static class VipBean {

            private int vipType;
            /**
             * Kept as text; nothing here parses it or checks it against vipType.
             */
            private String vipExpireDate;

            public String getVipExpireDate() {
                return vipExpireDate;
            }

            public int getVipType() {
                return vipType;
            }

            public void setVipExpireDate(String vipExpireDate) {
                this.vipExpireDate = vipExpireDate;
            }

            public void setVipType(int vipType) {
                this.vipType = vipType;
            }
        }
    }
}
