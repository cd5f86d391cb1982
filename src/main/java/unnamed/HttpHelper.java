/*
 * Sends asynchronous GET requests through a lazily created shared instance and its single
 * OkHttpClient. request and requestWithParams build an HttpUrl and hand it to enqueue. enqueue
 * passes OkHttp's callback on to the local Callback and closes each response once onSuccess
 * returns.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests on one shared OkHttp client. The callback runs on OkHttp's thread, not the
 * main thread.
 */
public class HttpHelper {

    public static HttpHelper instance;
    public final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onSuccess(Call call, Response response) throws IOException;

        void onFailure(Call call, IOException throwable);
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public void request(String url, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL, before any request is made.
        enqueue(HttpUrl.get(url), callback);
    }

    /**
     * The entries of params are added to the url's query.
     */
    public void requestWithParams(String url, Map<String, String> params, Callback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // The parameters are added after any query the url already has, and addQueryParameter
        // encodes each name and value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(builder.build(), callback);
    }

    public void enqueue(HttpUrl url, final Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed in finally, even when onSuccess throws. So onSuccess must
                // read the body before it returns and must not keep it for later.
                try {
                    callback.onSuccess(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }
}
