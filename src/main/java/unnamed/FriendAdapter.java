/*
 * Binds a paged list of friends to RecyclerView rows and forwards each row's taps to one listener.
 * A caller sets the listener before any row is bound, because every click lambda calls it
 * directly. Pages then come in through setData, which keeps the list and the shown rows in step by
 * reporting a full data change.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvorio.find.R;
import com.elvorio.find.entity.FriendListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the friend list: the remark (or the phone when no remark is set) and the last position.
 * Taps are handed to the OnFriendItemClickListener with the row's adapter position.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.FriendViewHolder> {

    public Context context;
    /**
     * Holds the rows of every page loaded so far, in arrival order. setData is the only method
     * here that changes it.
     */
    public List<FriendListEntity.DataBean.ListBean> list = new ArrayList<>();
    public OnFriendItemClickListener listener;

    public interface OnFriendItemClickListener {
        void onEditRemark(int position);

        void onDelete(int position);

        void onOpenPay();

        /**
         * index is the adapter position, and name is the text the row shows: the remark, or the
         * phone when there is none.
         */
        void onItemClick(int index, Integer friendId, String name, String phone);
    }

    public FriendAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnFriendItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * null clears the rows. Page 1 replaces them and a later page is appended to them.
     */
    public void setData(FriendListEntity.DataBean data) {
        // Example: a pageNum of "1" clears the rows before adding, while "2" appends to them. The
        // null check comes first, so parseInt never sees a null data. A non-numeric pageNum makes
        // parseInt throw.
        if (data == null || Integer.parseInt(data.getPageNum()) <= 1) {
            list.clear();
        }
        if (data != null) {
            // A non-null data needs a non-null list, because addAll is called on it.
            list.addAll(data.getList());
        }
        notifyDataSetChanged();
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        FriendListEntity.DataBean.ListBean friend = list.get(position);
        String remark = friend.getFriendRemark();
        // An empty remark counts as none, so "" also falls back to the phone.
        String name = remark != null && !remark.isEmpty() ? remark : friend.getPhone();
        holder.nameText.setText(name);
        FriendListEntity.DataBean.ListBean.PositionBean last = friend.getPosition();
        holder.locationText.setText(last == null ? "最后位置：暂无位置信息"
                : "最后位置：" + last.getLocationName() + "\n" + last.getUploadTime());
        // Holders are reused, so all three listeners are set again on every bind. This replaces
        // the ones of the holder's previous item.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, friend.getFriendId(), name, friend.getPhone()));
        holder.remarkButton.setOnClickListener(v -> listener.onEditRemark(position));
        holder.deleteButton.setOnClickListener(v -> listener.onDelete(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, locationText, remarkButton, deleteButton;

        public FriendViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_friend_name);
            locationText = itemView.findViewById(R.id.tv_friend_location);
            remarkButton = itemView.findViewById(R.id.btn_friend_remark);
            deleteButton = itemView.findViewById(R.id.btn_friend_delete);
        }
    }
}
