/*
 * Shows friend-request messages in a RecyclerView below one header row. Position 0 inflates
 * message_header, and each later position p shows messages.get(p - 1) from message_item, so
 * getItemCount is the list size plus one, or 1 while messages is null. Agree and reject buttons
 * get listeners that call the server and update the same holder from their callbacks. The delete
 * icon opens a confirmation dialog whose confirm button goes through DeleteClickListener and
 * DeleteCallback, which removes the entry from messages.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvorio.find.R;

import com.elvorio.find.entity.MessageEntity;

import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.MessageViewHolder> {
    public Context context;
    /**
     * Null until setMessages; addMessages calls addAll on this field, so setMessages must run
     * first.
     */
    public List<MessageEntity.DataBean.ListBean> messages; // 消息数据
    /**
     * Used only by DeleteClickListener; agree and reject go through AppContext.locationUploader
     * instead.
     */
    public MessageRequest messageRequest;


    public FriendRequestAdapter(Context context, MessageRequest messageRequest) {
        this.context = context;
        this.messageRequest = messageRequest;
    }

    public void setMessages(List<MessageEntity.DataBean.ListBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(List<MessageEntity.DataBean.ListBean> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 messages, positions 0 to 3 give types 1, 2, 2, 2, and position 3 shows
        // messages.get(2).
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_header, parent, false));
        } else {
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item, parent, false));
        }
    }

    /**
     * Position 0 is never filled in. Type 0 shows the buttons, types 1 and 2 show the result line,
     * type 3 hides both the button and result lines, and any other type leaves the recycled row as
     * it was last bound.
     */
    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // 设置消息
        if (position != 0) {
            // 设置按钮点击事件，处理接受或拒绝操作
            if (messages.get(position - 1).getMessageType() == 0) {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.resultLayout.setVisibility(View.GONE);
                holder.messageText.setText("用户" + messages.get(position - 1).getPhone() + "申请添加您为他的关心守护好友");
                // New listeners are made on every bind, carrying this position and holder for
                // their callbacks to update.
                holder.agreeButton.setOnClickListener(new AgreeClickListener(this, position, holder));
                holder.rejectButton.setOnClickListener(new RejectClickListener(this, position, holder));
            } else if (messages.get(position - 1).getMessageType() == 1) {
                holder.buttonLayout.setVisibility(View.GONE);
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.messageText.setText("用户" + messages.get(position - 1).getPhone() + "申请添加您为他的关心守护好友");
                holder.statusText.setText("已同意添加好友");
            } else if (messages.get(position - 1).getMessageType() == 2) {
                holder.buttonLayout.setVisibility(View.GONE);
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.messageText.setText("用户" + messages.get(position - 1).getPhone() + "申请添加您为他的关心守护好友");
                holder.statusText.setText("已拒绝添加好友");
            } else if (messages.get(position - 1).getMessageType() == 3) {
                holder.buttonLayout.setVisibility(View.GONE);
                holder.resultLayout.setVisibility(View.GONE);
                // Only the message text is rewritten here; statusText keeps its old value but is
                // hidden along with resultLayout.
                holder.messageText.setText("用户" + messages.get(position - 1).getPhone() + "已在好友列表将您删除");
            }

            // Every filled row gets this handler whatever its type; it passes the adapter
            // position, and DeleteClickListener subtracts 1 from it.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(position);
                }
            });

        }
    }

    /**
     * Builds a new dialog on each click. Its width, set after show(), is four fifths of the screen
     * width, rounded down at the division by 5: a 1080-pixel screen gives 216 * 4 = 864 pixels.
     */
    public final void showDeleteDialog(int position) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(View.inflate(context, R.layout.dialog_message_delete, null));
        dialog.show();
        dialog.getWindow().setLayout((context.getResources().getDisplayMetrics().widthPixels / 5) * 4, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("");
        ((TextView) dialog.findViewById(R.id.content)).setText("是否确认删除消息");
        dialog.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancel just dismisses; confirm leaves the dialog open until DeleteCallback dismisses it
        // when the server replies.
        dialog.findViewById(R.id.positive).setOnClickListener(new DeleteClickListener(this, position, dialog));
    }

    /**
     * Looks up the row views once per inflated view; the header row uses the same class but is
     * never bound.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText, agreeButton, rejectButton, statusText;
        public ImageView deleteButton;
        public LinearLayout buttonLayout, resultLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);

            buttonLayout = itemView.findViewById(R.id.layout_buttons);
            resultLayout = itemView.findViewById(R.id.layout_result);
            messageText = itemView.findViewById(R.id.tv);
            agreeButton = itemView.findViewById(R.id.tv_agree);
            rejectButton = itemView.findViewById(R.id.tv_reject);
            statusText = itemView.findViewById(R.id.tv_status);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }


    @Override
    public int getItemCount() {
        return messages != null ? messages.size() + 1 : 1;
    }
}
