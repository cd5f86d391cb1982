/*
 * Shows the refund terms with a submit button that stays unclickable for a 21-second countdown,
 * then fetches the user's refund order and routes on the reply. onCreate builds the views before
 * it starts the timer, because the timer's callbacks write to submitButton. With success code
 * "00000", an order that has no refund number goes to RefundActivity2 to file a request, and one
 * that has a number goes to RefundActivity3 to view it; this screen closes in both cases. Any
 * other code shows the server message, and onDestroy cancels the timer.
 */
package com.elvorio.find.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.RefundOrderEntity;

import unnamed.DataCallback;
import unnamed.OrderRequest;
import unnamed.StatusBarHelper;

public class RefundActivity1 extends BaseActivity {

    private ImageView backButton;
    private Button submitButton;
    private OrderRequest orderRequest;
    private CountDownTimer countDownTimer;
    private TextView agreementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.getInstance().setDarkText(this, true);
        setContentView(R.layout.activity_refund1);
        initViews();
        startCountdown();
        // Created after the countdown starts; only onSubmitClick uses it, and the countdown keeps
        // that button unclickable until the timer finishes.
        orderRequest=new OrderRequest();
    }

    private void initViews() {
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this::onBackClick);
        agreementView = findViewById(R.id.agreementView);
        // The agreement text is built inline and set once, so changing the terms means editing
        // this string.
        String termsText = "尊敬的用户，在您成为会员后，您有权利因软件功能等问题，申请取消付费会员服务，申请条件如下:\n" +
                "(1)功能问题:App 内产品功能无法正常使用、卡顿崩溃等问题；\n" +
                "(2)辅助证明材料:证明App 内功能或其他存在问题的图片或其他证明材料；\n" +
                "(3)退款须知: 功能等问题申请取消会员服务时，均需要提供相关辅助证明材料，若您提供的辅助证明材料不足或不符合要求，均无法为您办理取消付费会员服务；\n" +
                "2、为保护您的个人隐私信息及安全产品权益，以下情况我们将不予以退费，请您仔细阅读:\n" +
                "(1)若因个人原因导致无法使用不予退费，个人原因如下:\n" +
                "①下载付费前未与被定位方沟通明确者: 对方不同意定位，对方不同意下载 App 等情况须个人承担，App功能需要对方同意授权共享才能使用，App 将不给予退款；\n" +
                "②如因个人原因不想使用、不需要等情况，无关产品相关问题，App 将不予退款；\n" +
                "③若出现战争、火灾、水灾、台风或地震等任何一方不能控制或不能避免的不可抗力事件影响，受影响方无需承担责任；\n" +
                "在您购买会员之前，我们会明确告知您阅读协议的相关内容，请您审慎阅读理解条款，以便于您更好的接受使用我们软件的功能及服务，若有相关疑问请联系人工客服邮箱；";
        agreementView.setText(termsText);

        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::onSubmitClick);
    }
    //开始提交倒计时
    private void startCountdown() {
        // The total is 21000 ms, ticking every 50 ms. The label shows whole seconds from
        // millisUntilFinished / 1000, so 20950 ms left reads 20s. It reads 0s for the last second
        // before onFinish.
        int totalMillis=21000;
        int intervalMillis=50;
        // setOnClickListener in initViews makes the button clickable, so this call must come after
        // initViews or the button would accept clicks during the countdown.
        submitButton.setClickable(false);
        countDownTimer =new CountDownTimer(totalMillis,intervalMillis){ //totalMillis是总时间，intervalMillis是每次倒计时减少的时间
            @Override
            public void onTick(long millisUntilFinished) {    //倒计时过程回调
                long secondsLeft=millisUntilFinished/1000;
                submitButton.setText("我已阅读并知晓("+secondsLeft+"s)");
            }

            @Override
            public void onFinish() {    //总时间倒计时结束回调
                // Restores clicks and drops the seconds suffix, so the label changes from the tick
                // form to the plain text.
                submitButton.setClickable(true);
                submitButton.setText("我已阅读并知晓");
            }
        }.start();

    }
    //返回键
    private void onBackClick(View v) {
        finish();
    }
    //提交键
    private void onSubmitClick(View v) {
        // The callback result is cast to RefundOrderEntity, so fetchOrder must deliver that type
        // here or the cast throws ClassCastException.
        orderRequest.fetchOrder(RefundActivity1.this, new DataCallback() {
            @Override
            public void onResult(Object result) {
                RefundOrderEntity orderEntity = (RefundOrderEntity) result;

                // Success is a string match on the code, which must be exactly "00000"; any other
                // code falls to the toast branch.
                if(orderEntity.getCode().equals("00000")){
                    // A null refund number means no refund has been filed yet, so the user goes to
                    // the form; otherwise they go to the status screen.
                    if(orderEntity.getData().getRefundNo()==null){

                        Intent intent=new Intent(RefundActivity1.this,RefundActivity2.class);
                        startActivity(intent);

                        finish();
                    }else{

                        Intent intent=new Intent(RefundActivity1.this,RefundActivity3.class);
                        startActivity(intent);

                        finish();
                    }
                }
                else {
                    Toast.makeText(RefundActivity1.this, orderEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // countDownTimer is set in onCreate, and the null check covers a destroy that happens
        // before startCountdown ran.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
