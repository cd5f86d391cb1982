/*
 * Handles the payment-state reply for one chosen plan by opening a PayChoiceDialog that shows the
 * plan's VIP price. With code 00000 the dialog gets the server's Alipay and WeChat status values
 * and an AliPayChoiceListener; any other code uses a fixed status of 1 for both and a
 * FallbackPayChoiceListener.
 */
package com.elvorio.find.activity.my;

import com.elvorio.find.entity.PayStateEntity;
import com.elvorio.find.entity.VipPriceEntity;

import unnamed.DataCallback;
import unnamed.PayChoiceDialog;

public class PayStateCallback implements DataCallback {
    public final PayActivity activity;
    public final VipPriceEntity.DataDTO dto;

    public PayStateCallback(PayActivity activity, VipPriceEntity.DataDTO dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public void onResult(Object object) {
        PayStateEntity pse = (PayStateEntity) object; //实体类
        // Checked before the code, so a reply with null data shows no dialog at all, even when its
        // code is not 00000.
        if (pse.getData() == null) {
            return;
        }

        if (pse.getCode().equals("00000")) {
            PayChoiceDialog payDialog = new PayChoiceDialog();
            payDialog.show(activity,
                    dto.getVipPrice() + "",
                    dto.getVipPrice() + "",
                    pse.getData().getAlipayStatus(),
                    pse.getData().getWxpayStatus(),
                    new AliPayChoiceListener(this));
        } else {
            new PayChoiceDialog().show(activity,
                    dto.getVipPrice() + "",
                    dto.getVipPrice() + "",
                    1,
                    1,
                    new FallbackPayChoiceListener(this));
        }


    }
}
