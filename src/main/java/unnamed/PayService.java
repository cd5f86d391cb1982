package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.elvorio.find.activity.my.PayActivity;
import com.elvorio.find.entity.ZfEntity;

/**
 * The pay screen's requests: VipPriceEntity, PayStateEntity, WxInfoBean and ZfInfoBean answers.
 */
public class PayService extends AuthTokenProvider {

    public void requestVipPrices(Context context, String appType, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().requestVipPrices(token, appType), callback);
    }

    public void requestPayState(Context context, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().requestPayState(token), callback);
    }

    public void requestWxPayOrder(Context context, ZfEntity zfEntity, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().requestWxPayOrder(token, zfEntity), callback);
    }

    public void requestAliPayOrder(Context context, ZfEntity zfEntity, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().requestAliPayOrder(token, zfEntity), callback);
    }

    /**
     * A logged-in user has no need to log in, so the tap goes on to paying for the selected
     * option, as the buy button does.
     */
    public void handleLoggedInClick(PayActivity activity) {
        if (activity.vipItems.isEmpty()) {
            Toast.makeText(activity, "支付系统故障", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.requestPay(activity.vipItems.get(activity.selectedIndex));
    }
}
