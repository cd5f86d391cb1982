/*
 * Gives the location tests one phone number to log in with through StubServerTest's login, a grant
 * of both fine and coarse location to the application, and the AMap behind an activity's R.id.map
 * view.
 */
package com.elvorio.find.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.elvorio.find.R;
import com.elvorio.find.StubServerTest;

import org.robolectric.RuntimeEnvironment;

/** The location tests' user, permission and map. */
abstract class LocationTestBase extends StubServerTest {
    static final String PHONE = "13800000007";

    static void login() {
        login(PHONE);
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }
}
