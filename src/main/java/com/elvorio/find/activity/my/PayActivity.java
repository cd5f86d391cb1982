/*
 * Runs the VIP purchase screen: it loads three membership price tiers on every resume, shows them
 * in three option cards, lets the user pick one, and starts a payment for the chosen tier.
 * vipItems and selectedIndex are the shared state, and onBuyClick reads vipItems at selectedIndex,
 * so both must follow the order of optionIds. A WeChat result arrives as a sticky EventBus
 * FirstEvent, and an Alipay result arrives on payHandler from a worker thread. Either success sets
 * the "isVip" preference, which decides whether back or close shows the stay-or-quit dialog or
 * simply finishes.
 */
package com.elvorio.find.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.WebViewActivity;
import com.elvorio.find.entity.FirstEvent;
import com.elvorio.find.entity.VipPriceEntity;
import com.elvorio.find.entity.WxInfoBean;
import com.elvorio.find.entity.ZfEntity;
import com.elvorio.find.entity.ZfInfoBean;
import com.elvorio.find.weight.CountdownView;
import com.elvorio.find.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AliPayResult;
import unnamed.DataCallback;
import unnamed.NetworkUtils;
import unnamed.PayService;
import unnamed.PrefsHelper;
import unnamed.StatusBarHelper;

/**
 * The activity itself listens only to the three option cards; the login, close and buy views get
 * method references in initViews.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position i in this array matches selectedIndex i and vipItems.get(i), and onClick hardcodes
     * indexes 0 to 2 to this order.
     */
    public final int[] optionIds = {R.id.option_1, R.id.option_2, R.id.option_3};

    public PayService payService;

    public TextView agreementText;
    public TextView loginView;
    public ImageView closeButton;
    public CountdownView countdownView;
    public Button buyButton;

    public TextView vipDesc0;
    public TextView vipDesc1;
    public TextView vipDesc2;
    public TextView vipName0;
    public TextView vipName1;
    public TextView vipName2;
    public TextView vipPrice0;
    public TextView vipPrice1;
    public TextView vipPrice2;
    public TextView originPrice0;
    public TextView originPrice1;
    public TextView originPrice2;
    public TextView dailyPrice0;
    public TextView dailyPrice1;
    public TextView dailyPrice2;

    public IWXAPI wxApi;
    public AlertDialog dialog;

    /**
     * Index into vipItems read by onBuyClick; onClick sets it to 0, 1 or 2, and onCreate resets it
     * to 0 to match the first highlighted card.
     */
    public int selectedIndex = 0;

    /**
     * Starts empty so onBuyClick can tell that prices have not loaded; loadVipPrices replaces the
     * whole list when the response has the success code.
     */
    public List<VipPriceEntity.DataDTO> vipItems = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only the status "9000" is treated as paid and stored as "isVip"; every other
                // status shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PrefsHelper.putBoolean("isVip", true);
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarHelper.getInstance().setDarkText(this, false);
        payService = new PayService();
        // findViewById needs the content view, so setContentView must come first; initViews must
        // also run before onResume calls loadVipPrices, which writes into the text views it looks
        // up.
        bindOptionClicks();
        initViews();
        selectOption(R.id.option_1);
        selectedIndex = 0;
        // Because the subscriber is sticky, a FirstEvent posted before this registration is still
        // delivered right after it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For non-VIP users the back key is consumed (true is returned) and the dialog decides
        // whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!PrefsHelper.getBoolean("isVip")) {
                showVipDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removing the sticky event as soon as it arrives stops it from being delivered again to a
     * later PayActivity instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgEvent(FirstEvent event) {
        //判断接收到的字符串是否包含我们想要的字符，是就更新UI
        EventBus.getDefault().removeStickyEvent(event);
        // Checks run in the order success, fail, cancel, so a message holding both "success" and
        // "fail" counts as success, and one holding none of the three is ignored.
        if (event.getMsg().contains("success")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            PrefsHelper.putBoolean("isVip", true);
        } else if (event.getMsg().contains("fail")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else if (event.getMsg().contains("cancel")) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 登录及页面关闭
     */

    private void onLoginClick(View view) {
        // Only a null userID counts as logged out and opens LoginActivity; any stored value goes
        // to PayService.
        String userId = PrefsHelper.getString("userID");
        if (userId != null) {
            payService.handleLoggedInClick(this);
            return;
        }

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

    }

    private void onCloseClick(View view) {
        // Same rule as the back key: non-VIP users must pass through the dialog, while VIP users
        // close at once.
        if (!PrefsHelper.getBoolean("isVip")) {
            showVipDialog();

        } else {
            finish();
        }

    }

    private void onBuyClick(View view) {
        // Still empty when the price request failed or has not returned, so buying stops here with
        // a toast instead of indexing an empty list.
        if (vipItems.isEmpty()) {
            Toast.makeText(this, "支付系统故障", Toast.LENGTH_SHORT).show();
            return;
        }
        requestPay(vipItems.get(selectedIndex));
    }

    public void showVipDialog() {

        // Each call builds a new dialog and overwrites the dialog field; both listeners read that
        // field when clicked, so they dismiss the most recently created dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_pay_dialog, null);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.tv_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ss);
        builder.setView(view);
        dialog = builder.create();
        // Non-cancelable also blocks the back key, so the user has to choose between quit (dismiss
        // and finish) and stay (dismiss only).
        dialog.setCancelable(false); //触摸屏幕不可取消弹窗
        dialog.show();
    }

    /**
     * 开始支付
     */
    public void startWxPay(int id, String appStore) {
        // Unlike startAliPay, a logged-out user is also sent to LoginActivity here, not only shown
        // a toast.
        String userId = PrefsHelper.getString("userID");
        if (userId == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            Toast.makeText(this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        ZfEntity zfEntity = new ZfEntity();
        zfEntity.setVipConfigId(id);
        zfEntity.setAppStore(appStore);
        payService.requestWxPayOrder(this, zfEntity, new DataCallback() {
            @Override
            public void onResult(Object object) {

                WxInfoBean wxInfo = (WxInfoBean) object; //微信实体类
                //封装好的数据  GSON
                String resultJson = new Gson().toJson(wxInfo);
                //解析数据
                if (wxInfo.getCode().equals("00000")) {
                    // The API object is created and registered with WXEntryActivity.appId on each
                    // successful order response, before checking whether the client is installed.
                    wxApi = WXAPIFactory.createWXAPI(PayActivity.this, WXEntryActivity.appId, true);
                    wxApi.registerApp(WXEntryActivity.appId);
                    if (wxApi.isWXAppInstalled()) {
                        PayReq payRequest = new PayReq();  //调起微信支付的对象
                        //将服务器返回的支付参数json解析赋值给payRequest
                        payRequest.appId = wxInfo.getData().getAppId();
                        payRequest.partnerId = wxInfo.getData().getPartnerId();
                        payRequest.prepayId = wxInfo.getData().getPrepayId();
                        payRequest.packageValue = wxInfo.getData().getPackageValue();
                        payRequest.nonceStr = wxInfo.getData().getNonceStr();
                        // PayReq takes the timestamp as a String, so the number is joined with ""
                        // to convert it.
                        payRequest.timeStamp = wxInfo.getData().getTimestamp() + "";
                        // This overwrites the packageValue copied from the server two lines up, so
                        // the request always carries the fixed "Sign=WXPay".
                        payRequest.packageValue = "Sign=WXPay";
                        payRequest.sign = wxInfo.getData().getSign();
                        wxApi.sendReq(payRequest);          //发送调起微信的请求
                    } else {
                        Toast.makeText(PayActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PayActivity.this, wxInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void startAliPay(int id, String appStore) {

        // A logged-out user only sees a toast here and is not sent to LoginActivity.
        String userId = PrefsHelper.getString("userID");
        if (userId == null) {
            Toast.makeText(PayActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        ZfEntity zfEntity = new ZfEntity();
        zfEntity.setVipConfigId(id);
        zfEntity.setAppStore(appStore);
        payService.requestAliPayOrder(this, zfEntity, new DataCallback() {
            @Override
            public void onResult(Object object) {
                ZfInfoBean zfinfo = (ZfInfoBean) object;
                String resultJson = new Gson().toJson(zfinfo);
                // Needs both the success code and a non-null order string; otherwise the
                // order-fetch failure toast is shown.
                if (zfinfo.getCode().equals("00000") && zfinfo.getData().getOrderStr() != null) {
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread
                    // and its result map is handed back to the main thread through payHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            String orderStr = zfinfo.getData().getOrderStr().replace("\\u0026", "&");
                            orderStr = orderStr.replace("\\u003d", "=");
                            Map<String, String> result = alipay.payV2(orderStr, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Toast.makeText(PayActivity.this, "订单获取失败", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case sets selectedIndex to the option's position in optionIds and then moves the
        // highlight.
        switch (view.getId()) {
            case R.id.option_1:
                selectedIndex = 0;
                selectOption(R.id.option_1);
                break;
            case R.id.option_2:
                selectedIndex = 1;
                selectOption(R.id.option_2);
                break;
            case R.id.option_3:
                selectedIndex = 2;
                selectOption(R.id.option_3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prices reload on every resume, so returning from login or a payment app refreshes
        // vipItems and the card texts.
        loadVipPrices();
    }

    public final void bindOptionClicks() {
        for (int optionId : optionIds) {
            findViewById(optionId).setOnClickListener(this);
        }
    }

    public final void loadVipPrices() {
        // The app_type string resource selects which price set the server returns.
        payService.requestVipPrices(this, getString(R.string.app_type), new DataCallback() {
            @Override
            public void onResult(Object object) {
                VipPriceEntity vipPrice = (VipPriceEntity) object; //实体类
                //封装好的数据  GSON
                String resultJson = new Gson().toJson(vipPrice);
                //解析数据
                if (vipPrice.getCode().equals("00000")) {
                    // Reads items 0, 1 and 2 directly, so a success response must hold at least
                    // three tiers in card order.
                    vipItems = vipPrice.getData();
                    vipDesc0.setText(vipPrice.getData().get(0).getVipDesc());
                    vipDesc1.setText(vipPrice.getData().get(1).getVipDesc());
                    vipDesc2.setText(vipPrice.getData().get(2).getVipDesc());
                    vipName0.setText(vipPrice.getData().get(0).getVipName());
                    vipName1.setText(vipPrice.getData().get(1).getVipName());
                    vipName2.setText(vipPrice.getData().get(2).getVipName());
                    vipPrice0.setText("¥" + vipPrice.getData().get(0).getVipPrice());
                    vipPrice1.setText("¥" + vipPrice.getData().get(1).getVipPrice());
                    vipPrice2.setText("¥" + vipPrice.getData().get(2).getVipPrice());
                    originPrice0.setText("原价¥" + vipPrice.getData().get(0).getOriginPrice());
                    originPrice1.setText("原价¥" + vipPrice.getData().get(1).getOriginPrice());
                    originPrice2.setText("原价¥" + vipPrice.getData().get(2).getOriginPrice());
                    // setFlags replaces the paint's flags with STRIKE_THRU_TEXT_FLAG alone, which
                    // draws the original prices struck through.
                    originPrice0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Daily price is the original price divided by the tier's days, and the double
                    // cast keeps the division fractional even if both values are integers; for
                    // example 198 over 365 days gives 0.5424…, which is formatted as "0.54/天".
                    double mon = vipPrice.getData().get(1).getOriginPrice() / (double) vipPrice.getData().get(1).getVipDays();
                    double year = vipPrice.getData().get(2).getOriginPrice() / (double) vipPrice.getData().get(2).getVipDays();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String monPrice = df.format(mon);//返回的是String类型
                    String yearPrice = df.format(year);//返回的是String类型
                    // Tier 0's daily label is fixed text and is not computed from its price.
                    dailyPrice0.setText( "0.001/天");
                    dailyPrice1.setText(monPrice+ "/天");
                    dailyPrice2.setText(yearPrice + "/天");

                }

            }
        });
    }

    public final void initViews() {

        agreementText = findViewById(R.id.vip_agreement_tv);
        SpannableStringBuilder titleSpan = new SpannableStringBuilder();
        titleSpan.append("温馨提示：根据相关隐私法协议规定，定位功能需要双方下载同意授权在线使用，请在自己的设备上合规使用，不得在对方不知情的情况下使用。本应用仅限于亲人/家庭/情侣/熟人/好友间的使用。购买前请先阅读《会员服务协议》");
        ClickableSpan class_note_clickable_span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                //点击协议响应
                Intent intent = new Intent(PayActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.app_name) + "会员协议");
                intent.putExtra("url", getString(R.string.memberProtocol));
                startActivity(intent);
            }
        };
        int colorSpan = getResources().getColor(R.color.blue_txt);
        // Characters 96 up to 104 (end exclusive) are colored and later made clickable; these
        // offsets belong to the exact text appended above, so any change to that text means
        // recomputing them.
        titleSpan.setSpan(new ForegroundColorSpan(colorSpan), 96, 104, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(titleSpan);               //设置内容
        // The clickable span is added after the first setText, so the text is set again on the
        // next line to show it.
        titleSpan.setSpan(class_note_clickable_span, 96, 104, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //点击字体设置，参数：响应，起始位置，结束位置，flag
        agreementText.setText(titleSpan);


        loginView = findViewById(R.id.login);
        loginView.setOnClickListener(this::onLoginClick);

        closeButton = findViewById(R.id.iv_back);
        closeButton.setOnClickListener(this::onCloseClick);

        countdownView = findViewById(R.id.countdownView);


        buyButton = findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this::onBuyClick);

        vipDesc0 = findViewById(R.id.vip_desc_0);
        vipDesc1 = findViewById(R.id.vip_desc_1);
        vipDesc2 = findViewById(R.id.vip_desc_2);
        vipName0 = findViewById(R.id.vip_name_0);
        vipName1 = findViewById(R.id.vip_name_1);
        vipName2 = findViewById(R.id.vip_name_2);
        vipPrice0 = findViewById(R.id.vip_price_0);
        vipPrice1 = findViewById(R.id.vip_price_1);
        vipPrice2 = findViewById(R.id.vip_price_2);
        dailyPrice0 = findViewById(R.id.daily_price_0);
        dailyPrice1 = findViewById(R.id.daily_price_1);
        dailyPrice2 = findViewById(R.id.daily_price_2);
        originPrice0 = findViewById(R.id.origin_price_0);
        originPrice1 = findViewById(R.id.origin_price_1);
        originPrice2 = findViewById(R.id.origin_price_2);

        // The deadline is five minutes after initViews runs; since initViews runs only from
        // onCreate, resuming the screen does not restart the countdown.
        countdownView.resetBackgrounds();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 5);
        long endTimeMillis = calendar.getTimeInMillis();
        countdownView.setEndTime(endTimeMillis);
    }

    /**
     * A null tier returns quietly; offline shows a toast; otherwise the pay-state request goes to
     * PayService with a PayStateCallback built from this activity and the tier.
     */
    public void requestPay(VipPriceEntity.DataDTO dto) {
        if (dto == null) {
            return;
        }

        if (NetworkUtils.isConnected(PayActivity.this)) { //获取支付状态
            payService.requestPayState(this, new PayStateCallback(this, dto));

        } else {
            Toast.makeText(PayActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * After this call, the card whose id equals optionId is the only one selected; an id outside
     * optionIds deselects all three.
     */
    public void selectOption(int optionId) {
        for (int id : optionIds) {
            findViewById(id).setSelected(id == optionId);
        }
    }
}
