package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Used when connectivity cannot be observed (no ACCESS_NETWORK_STATE): reports nothing.
 */
public class NoOpConnectivityMonitor implements ConnectivityMonitor {

    @Override
    public void onStart() {
        // nothing to watch
    }

    @Override
    public void onStop() {
        // nothing to release
    }

    @Override
    public void onDestroy() {
        // nothing to release
    }
}
