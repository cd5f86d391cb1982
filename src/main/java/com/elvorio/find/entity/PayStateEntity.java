package com.elvorio.find.entity;

/**
 * Which ways to pay are open: a status of 1 opens Alipay or WeChat Pay in the pay dialog.
 */
public class PayStateEntity {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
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
