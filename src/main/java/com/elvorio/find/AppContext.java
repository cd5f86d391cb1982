package com.elvorio.find;

import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elvorio.find.entity.FirstEvent;
import com.elvorio.find.entity.WebSocketEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.ChatWebSocketClient;
import unnamed.FriendDialogs;
import unnamed.LocationUploader;
import unnamed.PrefsHelper;
import unnamed.PrivacyHelper;
import unnamed.WebSocketMessageListener;

public class AppContext extends Application implements Application.ActivityLifecycleCallbacks, AMapLocationListener {

    public static AppContext instance;
    public static LocationUploader locationUploader;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ChatWebSocketClient webSocketClient;
    public AMapLocationClient locationClient;
    public Geocoder geocoder;
    /**
     * The screen in front, where an incoming friend request is shown.
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefsHelper.init(this);
        locationUploader = new LocationUploader();
        registerActivityLifecycleCallbacks(this);
        // The SDKs that need consent start only once the privacy dialog was agreed.
        if (PrefsHelper.getBoolean("privacy")) {
            initPrivacyPolicy();
        }
        initWebSocket();
    }

    /**
     * Runs after the user agreed to the privacy policy: consent for the location SDK, then the
     * location updates.
     */
    public void initPrivacyPolicy() {
        PrivacyHelper.getInstance().setAgreed(this, true);
        if (locationClient != null) {
            return;
        }
        geocoder = new Geocoder(this);
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the location updates again, once the location permission was granted after they started.
     */
    public void restartLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * Each fix is stored for the screens, announced to the map tab, and uploaded for a logged-in
     * user.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        PrefsHelper.putString("latitude", String.valueOf(location.getLatitude()));
        PrefsHelper.putString("longitude", String.valueOf(location.getLongitude()));
        String address = location.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = findAddress(location.getLatitude(), location.getLongitude());
        }
        PrefsHelper.putString("address", address);
        PrefsHelper.putString("accuracy", String.valueOf(location.getAccuracy()));
        EventBus.getDefault().post(new FirstEvent("LocationFragment"));
        EventBus.getDefault().post(new FirstEvent("GuardFragment"));
        if (PrefsHelper.getString("userID") != null) {
            locationUploader.uploadLocation(location.getLatitude(), location.getLongitude(), address, null);
        }
    }

    /**
     * AMap gives no address when its address service can't be reached; Android's geocoder may.
     */
    public String findAddress(double latitude, double longitude) {
        try {
            List<Address> found = geocoder.getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                return found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the socket with the stored token; does nothing when no user is stored.
     */
    public void initWebSocket() {
        String token = PrefsHelper.getString("userID");
        if (token == null) {
            return;
        }
        closeSocket();
        try {
            webSocketClient = new ChatWebSocketClient(getString(R.string.socket_url), token, new WebSocketMessageListener() {
                @Override
                public void onReceive(final WebSocketEntity webSocketEntity) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentActivity != null) {
                                FriendDialogs.getInstance().showFriendRequest(currentActivity, webSocketEntity);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a logout or login: the old socket is closed, and a new one opens only for a stored user.
     */
    public void resumeSocket() {
        closeSocket();
        initWebSocket();
    }

    public void closeSocket() {
        if (webSocketClient != null) {
            ChatWebSocketClient client = webSocketClient;
            webSocketClient = null;
            client.messageListener = null;
            try {
                client.closeBlocking();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A local close schedules a reconnect of this client; it is replaced, so cancel it.
            client.stopPingTimer();
            if (client.reconnectTimer != null) {
                client.reconnectTimer.cancel();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
