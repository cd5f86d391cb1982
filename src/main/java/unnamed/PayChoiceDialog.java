/*
 * Builds a payment dialog. The rows of the enabled ways to pay act as a two-way radio group
 * through their selected state, and the confirm button reads that state to choose which listener
 * call to make. Closing reports onCancel. Confirming dismisses the dialog first and then calls
 * onAliPay or onWxPay.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvorio.find.R;

/**
 * Lets the user pick Alipay or WeChat Pay for an amount; a status of 1 shows that way to pay.
 */
public class PayChoiceDialog {

    public interface OnPayChoiceListener {
        void onCancel();

        void onAliPay();

        void onWxPay();
    }

    /**
     * The dialog from the most recent show call; each call replaces it.
     */
    public Dialog dialog;

    public void show(Context context, String price, String payPrice, int alipayStatus, int wxpayStatus,
                     final OnPayChoiceListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_choice, null);
        ((TextView) view.findViewById(R.id.tv_pay_price)).setText("¥" + price);
        ((TextView) view.findViewById(R.id.tv_pay_confirm)).setText("确认支付 ¥" + payPrice);
        final View aliRow = view.findViewById(R.id.ll_alipay);
        final View wxRow = view.findViewById(R.id.ll_wxpay);
        aliRow.setVisibility(alipayStatus == 1 ? View.VISIBLE : View.GONE);
        wxRow.setVisibility(wxpayStatus == 1 ? View.VISIBLE : View.GONE);
        // The first open way to pay starts selected.
        aliRow.setSelected(alipayStatus == 1);
        // WeChat starts selected only when Alipay is off. Statuses (0,1) select WeChat, (1,1)
        // select Alipay, and (0,0) select neither.
        wxRow.setSelected(alipayStatus != 1 && wxpayStatus == 1);
        aliRow.setOnClickListener(v -> {
            aliRow.setSelected(true);
            wxRow.setSelected(false);
        });
        wxRow.setOnClickListener(v -> {
            wxRow.setSelected(true);
            aliRow.setSelected(false);
        });
        dialog = new CustomDialog.Builder(context, R.style.CustomDialog).setView(view).create();
        dialog.setOnCancelListener(d -> listener.onCancel());
        // Close goes through cancel so that the cancel listener reports onCancel.
        view.findViewById(R.id.iv_pay_close).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.tv_pay_confirm).setOnClickListener(v -> {
            // With neither row selected the tap does nothing. Dismiss, unlike cancel, does not
            // fire onCancel.
            if (aliRow.isSelected()) {
                dialog.dismiss();
                listener.onAliPay();
            } else if (wxRow.isSelected()) {
                dialog.dismiss();
                listener.onWxPay();
            }
        });
        dialog.show();
    }
}
