package unnamed;

import com.elvorio.find.entity.HeaderEntity;
import com.google.gson.Gson;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AuthTokenProvider {

    /**
     * Returns null when no user id is stored or encryption throws; the current time in the payload
     * makes each token differ.
     */
    public String generateToken() {
        String userId = PrefsHelper.getString("userID");
        if (userId == null) {
            return null;
        }

        long timestamp = Calendar.getInstance().getTimeInMillis();
        HeaderEntity headerEntity = new HeaderEntity(PrefsHelper.getString("userID"), String.valueOf(timestamp));
        String json = new Gson().toJson(headerEntity);
        try {
            return EncryptUtil.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The request classes' one way to the server: no request is made when generateToken returns
     * null. The request runs on the io scheduler and its result arrives on the main thread, so
     * callbacks may touch views. Errors are dropped, so the callback runs only when a result
     * arrives; a null callback discards it.
     */
    protected <T> void requestWithToken(Func1<String, Observable<T>> request, final DataCallback callback) {
        String token = generateToken();
        if (token == null) {
            return;
        }
        request.call(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(T result) {
                        if (callback != null)
                            callback.onResult(result);
                    }
                });
    }
}
