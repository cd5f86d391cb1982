/*
 * Creates a Dialog with a given theme through a small Builder. The Builder collects the context,
 * the style and one view, then builds a dialog whose whole content is that view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style that shows one view.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        public final Context context;
        public final int style;
        public View view;

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Each call makes a new dialog, using whatever view the builder holds at that moment, so
         * setView must be called before create.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, style);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
