/*
 * Forwards the payment dialog's choice to PayActivity: Alipay or WeChat starts that payment with
 * the held plan's id and the app_type string, while cancel does nothing and leaves the dialog's
 * outcome to PayChoiceDialog.
 */
package com.elvorio.find.activity.my;

import com.elvorio.find.R;

import unnamed.PayChoiceDialog;

public class AliPayChoiceListener implements PayChoiceDialog.OnPayChoiceListener {
    public final PayStateCallback callback;

    public AliPayChoiceListener(PayStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onAliPay() {
        callback.activity.startAliPay(callback.dto.getId(), callback.activity.getString(R.string.app_type));
    }

    @Override
    public void onWxPay() {
        callback.activity.startWxPay(callback.dto.getId(), callback.activity.getString(R.string.app_type));
    }
}
