/*
 * Receives payment results from the WeChat Open SDK and sends them on as FirstEvent messages on
 * the default EventBus. onCreate and onNewIntent pass the intent to handleIntent, which calls
 * onResp. Only payment responses are handled, and only they close the activity.
 */
package com.elvorio.find.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvorio.find.entity.FirstEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the same app id that the login screen uses.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        String log = this.getClass().getSimpleName() + ">>>>-----支付回调-------->" + resp.getType();
        // Responses of any other type are passed over and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg = "onPayFinish,errCode=" + resp.errCode;
            // Subscribers tell the outcome from the string "success", "cancel" or "fail"; any
            // other error code posts nothing, though the activity still finishes.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    String success = this.getClass().getSimpleName() + ">>>>-----支付信息-------->" + resp.getType();
                    EventBus.getDefault().post(new FirstEvent("success"));
                }
                break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    EventBus.getDefault().post(new FirstEvent("cancel"));
                }
                break;
                case BaseResp.ErrCode.ERR_COMM: {
                    //支付失败
                    EventBus.getDefault().post(new FirstEvent("fail"));
                }
                break;
                default:
                    break;
            }
            finish();
        }
    }
}
