/*
 * Each call builds its API call in a lambda that requestWithToken hands the token to. fetchOrder
 * sends only the token, and submitRefund also sends the refund form.
 */
package unnamed;

import android.content.Context;

import com.elvorio.find.entity.RefundBean;

/**
 * The refund ticket: fetchOrder answers a RefundOrderEntity, submitRefund a BaseResult.
 */
public class OrderRequest extends AuthTokenProvider {

    public void fetchOrder(Context context, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().fetchOrder(token), callback);
    }

    public void submitRefund(Context context, RefundBean refundBean, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().submitRefund(token, refundBean), callback);
    }
}
