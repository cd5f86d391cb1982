/*
 * Wraps three friend endpoints: delete, paged list and remark update. Each method takes a token
 * from generateToken of AuthTokenProvider and, only when it is non-null, sends the request through
 * ApiClient's shared API on an IO thread and handles the result on the main thread. A delivered
 * result goes to the caller's callback if one was given. A failure shows a long toast and leaves
 * the callback uncalled, so the caller hears nothing back in that case.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.elvorio.find.AppContext;
import com.elvorio.find.entity.BaseResult;
import com.elvorio.find.entity.FriendListEntity;
import com.elvorio.find.entity.FriendRemarkEntity;
import com.elvorio.find.entity.MessageFriendEntity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendService extends AuthTokenProvider {

    /**
     * With a null token nothing is sent, and neither the callback nor a toast runs.
     */
    public void deleteFriend(int friendId, final DataCallback callback) {
        String token = generateToken();

        if (token != null) {
            // subscribeOn moves the network call off the caller's thread; observeOn brings the
            // toast and callback back to the main thread, where UI work is allowed.
            ApiClient.getInstance().getApi().deleteFriend(token, friendId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        // A failure is told as a long toast, as in requestFriendList; the
                        // callback runs only when a result arrives.
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AppContext.instance, "当前网络信号差或者无网络，请更换网络重试", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BaseResult baseResult) {

                            // A null callback still sends the request; the result is just dropped.
                            if (callback != null)
                                callback.onResult(baseResult);
                        }
                    });
        }
    }

    /**
     * pageNum and pageSize are passed unchanged in a MessageFriendEntity. The failure toast uses
     * the given context, while the other two methods use AppContext.instance.
     */
    public void requestFriendList(final Context context, int pageNum, int pageSize, final DataCallback callback) {
        String token = generateToken();
        if (token != null) {
            ApiClient.getInstance()
                    .getApi()
                    .requestFriendList(token, new MessageFriendEntity(pageNum, pageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FriendListEntity>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure is reported as a long toast. The callback is still not
                            // called.
                            Toast.makeText(context, "当前网络信号差或者无网络，请更换网络重试", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(FriendListEntity friendList) {
                            if (callback != null)
                                callback.onResult(friendList);
                        }
                    });
        }
    }


    /**
     * Sends the friend's user id and new remark as one FriendRemarkEntity; the result reaches the
     * callback unchanged.
     */
    public void updateFriendRemark(int friendUserId, String remark, final DataCallback callback) {
        String token = generateToken();
        if (token != null) {
            ApiClient.getInstance()
                    .getApi()
                    .updateFriendRemark(token, new FriendRemarkEntity(friendUserId, remark))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResult>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AppContext.instance, "当前网络信号差或者无网络，请更换网络重试", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BaseResult baseResult) {
                            if (callback != null)
                                callback.onResult(baseResult);
                        }

                    });
        }
    }
}
