package unnamed;

import android.content.Context;

import com.elvorio.find.entity.LocationPageEntity;

/**
 * Loads the points of a track; the answer is a LocationBean.
 */
public class LocationPresenter extends AuthTokenProvider {

    public void loadLocations(Context context, LocationPageEntity entity, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().loadLocations(token, entity), callback);
    }
}
