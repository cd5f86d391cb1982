/*
 * Feeds WeChat SDK responses to the app's two wxapi activities in the form WeChat sends them and
 * checks what each does. Pay results must reach the open PayActivity as toasts and change the
 * stored isVip flag; a login result must make WXEntryActivity ask a local HTTP server for a token
 * and then for user info, while a cancel or a denial asks for nothing. Each delivery builds a new
 * activity that must finish itself in onCreate.
 */
package com.elvorio.find.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvorio.find.R;
import com.elvorio.find.activity.my.PayActivity;
import com.elvorio.find.wxapi.WXEntryActivity;
import com.elvorio.find.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WxCallbackTest {

    /** The intent WeChat sends back to the app's wxapi screens, with its checksum. */
    static Intent fromWeChat(BaseResp resp) {
        // The response's own fields go in first; the envelope extras follow.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WXEntryActivity.appId;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", 0x27000D00);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The arguments to b.a repeat the content, version and package set just above, so they
        // must change together.
        extras.putByteArray("_mmessage_checksum", b.a(content, 0x27000D00, "com.tencent.mm"));
        return new Intent().putExtras(extras);
    }

    static boolean deliverAndClose(Class<? extends Activity> screen, BaseResp resp) {
        // Only create runs, so the activity must handle the intent in onCreate; the result reports
        // whether it called finish there.
        return Robolectric.buildActivity(screen, fromWeChat(resp)).create().get().isFinishing();
    }

    @Test
    public void payResultsReachThePayScreen() {
        // The pay screen stays open through the loop so the results delivered to
        // WXPayEntryActivity have a PayActivity to reach.
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class).setup();
        // codes and toasts are parallel arrays: cancel, error, then success, and only the last, at
        // i == 2, leaves isVip true.
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_OK};
        String[] toasts = {"支付取消", "支付失败", "支付成功"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            assertTrue(deliverAndClose(WXPayEntryActivity.class, resp));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(i == 2, PrefsHelper.getBoolean("isVip"));
        }
        // Now a member: closing needs no stay/quit question.
        c.get().findViewById(R.id.iv_back).performClick();
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    @Test
    public void authCodeAsksTokenThenUserInfo() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below; the handler records every
        // request path and answers each one with the same token JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = "{\"access_token\":\"tok-1\",\"openid\":\"open-1\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "code-1";
            ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp));
            // The URLs are set while the activity is only built, before create, so the requests
            // made on create go to the local server; the first recorded path shows CODE replaced
            // by the response's code.
            c.get().accessTokenUrl = base + "/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
            c.get().userInfoUrl = base + "/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
            c.create();
            assertTrue(c.get().isFinishing());
            // The handler runs on the server's thread, so the test waits for both requests, and
            // the list is copy-on-write so that thread can add while the test reads.
            MineTestBase.waitFor(() -> asked.size() == 2);
            assertEquals("/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code=code-1&grant_type=authorization_code", asked.get(0));
            // The token and openid in the second path are the ones from the first reply's JSON.
            assertEquals("/sns/userinfo?access_token=tok-1&openid=open-1", asked.get(1));
            // an error reply carries no token: no user info is asked for
            c.get().handleAccessToken("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");

            // A cancel and a denial carry a code, yet must finish without sending any request.
            for (int code : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
                SendAuth.Resp no = new SendAuth.Resp();
                no.errCode = code;
                no.code = "code-2";
                assertTrue(deliverAndClose(WXEntryActivity.class, no));
            }
            // The pause gives any request these deliveries might send time to reach the server
            // before the count is checked again.
            Thread.sleep(200);
            assertEquals(2, asked.size());
        } finally {
            // Runs even when an assertion above fails; stop(0) closes the server without waiting.
            server.stop(0);
        }
    }
}
