package unnamed;

import android.content.Context;

/**
 * Cancels the logged-in user's account; the answer is a BaseResult.
 */
public class AccountManager extends AuthTokenProvider {

    public void cancel(Context context, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().cancel(token), callback);
    }
}
