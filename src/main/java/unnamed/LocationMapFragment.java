/*
 * Shows a map with the last saved location and address, both read from PrefsHelper. It also offers
 * buttons that open the location or add-friend screens when a user ID is stored, or the login
 * screen with a toast when none is. onCreateView inflates the layout once, reuses it later, wires
 * the clicks and stamps the current time. It then calls initMap for a default center and
 * showSavedLocation for the stored position. onResume refreshes the address and time from login
 * and permission state and registers with EventBus, and onPause unregisters. Events named
 * "LocationFragment" and "GuardFragment" redraw the marker or the address.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.elvorio.find.R;
import com.elvorio.find.activity.AddFriendActivity;
import com.elvorio.find.activity.LocationActivity;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.WelcomeActivity;
import com.elvorio.find.entity.FirstEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationMapFragment extends Fragment implements AMap.OnMapClickListener {
    /**
     * Kept across onCreateView calls, so the inflated layout and its map view are reused rather
     * than rebuilt.
     */
    public View rootView;
    public MapView mapView;
    public AMap map;
    public SimpleDateFormat dateFormat;

    public TextView addressText;
    public TextView timeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The privacy display and consent flags are set on every view creation, before the map
        // view is created.
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        // On the first call this inflates the layout and creates the map. Later calls detach the
        // cached view from its old parent, because Android throws if a view that already has a
        // parent is added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guard, container, false);
            mapView = rootView.findViewById(R.id.map);
            // The map view gets the saved state before getMap is called on it.
            mapView.onCreate(savedInstanceState);
            if (map == null) {
                map = mapView.getMap();
            }
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        rootView.findViewById(R.id.btn_sos).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored "userID" is the only test for being logged in. The screen opens for the
                // user themself: id 0, not virtual, with the saved phone number.
                if (PrefsHelper.getString("userID") != null) {
                    Intent intent = new Intent(getContext(), LocationActivity.class);
                    intent.putExtra("userID", 0);
                    intent.putExtra("name", "本人");
                    intent.putExtra("isVirtual", false);
                    intent.putExtra("phone", PrefsHelper.getString("phonenumber"));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Does the same as the handler above, through openSelfLocation.
        rootView.findViewById(R.id.btn_bottom_self).setOnClickListener(view -> openSelfLocation(view));
        // Pattern gives a 24-hour time with seconds; the same format is reused in onResume.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeText = rootView.findViewById(R.id.time);
        // 获取当前时间
        timeText.setText(dateFormat.format(new Date().getTime()));
        addressText = rootView.findViewById(R.id.address);
        rootView.findViewById(R.id.name_fake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the location screen for a virtual friend: isVirtual is true and the phone
                // is a fixed masked string.
                if (PrefsHelper.getString("userID") != null) {
                    Intent intent = new Intent(getContext(), LocationActivity.class);
                    intent.putExtra("userID", 0);
                    intent.putExtra("name", "虚拟好友");
                    intent.putExtra("isVirtual", true);
                    intent.putExtra("phone", "130****0000");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // guard1 and guard2 behave the same way: both open AddFriendActivity once logged in.
        rootView.findViewById(R.id.guard1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsHelper.getString("userID") != null) {
                    Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(R.id.guard2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsHelper.getString("userID") != null) {
                    Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // initMap must run first; showSavedLocation then moves the camera to the saved
        // coordinates, if there are any, instead of the default center.
        initMap();
        showSavedLocation();
        return rootView;
    }

    private void openSelfLocation(View view) {
        if (PrefsHelper.getString("userID") != null) {
            Intent intent = new Intent(getContext(), LocationActivity.class);
            intent.putExtra("userID", 0);
            intent.putExtra("name", "本人");
            intent.putExtra("isVirtual", false);
            intent.putExtra("phone", PrefsHelper.getString("phonenumber"));
            startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
            Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, because EventBus throws if the
        // same subscriber registers twice.
        mapView.onPause();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy that happens before onCreateView has created the map view.
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    /**
     * MAIN thread mode delivers events on the main thread, so views and the map can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // 更新 定位、经纬度、地址
        if (event.getMsg().equals("LocationFragment")) {
            if (PrefsHelper.getString("latitude") != null && PrefsHelper.getString("longitude") != null) {
                // Values are trimmed here before parsing, unlike in showSavedLocation.
                Double latitude = Double.parseDouble(PrefsHelper.getString("latitude").trim());
                Double longitude = Double.parseDouble(PrefsHelper.getString("longitude").trim());
                // A latitude of exactly 0 is treated as no location, so the map is left unchanged.
                if (latitude != 0) {
                    LatLng centerPos = new LatLng(latitude, longitude);
                    // Clearing first leaves only this single marker on the map.
                    map.clear();
                    map.moveCamera(CameraUpdateFactory.changeLatLng(centerPos));
                    MarkerOptions markerOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.constant_map_location)))
                            .position(new LatLng(latitude, longitude));
                    map.addMarker(markerOptions);
                }
            }
        }

        if (event.getMsg().equals("GuardFragment")) {
            // Logged in with location on but no or a blank address leaves the previous text in place.
            if (PrefsHelper.getString("userID") == null) {
                addressText.setText("当前暂未登录，立即点击登录");
            } else if (WelcomeActivity.isLocationEnabled(getContext())) {
                if (PrefsHelper.getString("address") != null && !PrefsHelper.getString("address").trim().isEmpty()) {
                    addressText.setText(PrefsHelper.getString("address"));
                }
            } else {
                addressText.setText("最后位置：暂未开启位置授权，请先开启位置权限");
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on the map removes all markers, including the saved-location marker.
        map.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
//        验证账号是否是登录状态，未登录提示请先登录，已登录查看当前状态
        if (PrefsHelper.getString("userID") == null) {
            addressText.setText("当前暂未登录，立即点击登录");
            timeText.setText(dateFormat.format(new Date().getTime()));
        } else if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // When logged in with permission but the address is blank, neither the address nor the
            // time text changes.
            if (PrefsHelper.getString("address") != null && !PrefsHelper.getString("address").trim().isEmpty()) {
                addressText.setText(PrefsHelper.getString("address"));
                timeText.setText(dateFormat.format(new Date().getTime()));
            }
        } else {
            addressText.setText("最后位置：暂未开启位置授权，请先开启位置权限");
            timeText.setText(dateFormat.format(new Date().getTime()));
        }

        // The map view must be resumed alongside the fragment, and registration happens last so
        // events arrive only while resumed.
        mapView.onResume();
        //注作用：取得相关的事件
        EventBus.getDefault().register(this);
    }

    public final void showSavedLocation() {
        //地图经纬度
        if (PrefsHelper.getString("latitude") != null && PrefsHelper.getString("longitude") != null) {
            // Values are parsed without trimming, unlike in the event handler.
            Double latitude = Double.parseDouble(PrefsHelper.getString("latitude"));
            Double longitude = Double.parseDouble(PrefsHelper.getString("longitude"));
            // A latitude of 0 skips the marker, so the camera stays on the default center from
            // initMap.
            if (latitude != 0) {
                LatLng centerPos = new LatLng(latitude, longitude);
                map.clear();
                map.moveCamera(CameraUpdateFactory.changeLatLng(centerPos));
                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.constant_map_location)))
                        .position(new LatLng(latitude, longitude));
                map.addMarker(markerOptions);
            }
        }

        // The address text is set only when it is non-blank, so the layout's initial text remains
        // otherwise.
        if (PrefsHelper.getString("address") != null && !PrefsHelper.getString("address").trim().isEmpty()) {
            addressText.setText(PrefsHelper.getString("address"));
        }
    }

    public final void initMap() {
        // Fixed default center at zoom level 17; the zoomTo call that follows applies the same
        // zoom again.
        LatLng centerPos = new LatLng(28.22830, 112.93890);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPos, 17));
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        //设置定位按钮消失
        map.getUiSettings().setMyLocationButtonEnabled(false);


        // 隐藏缩放按钮
        map.getUiSettings().setZoomControlsEnabled(false);
        // 关闭定位图层
        map.setMyLocationEnabled(false);
        // A negative bottom margin is passed for the map logo.
        map.getUiSettings().setLogoBottomMargin(-50);
        // Registers this fragment so that taps reach onMapClick.
        map.setOnMapClickListener(this);
    }
}
