/*
 * Collects a refund request made of type, account, amount and reason, validates it, and submits it
 * through OrderRequest.submitRefund. The two layouts in typeButtonIds work as a single choice:
 * selectType marks one as selected, while onClick recolors the labels and sets refundType to 1 or
 * 2. initViews presets type 1. A reply whose message is exactly "success" opens RefundActivity3
 * and closes this screen; otherwise the message appears in a toast.
 */
package com.elvorio.find.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.BaseResult;
import com.elvorio.find.entity.RefundBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.DataCallback;
import unnamed.OrderRequest;
import unnamed.StatusBarHelper;

public class RefundActivity2 extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button submitButton;
    /**
     * 1 for the first type layout and 2 for the second; it is sent unchanged in RefundBean.
     */
    private int refundType;
    private OrderRequest orderRequest;
    private TextView typeOneView,typeTwoView;
    private EditText accountInput;
    private EditText amountInput;
    private EditText reasonInput;

    /**
     * Shared by bindTypeListeners and selectType, so adding a type layout means adding its id here
     * and a branch in onClick.
     */
    private final int[] typeButtonIds = new int[]{R.id.typeOneLayout, R.id.typeTwoLayout};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.getInstance().setDarkText(this, true);
        setContentView(R.layout.activity_refund2);
        initViews();
        bindTypeListeners();
        orderRequest=new OrderRequest();
    }
    //绑定
    private void bindTypeListeners() {
        for (int id : typeButtonIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initViews(){
        backButton=findViewById(R.id.backButton);
        submitButton=findViewById(R.id.applyButton);
        typeOneView = findViewById(R.id.typeOneView);
        typeTwoView = findViewById(R.id.typeTwoView);
        accountInput = findViewById(R.id.accountInput);
        amountInput = findViewById(R.id.amountInput);
        reasonInput = findViewById(R.id.reasonInput);

        // Mirrors the type-one branch of onClick; keep the two in step or the first screen and a
        // click will disagree.
        selectType(R.id.typeOneLayout);
        typeOneView.setTextColor(Color.parseColor("#FFFFFF"));
        typeTwoView.setTextColor(Color.parseColor("#999999"));
        refundType=1;

        backButton.setOnClickListener(this::onBackClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }
    private void onBackClick(View v){
        finish();
    }
    //提交
    private void onSubmitClick(View v) {
        // The checks run in order and stop at the first failure, so the user sees one toast at a
        // time. The amount and reason only need to be non-empty.
        if (isValidPhone(accountInput.getText().toString())==false) {
            Toast.makeText(this,"请输入正确的APP账号",Toast.LENGTH_SHORT).show();
        }else if(amountInput.getText().toString().isEmpty()){
            Toast.makeText(this,"退款金额不能为空",Toast.LENGTH_SHORT).show();
        }else if(reasonInput.getText().toString().isEmpty()){
            Toast.makeText(this,"退款原因不能为空",Toast.LENGTH_SHORT).show();
        }else{
            RefundBean refundBean=new RefundBean();
            refundBean.setRefundType(refundType);
            refundBean.setRefundAccount(accountInput.getText().toString());
            refundBean.setRefundAmount(amountInput.getText().toString());
            refundBean.setRefundReason(reasonInput.getText().toString());

            orderRequest.submitRefund(this, refundBean, new DataCallback() {
                @Override
                public void onResult(Object result) {
                    BaseResult baseResult=(BaseResult)result;
                    // Success is judged by the message text alone, and a message of exactly
                    // "success" is required.
                    if(baseResult.getMessage().equals("success")){
                        // Starts the status screen before finishing this one, so back from
                        // RefundActivity3 does not return to this form.
                        Intent intent=new Intent(RefundActivity2.this,RefundActivity3.class);
                        startActivity(intent);

                        Toast.makeText(RefundActivity2.this,"提交成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(RefundActivity2.this,baseResult.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }



    }
    //校验手机号格式
    public static boolean isValidPhone(String phoneNumber) throws PatternSyntaxException {
        // Null and length checks come before the regex, so inputs that are null or not 11
        // characters return false without matching.
        if (phoneNumber == null) {
            return false;
        }
        if(phoneNumber.length()!=11){
            return false;
        }

        // The string needs a 1, then a digit from 3 to 9, then eight more digits. An 11-digit
        // string starting 15 passes; one starting 12 fails.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";
        // The pattern is compiled on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    //退款类型
    @Override
    public void onClick(View v) {
        // Only the two type layouts are registered with this listener; any other id matches
        // neither branch and changes nothing.
        int id = v.getId();
        if (id == R.id.typeOneLayout) {
            selectType(R.id.typeOneLayout);
            typeOneView.setTextColor(Color.parseColor("#FFFFFF"));
            typeTwoView.setTextColor(Color.parseColor("#999999"));
            refundType=1;
        } else if (id == R.id.typeTwoLayout) {
            selectType(R.id.typeTwoLayout);
            typeOneView.setTextColor(Color.parseColor("#999999"));
            typeTwoView.setTextColor(Color.parseColor("#FFFFFF"));
            refundType=2;
        }
    }
    /**
     * Sets selected to true only on the matching id and to false on the rest, so passing either
     * type id leaves exactly one selected. An id not in the array deselects both.
     */
    public void selectType(int selectedId) {
        for (int id : typeButtonIds) {
            findViewById(id).setSelected(id == selectedId);
        }
    }

}
