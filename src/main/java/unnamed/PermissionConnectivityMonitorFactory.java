package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

/**
 * A factory class that returns an implementation to check for network connectivity if the
 * {@value android.Manifest.permission#ACCESS_NETWORK_STATE} permission is granted to the
 * application and a no-op implementation otherwise.
 */
public class PermissionConnectivityMonitorFactory implements ConnectivityMonitorFactory {

  @Override
  public ConnectivityMonitor build(
      Context context, ConnectivityMonitor.ConnectivityListener listener) {
    // Connectivity can only be queried with ACCESS_NETWORK_STATE, so without it a monitor that
    // does nothing is returned.
    final boolean hasPermission =
        PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
            == PackageManager.PERMISSION_GRANTED;
    // The result is ignored, so this call has no effect on what is returned.
    Log.isLoggable("ConnectivityMonitor", Log.DEBUG);
    return hasPermission
        ? new NetworkConnectivityMonitor(context, listener)
        : new NoOpConnectivityMonitor();
  }
}
