/*
 * Receives WeChat SDK callbacks and, after a successful login, exchanges the returned
 * authorization code for an access token and then fetches the user profile. onCreate and
 * onNewIntent pass the intent to the SDK, which calls onReq or onResp. onResp builds the token URL
 * and requests it. The token reply goes through handleAccessToken, which builds the user-info URL
 * and sends it with requestUrl, and that reply ends in handleUserInfo. onReq and every branch of
 * onResp finish the activity.
 */
package com.elvorio.find.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvorio.find.entity.WeixinBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import unnamed.HttpHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;
    public static String appId = "YOUR_APP_ID";
    public String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID" + "&secret" + "=SECRET&code=CODE&grant_type=authorization_code";
    public String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK object is created before any intent is handled, and onNewIntent relies on it
        // already existing.
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled.
        this.setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {

        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        Gson gson = new Gson();
        String response = gson.toJson(resp);
        // Denial, cancellation and any error code not listed here only finish the activity; ERR_OK
        // goes on to the token exchange.
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The response is serialized to JSON only for this check: the cast to
                // SendAuth.Resp and the code exchange happen only when that text contains "code".
                if (response.contains("code")) {
                    SendAuth.Resp auth = (SendAuth.Resp) resp;
                    String tokenUrl = buildAccessTokenUrl(auth.code);
                    HttpHelper.getInstance().request(tokenUrl, new HttpHelper.Callback() {
                        @Override
                        public void onSuccess(Call call, Response response) throws IOException {
                            String body = response.body().string();
                            onAccessTokenResult(WXEntryActivity.this, body);
                        }

                        @Override
                        public void onFailure(Call call, IOException throwable) {

                        }
                    });
                    // The activity finishes right after the request is sent; the callback still
                    // passes this instance on to continue the flow.
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;

        }
    }

    public final String buildAccessTokenUrl(String code) {
        // String.replace is case-sensitive, so only the upper-case tokens change and parameter
        // names such as appid and secret stay as they are.
        accessTokenUrl = accessTokenUrl.replace("APPID", urlEncode(appId));
        String SECRET = "YOUR_APP_SECRET";
        accessTokenUrl = accessTokenUrl.replace("SECRET", urlEncode(SECRET));
        accessTokenUrl = accessTokenUrl.replace("CODE", urlEncode(code));
        return accessTokenUrl;
    }

    /**
     * These static bridges hand a response body from an HTTP callback to the activity's instance
     * handlers.
     */
    private static void onAccessTokenResult(WXEntryActivity activity, String responseJson) {
        activity.handleAccessToken(responseJson);
    }

    private static void onUserInfoResult(WXEntryActivity activity, String userinfo) {
        activity.handleUserInfo(userinfo);
    }

    public final String buildUserInfoUrl(String token, String openid) {
        userInfoUrl = userInfoUrl.replace("ACCESS_TOKEN", urlEncode(token));
        userInfoUrl = userInfoUrl.replace("OPENID", urlEncode(openid));
        return userInfoUrl;
    }

    public final void requestUrl(String url) {
        // No extra parameters are added here; the token and openid are already in the URL.
        ConcurrentSkipListMap<String, String> map = new ConcurrentSkipListMap<>();
        HttpHelper.getInstance().requestWithParams(url, map, new HttpHelper.Callback() {
            @Override
            public void onSuccess(Call call, Response response) throws IOException {
                String body = response.body().string();
                onUserInfoResult(WXEntryActivity.this, body);
            }

            @Override
            public void onFailure(Call call, IOException throwable) {

            }
        });
    }

    public final void handleUserInfo(String resp) {
        Gson gson = new Gson();
        // The bean type is not generic, so this TypeToken gives the same Type as WeixinBean.class.
        Type type = new TypeToken<WeixinBean>() {
        }.getType();
        WeixinBean bean = gson.fromJson(resp, type);

        String my = this.getClass().getSimpleName() + ">>>>------------->" + bean.toString();
    }

    public final void handleAccessToken(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<WeixinBean>() {
        }.getType();
        WeixinBean bean = gson.fromJson(response, type);
        // An error reply carries no access token, so there is no user info to ask for.
        if (bean.getAccess_token() == null) {
            return;
        }
        requestUrl(buildUserInfoUrl(bean.getAccess_token(), bean.getOpenid()));
    }

    public final String urlEncode(String value) {
        try {
            // Spaces become "+" and reserved characters become percent escapes, so "a b&c" gives
            // "a+b%26c"; if encoding throws, the value is returned unencoded.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
