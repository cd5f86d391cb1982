package unnamed;

import com.elvorio.find.AppContext;
import com.elvorio.find.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The base URL is the setting R.string.server_url, read once
 * when the client is first asked for.
 */
public class ApiClient {

    public static ApiClient instance;
    public final ApiService api;

    public ApiClient(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(AppContext.instance.getString(R.string.server_url));
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
