/*
 * Request body for a refund application: a type number, the account to refund to, the amount and
 * the reason, each set through its setter.
 */
package com.elvorio.find.entity;

/**
 * 退款申请实体类
 */
public class RefundBean {

    private int refundType; //1 功能问题，2 其他问题
    private String refundAccount;
    /**
     * Kept as a String, so no numeric check or rounding happens here.
     */
    private String refundAmount;
    private String refundReason;

    public String getRefundAccount() {
        return refundAccount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }
}
