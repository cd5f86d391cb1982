package unnamed;

import android.content.Context;

/**
 * Asks for the user's membership; the answer is a UserVIPInfoEntity.
 */
public class VipInfoRequest extends AuthTokenProvider {

    public void requestVipInfo(Context context, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().requestVipInfo(token), callback);
    }
}
