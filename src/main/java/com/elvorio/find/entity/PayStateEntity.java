package com.elvorio.find.entity;

/**
 * Which ways to pay are open: a status of 1 opens Alipay or WeChat Pay in the pay dialog.
 */
public class PayStateEntity extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int alipayStatus;
        private int wxpayStatus;

        public int getAlipayStatus() {
            return alipayStatus;
        }

        public int getWxpayStatus() {
            return wxpayStatus;
        }

        public void setAlipayStatus(int alipayStatus) {
            this.alipayStatus = alipayStatus;
        }

        public void setWxpayStatus(int wxpayStatus) {
            this.wxpayStatus = wxpayStatus;
        }
    }
}
