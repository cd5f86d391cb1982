/*
 * Displays the details of one refund work order using only the string extras passed by
 * RefundActivity3, without making a request of its own. onCreate binds the views in initViews
 * before reading the extras, because the values are written straight into those views. The
 * rejection row is shown only for status "2".
 */
package com.elvorio.find.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvorio.find.R;

import unnamed.StatusBarHelper;

public class RefundActivity4 extends AppCompatActivity {
    private TextView orderNoView,statusView,typeView,accountView,reasonView,rejectView,amountView;
    private View rejectLayout;
    private ImageView backButton;
    private String refundNo,refundStatus,refundTypeCode,refundAccount,refundReason,rejectReason,refundAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.getInstance().setDarkText(this, true);
        setContentView(R.layout.activity_refund4);
        initViews();

        Intent intent=getIntent();
        refundNo=intent.getStringExtra("refundNo");
        // The status arrives under the key "refundNoState", which matches the key the sender uses.
        refundStatus=intent.getStringExtra("refundNoState");
        refundTypeCode=intent.getStringExtra("refundType");
        refundAccount=intent.getStringExtra("refundAccount");
        refundReason=intent.getStringExtra("refundReason");
        rejectReason=intent.getStringExtra("rejectReason");
        refundAmount=intent.getStringExtra("refundAmount");

        orderNoView.setText("工单号："+refundNo);
        // Status codes are 0 for pending, 1 for approved and 2 for rejected; for any other value
        // the status text and the rejection views keep the layout's defaults.
        if(refundStatus.equals("0")){
            statusView.setText("工单状态：待审批");
            rejectView.setVisibility(View.GONE);
            rejectLayout.setVisibility(View.GONE);
        }else if(refundStatus.equals("1")){
            statusView.setText("工单状态：已通过");
            rejectView.setVisibility(View.GONE);
            rejectLayout.setVisibility(View.GONE);
        }else if(refundStatus.equals("2")){
            statusView.setText("工单状态：已拒绝");
            rejectView.setVisibility(View.VISIBLE);
            rejectLayout.setVisibility(View.VISIBLE);
        }
        // Type codes follow the form's refundType: 1 for functional issues and 2 for other issues;
        // any other code leaves the type text unset.
        if(refundTypeCode.equals("1")){
            typeView.setText("退款分类：功能问题");
        }else if(refundTypeCode.equals("2")){
            typeView.setText("退款分类：其他问题");
        }
        // String concatenation turns a missing extra into the text "null" instead of failing.
        accountView.setText("退款账号："+refundAccount);
        reasonView.setText("退款原因："+refundReason);
        rejectView.setText("拒绝原因："+rejectReason);
        amountView.setText("退款金额："+refundAmount);

    }

    private void initViews(){
        orderNoView=findViewById(R.id.orderNoView);
        statusView=findViewById(R.id.statusView);
        typeView=findViewById(R.id.typeView);
        accountView=findViewById(R.id.accountView);
        reasonView=findViewById(R.id.reasonView);
        rejectView=findViewById(R.id.rejectView);
        amountView=findViewById(R.id.amountView);
        rejectLayout=findViewById(R.id.rejectLayout);

        backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(this::onBackClick);
    }
    //返回
    private void onBackClick(View v){
        finish();
    }
}
