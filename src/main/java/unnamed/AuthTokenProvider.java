package unnamed;

import com.elvorio.find.entity.HeaderEntity;
import com.google.gson.Gson;

import java.util.Calendar;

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
        Gson gson = new Gson();
        String jsonObject = gson.toJson(headerEntity);
        try {
            return EncryptUtil.encrypt(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
