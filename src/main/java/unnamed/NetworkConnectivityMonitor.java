/*
 * Watches online state for Glide while registered between onStart and onStop. Each connectivity
 * broadcast recomputes the connected flag, and the listener is called only when that flag actually
 * flips. onStart refreshes the flag before registering so the first broadcast compares against a
 * current value. isRegistered makes repeated starts or stops do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * While started, listens to connectivity broadcasts and tells the listener when the device goes
 * on or off line.
 */
public class NetworkConnectivityMonitor implements ConnectivityMonitor {
    public final Context context;
    public final ConnectivityMonitor.ConnectivityListener listener;
    /**
     * Last state seen. A broadcast that leaves it unchanged stays silent.
     */
    public boolean isConnected;
    public boolean isRegistered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected();
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    };

    public NetworkConnectivityMonitor(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // The application context is kept, so registering and unregistering always go through the
        // same context, whatever was passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service and having no active network both count as offline.
        return info != null && info.isConnected();
    }

    @Override
    public void onStart() {
        if (!isRegistered) {
            isConnected = isConnected();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRegistered = true;
        }
    }

    @Override
    public void onStop() {
        if (isRegistered) {
            context.unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        // Destroy only unregisters, so calling it after onStop is harmless because of the
        // isRegistered check.
        onStop();
    }
}
