package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * Tells the AMap SDK that its privacy terms were shown and whether the user agreed; the SDK
 * refuses to work before both calls.
 */
public class PrivacyHelper {

    public static final PrivacyHelper INSTANCE = new PrivacyHelper();

    public static PrivacyHelper getInstance() {
        return INSTANCE;
    }

    public void setAgreed(Context context, boolean agreed) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, agreed);
    }
}
