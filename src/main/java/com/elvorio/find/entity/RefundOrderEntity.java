/*
 * Response for the user's refund ticket. It holds BaseResult's code and message plus a data object
 * whose fields repeat the application fields of RefundBean. That object adds the ticket number,
 * its status and a rejection reason.
 */
package com.elvorio.find.entity;

/**
 * The user's refund ticket. Every field is a String, refundStatus too ("0" pending, "1" approved,
 * "2" rejected); refundNo is null while no ticket exists.
 */
public class RefundOrderEntity extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String refundNo;
        /**
         * Compare it with equals against strings such as "2"; a null refundStatus matches none of
         * the listed values.
         */
        private String refundStatus;
        /**
         * A String here, while RefundBean sends refundType as an int, so compare it as text: "1"
         * rather than 1.
         */
        private String refundType;
        private String refundAccount;
        private String refundReason;
        private String rejectReason;
        /**
         * Kept as text, so any arithmetic needs parsing first, and parsing can fail on null or
         * non-numeric values.
         */
        private String refundAmount;

        public String getRefundAccount() {
            return refundAccount;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getRefundType() {
            return refundType;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRefundAccount(String refundAccount) {
            this.refundAccount = refundAccount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }
    }
}
