package unnamed;

import android.content.Context;

/**
 * Asks for the online service page; the answer is an OnlineEntity.
 */
public class OnlineRequest extends AuthTokenProvider {

    public void fetchOnlineService(Context context, String key, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().fetchOnlineService(token, key), callback);
    }
}
