/*
 * Adds three tab fragments once and then only shows or hides them, and three more buttons open
 * separate safety screens. The location permission is requested on first creation and checked
 * again on every resume and every permission result. When it turns from denied to granted, the
 * app-wide location client in AppContext is restarted.
 */
package com.elvorio.find;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvorio.find.activity.safety.CallActivity;
import com.elvorio.find.activity.safety.CompassActivity;
import com.elvorio.find.activity.safety.DisguisedActivity;

import unnamed.FriendListFragment;
import unnamed.LocationMapFragment;
import unnamed.MineFragment;
import unnamed.StatusBarHelper;

/**
 * Hosts the map, friends and mine tabs under a bottom bar; the bar also leads to the safety tools.
 * It asks for the location permission that the map and friends tabs check.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both permissions are checked together: isLocationGranted is true only when each one is
     * granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public Fragment[] fragments;
    public TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) gets past its early return.
     */
    public int current = -1;
    /**
     * The permission state last seen; onLocationPermission compares against it so that location
     * restarts only when the state changes from denied to granted.
     */
    public boolean locationGranted;

    /**
     * Turns the checked lookup failure into an unchecked IllegalStateException for the caller.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarHelper.getInstance().setDarkText(this, true);
        fragments = new Fragment[]{new LocationMapFragment(), new FriendListFragment(), new MineFragment()};
        tabs = new TextView[]{findViewById(R.id.tab_map), findViewById(R.id.tab_friend), findViewById(R.id.tab_mine)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every fragment is added hidden in one transaction, and showTab then only toggles
            // visibility, so each fragment keeps its state across tab switches.
            transaction.add(R.id.main_container, fragments[i]).hide(fragments[i]);
            tabs[i].setOnClickListener(this);
        }
        // commitNow applies the adds at once, before showTab starts its own transaction on the
        // same fragments.
        transaction.commitNow();
        findViewById(R.id.tab_call).setOnClickListener(this);
        findViewById(R.id.tab_compass).setOnClickListener(this);
        findViewById(R.id.tab_disguised).setOnClickListener(this);
        showTab(0);
        // Seeds the stored state, so the first onResume does not restart location when the
        // permission was already granted.
        locationGranted = isLocationGranted();
        if (!locationGranted) {
            // onRequestPermissionsResult does not check request code 1; it checks the permissions
            // again whatever the code.
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onLocationPermission();
    }

    public boolean isLocationGranted() {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Location updates started without the permission bring no fixes: once it is granted, here or
     * in the system settings, they start again.
     */
    public void onLocationPermission() {
        boolean granted = isLocationGranted();
        // Example: the permission is denied at creation, so locationGranted is false, and the user
        // then grants it in the dialog; granted is true, so location restarts once, and a later
        // resume finds both true and does nothing.
        if (granted && !locationGranted) {
            AppContext.instance.restartLocation();
        }
        locationGranted = granted;
    }

    public void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
        transaction.commitNow();
        current = index;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_map) {
            showTab(0);
        } else if (id == R.id.tab_friend) {
            showTab(1);
        } else if (id == R.id.tab_mine) {
            showTab(2);
        } else if (id == R.id.tab_call) {
            startActivity(new Intent(this, CallActivity.class));
        } else if (id == R.id.tab_compass) {
            startActivity(new Intent(this, CompassActivity.class));
        } else if (id == R.id.tab_disguised) {
            startActivity(new Intent(this, DisguisedActivity.class));
        }
    }
}
