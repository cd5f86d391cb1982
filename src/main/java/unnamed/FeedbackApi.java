package unnamed;

import android.content.Context;

import com.elvorio.find.entity.FeedbackEntity;

/**
 * Sends a feedback; the answer is a BaseResult.
 */
public class FeedbackApi extends AuthTokenProvider {

    public void submitFeedback(FeedbackEntity entity, Context context, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().submitFeedback(token, entity), callback);
    }
}
