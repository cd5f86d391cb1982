/*
 * Shows the user's existing refund ticket number and status, and offers details or a new
 * application. Each action fetches the order again through OrderRequest.fetchOrder instead of
 * keeping it in a field: onResume, pull-to-refresh, the detail button and the apply button. Status
 * "0", "1" and "2" map to pending, approved and rejected labels. Apply is refused with a toast
 * while the status is "0"; any other status opens RefundActivity2. Details passes the order fields
 * to RefundActivity4 as Intent extras.
 */
package com.elvorio.find.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.RefundOrderEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import unnamed.DataCallback;
import unnamed.OrderRequest;
import unnamed.StatusBarHelper;

public class RefundActivity3 extends BaseActivity {
    private ImageView backButton;
    private SmartRefreshLayout refreshLayout;
    private OrderRequest orderRequest;
    private TextView orderNoView,statusView;
    private Button applyButton,detailButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.getInstance().setDarkText(this, true);
        setContentView(R.layout.activity_refund3);
        // Created before initViews and before onResume, which calls loadOrder and needs it.
        orderRequest=new OrderRequest();
        initViews();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on first display and again on each return to this screen, so the status is reread
        // after visiting the form or the detail screen.
        loadOrder();
    }

    private void initViews(){
        RelativeLayout layout=findViewById(R.id.topBar);
        orderNoView=findViewById(R.id.orderNoView);
        statusView=findViewById(R.id.orderStatusView);
        applyButton=findViewById(R.id.applyButton);
        detailButton=findViewById(R.id.detailButton);

        backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(this::onBackClick);
        applyButton.setOnClickListener(this::onRefundClick);
        detailButton.setOnClickListener(this::onDetailClick);
        refreshLayout=findViewById(R.id.refreshLayout) ;
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }
    //返回
    private void onBackClick(View v){
        finish();
    }
    //详细
    private void onDetailClick(View v){
        orderRequest.fetchOrder(RefundActivity3.this, new DataCallback() {
            @Override
            public void onResult(Object result) {
                RefundOrderEntity orderEntity = (RefundOrderEntity) result;
                Intent intent=new Intent(RefundActivity3.this,RefundActivity4.class);
                // RefundActivity4 must read these exact keys; the status travels under
                // "refundNoState", not "refundStatus".
                intent.putExtra("refundNo",orderEntity.getData().getRefundNo());
                intent.putExtra("refundNoState",orderEntity.getData().getRefundStatus());
                intent.putExtra("refundType",orderEntity.getData().getRefundType());
                intent.putExtra("refundAccount",orderEntity.getData().getRefundAccount());
                intent.putExtra("refundReason",orderEntity.getData().getRefundReason());
                intent.putExtra("rejectReason",orderEntity.getData().getRejectReason());
                intent.putExtra("refundAmount",orderEntity.getData().getRefundAmount());

                startActivity(intent);
            }
        });
    }
    //申请
    private void onRefundClick(View v){
        orderRequest.fetchOrder(RefundActivity3.this, new DataCallback() {
            @Override
            public void onResult(Object result) {
                RefundOrderEntity orderEntity=(RefundOrderEntity)result;

                // Status "0" is the pending state shown by loadOrder. Blocking it prevents a
                // second request while one is under review, and approved or rejected orders may
                // apply again.
                if(orderEntity.getData().getRefundStatus().equals("0")){

                    Toast.makeText(RefundActivity3.this,"当前退款正在审核中，请勿重复提交",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent=new Intent(RefundActivity3.this,RefundActivity2.class);
                    startActivity(intent);

                }
            }
        });

    }
    //刷新
    private void onRefresh(RefreshLayout layout) {
        orderRequest.fetchOrder(RefundActivity3.this, new DataCallback() {
            @Override
            public void onResult(Object result) {
                RefundOrderEntity orderEntity=(RefundOrderEntity)result;
                // The number label is always rewritten. A status outside "0" to "2" matches no
                // branch and leaves the previous status text in place.
                orderNoView.setText("工单号："+orderEntity.getData().getRefundNo());
                if(orderEntity.getData().getRefundStatus().equals("0")){
                    statusView.setText("工单状态：待审批");
                }else if(orderEntity.getData().getRefundStatus().equals("1")){
                    statusView.setText("工单状态：已通过");
                }else if(orderEntity.getData().getRefundStatus().equals("2")){
                    statusView.setText("工单状态：已拒绝");
                }
            }
        });
        refreshLayout.finishRefresh();
    }
    //读取
    private void loadOrder(){
        // Uses the same status mapping as onRefresh; change both together or a refresh and a
        // resume will show different labels.
        orderRequest.fetchOrder(RefundActivity3.this, new DataCallback() {
            @Override
            public void onResult(Object result) {
                RefundOrderEntity orderEntity=(RefundOrderEntity)result;
                orderNoView.setText("工单号："+orderEntity.getData().getRefundNo());
                if(orderEntity.getData().getRefundStatus().equals("0")){
                    statusView.setText("工单状态：待审批");
                }else if(orderEntity.getData().getRefundStatus().equals("1")){
                    statusView.setText("工单状态：已通过");
                }else if(orderEntity.getData().getRefundStatus().equals("2")){
                    statusView.setText("工单状态：已拒绝");
                }
            }
        });

    }
}
