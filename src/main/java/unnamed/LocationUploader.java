package unnamed;

import com.elvorio.find.entity.AddFriendBean;
import com.elvorio.find.entity.DisposeFriendEntity;
import com.elvorio.find.entity.Locationentity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Friend requests and the user's own location fixes; every answer is a BaseResult.
 */
public class LocationUploader extends AuthTokenProvider {

    public void addFriend(AddFriendBean addFriendBean, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().addFriend(token, addFriendBean), callback);
    }

    public void disposeFriend(DisposeFriendEntity disposeFriendEntity, DataCallback callback) {
        requestWithToken(token -> ApiClient.getInstance().getApi().disposeFriend(token, disposeFriendEntity), callback);
    }

    /**
     * Sends one fix stamped with the current time, in the "yyyy-MM-dd HH:mm:ss" form the track
     * screen reads back. locationx is the longitude and locationy the latitude.
     */
    public void uploadLocation(double latitude, double longitude, String address, DataCallback callback) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        Locationentity location = new Locationentity(longitude, latitude, time, address);
        requestWithToken(token -> ApiClient.getInstance().getApi().uploadLocation(token, location), callback);
    }
}
