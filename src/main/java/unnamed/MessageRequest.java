/*
 * Both calls are built the same way: a lambda receives the token from requestWithToken and makes
 * the API call, and the callback is passed along unchanged.
 */
package unnamed;

import android.content.Context;

import com.elvorio.find.entity.MessageFriendEntity;

/**
 * The user's messages: requestMessages answers a MessageEntity, deleteMessage a BaseResult.
 */
public class MessageRequest extends AuthTokenProvider {

    public void requestMessages(Context context, MessageFriendEntity page, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().requestMessages(token, page), callback);
    }

    /**
     * Only the message id and the token are sent.
     */
    public void deleteMessage(int messageId, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().deleteMessage(token, messageId), callback);
    }
}
