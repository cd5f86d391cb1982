package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks for the device's OAID (the advertising id that phone vendors' services hand out). No vendor
 * OAID service is part of this build, so every request reports a failure; the answer is posted to
 * the main thread, as a service's answer would arrive later.
 */
public class OaidHelper {
    public static void getOaid(Context context, OaidCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new UnsupportedOperationException("no OAID service on this device")));
    }
}
