/*
 * Sends an agree decision for one friend-request row by passing the message's friend id with the
 * value 1 to AppContext.locationUploader.disposeFriend (RejectClickListener sends 2); an
 * AgreeCallback built from this listener then updates the same holder.
 */
package unnamed;

import android.view.View;

import com.elvorio.find.AppContext;
import com.elvorio.find.entity.DisposeFriendEntity;

public class AgreeClickListener implements View.OnClickListener {
    public final FriendRequestAdapter adapter;
    public final int position;
    public final FriendRequestAdapter.MessageViewHolder holder;

    public AgreeClickListener(FriendRequestAdapter adapter, int position, FriendRequestAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Adapter row 0 is the header, so position - 1 indexes messages.
        AppContext.locationUploader.disposeFriend(new DisposeFriendEntity(adapter.messages.get(position - 1).getFriendId(), 1),new AgreeCallback(this));
    }
}
