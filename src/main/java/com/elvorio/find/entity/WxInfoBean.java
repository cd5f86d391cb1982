/*
 * Response for a WeChat Pay order. It holds BaseResult's code and message plus a data object with
 * the app id, partner id, prepay id, package value, nonce, timestamp and signature.
 */
package com.elvorio.find.entity;

/**
 * A WeChat Pay order: the fields PayReq needs to open WeChat.
 */
public class WxInfoBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        /**
         * A long, while every other field here is a String; WeChat's PayReq takes timeStamp as a
         * String, so convert it with String.valueOf when filling the request.
         */
        private long timestamp;
        /**
         * Pass each field on unchanged, because the server computed the signature over these
         * values.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
