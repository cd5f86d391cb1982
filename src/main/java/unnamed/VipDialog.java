/*
 * A CustomDialog with two buttons: cancel only dismisses, while open dismisses and then starts
 * PayActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvorio.find.R;
import com.elvorio.find.activity.my.PayActivity;

/**
 * Tells a user who is not a member that the service needs VIP, and leads to PayActivity.
 */
public class VipDialog extends CustomDialog {
    public final Activity activity;

    public VipDialog(Context context, Activity activity) {
        super(context, R.style.CustomDialog);
        // PayActivity is started from this activity, not from the dialog's own context.
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        findViewById(R.id.tv_vip_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_vip_open).setOnClickListener(v -> {
            // Dismissing before the start means the dialog is already gone when the user returns
            // from the pay screen.
            dismiss();
            activity.startActivity(new Intent(activity, PayActivity.class));
        });
    }
}
