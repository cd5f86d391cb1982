/*
 * Checks LocationMapFragment, the first of MainActivity's fragments, through two flows. The first
 * logs in, answers the permission request with grants, then feeds simulated GPS fixes through
 * LocationManager until a latitude lands in preferences, and compares the stored, shown and
 * uploaded positions. The second starts logged out, where every button leads to LoginActivity,
 * then logs in, grants permission, checks the address text after each resume and checks the intent
 * each of the five buttons starts.
 */
package com.elvorio.find.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.model.LatLng;
import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.AddFriendActivity;
import com.elvorio.find.activity.LocationActivity;
import com.elvorio.find.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.LocationMapFragment;
import unnamed.PrefsHelper;

/** The map tab of MainActivity and the location fixes it shows. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest extends LocationTestBase {

    static LocationMapFragment tab(MainActivity main) {
        // The map tab is fragments[0]; the cast fails if some other fragment is put first.
        return (LocationMapFragment) main.fragments[0];
    }

    @Test
    public void permissionIsAskedAndAFixAfterTheGrantIsStoredShownAndUploaded() {
        login();
        // The privacy consent starts the location SDK, which reads Android's LocationManager,
        // before the permission is granted; offline the address comes from the geocoder.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppContext.instance.initPrivacyPolicy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request made during setup; its code and permissions are handed back below with two
        // grants, as if the user accepted both.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(request.requestedPermissions));
        // The grant is made before the result is delivered, so any permission check made while
        // handling it sees both permissions granted.
        grantLocation();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "浙江省杭州市西湖区");
        // The shadowed geocoder answers every fromLocation lookup with this one address, which
        // becomes the expected address text.
        shadowOf(AppContext.instance.geocoder).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.2741);
        location.setLongitude(120.1551);
        location.setAccuracy(12f);
        // At most 30 rounds, stopping once a latitude is stored: each round stamps the fix with
        // the current wall and elapsed times, delivers it, advances the main looper by a second
        // and drains every looper so callbacks queued on other loopers run too.
        for (int i = 0; i < 30 && PrefsHelper.getString("latitude") == null; i++) {
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }

        // The SDK hands over the position converted to China's GCJ-02, a few hundred metres off.
        double latitude = Double.parseDouble(PrefsHelper.getString("latitude"));
        double longitude = Double.parseDouble(PrefsHelper.getString("longitude"));
        // A tolerance of 0.01 degrees, about 1.1 km of latitude, covers the conversion's offset.
        assertEquals(30.2741, latitude, 0.01);
        assertEquals(120.1551, longitude, 0.01);
        assertEquals("12.0", PrefsHelper.getString("accuracy"));
        // The marker has to match the stored, converted values to 1e-9, so both come from the same
        // converted fix.
        LatLng marker = tab(main).map.getMapScreenMarkers().get(0).getPosition();
        assertEquals(latitude, marker.latitude, 1e-9);
        assertEquals(longitude, marker.longitude, 1e-9);
        assertEquals("浙江省杭州市西湖区", tab(main).addressText.getText().toString());
        // The upload may reach the stub server later than the stored values, so this polls the
        // server's record for the phone.
        waitFor(() -> StubServer.locations(PHONE).size() > 0);
        assertEquals(longitude, StubServer.locations(PHONE).get(0).lng, 1e-9);
        assertEquals("浙江省杭州市西湖区", StubServer.locations(PHONE).get(0).address);
    }

    @Test
    public void loggedOutThenWithoutAndWithPermissionThenEachButton() {
        // Stored before any login; the tab shows this text only after login and the grant, which
        // shows that it reads the address from preferences.
        PrefsHelper.putString("address", "湖南省长沙市岳麓区");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("当前暂未登录，立即点击登录", tab(main).addressText.getText().toString());
        // The order matters for the second loop: sos and self open LocationActivity, name_fake
        // opens it virtual, and both guards open AddFriendActivity.
        int[] buttons = {R.id.btn_sos, R.id.btn_bottom_self, R.id.name_fake, R.id.guard1, R.id.guard2};
        for (int id : buttons) {
            // The reset makes each button's toast checked on its own rather than left over from
            // the previous button.
            ShadowToast.reset();
            tab(main).rootView.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), started(main));
            assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
        }
        login();
        // Pausing and resuming makes the tab refresh, so it picks up the new login and then the
        // permission grant.
        controller.pause().resume();
        assertEquals("最后位置：暂未开启位置授权，请先开启位置权限", tab(main).addressText.getText().toString());
        grantLocation();
        controller.pause().resume();
        assertEquals("湖南省长沙市岳麓区", tab(main).addressText.getText().toString());

        Intent[] opened = new Intent[5];
        for (int i = 0; i < 5; i++) {
            tab(main).rootView.findViewById(buttons[i]).performClick();
            // Taking the started intent after each click keeps opened[i] paired with buttons[i].
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        for (int i = 0; i < 2; i++) {
            assertEquals(LocationActivity.class.getName(), opened[i].getComponent().getClassName());
            // Both own-location buttons pass userID 0, isVirtual false and the logged-in phone.
            assertEquals(0, opened[i].getIntExtra("userID", -1));
            assertFalse(opened[i].getBooleanExtra("isVirtual", true));
            assertEquals(PHONE, opened[i].getStringExtra("phone"));
        }
        assertTrue(opened[2].getBooleanExtra("isVirtual", false));
        assertEquals(AddFriendActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals(AddFriendActivity.class.getName(), opened[4].getComponent().getClassName());
    }
}
