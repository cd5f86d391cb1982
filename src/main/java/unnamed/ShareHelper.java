package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a link through the system's share sheet (an ACTION_SEND chooser). The context of the last
 * share is held until release.
 */
public class ShareHelper {

    public Context context;

    public void share(Context context, String url) {
        this.context = context;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void release() {
        context = null;
    }
}
