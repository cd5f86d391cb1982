/*
 * Handles the dialog's confirm button by asking messageRequest.deleteMessage to delete the message
 * at adapter position - 1, with a DeleteCallback that updates the list and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final FriendRequestAdapter adapter;
    public final int position;
    public final Dialog dialog;

    public DeleteClickListener(FriendRequestAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.messageRequest.deleteMessage(adapter.messages.get(position - 1).getId(), new DeleteCallback(this));
    }
}
