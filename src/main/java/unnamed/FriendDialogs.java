/*
 * Shows friend-request dialogs from one shared, lazily created instance, plus a share prompt and a
 * pay prompt. showFriendRequestByPhone (outgoing) and showFriendRequest (incoming) first store the
 * context and the phone or socket entity in instance fields, then call showFriendDialog. That
 * method builds a new dialog whose buttons send the answer through AppContext.locationUploader and
 * report the result by toast. An outgoing request whose result code is A0202 leads on to
 * showSharePrompt. Because the fields are shared, the context and request data must be set before
 * showFriendDialog runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.AppContext;
import com.elvorio.find.R;
import com.elvorio.find.activity.my.PayActivity;
import com.elvorio.find.entity.AddFriendBean;
import com.elvorio.find.entity.BaseResult;
import com.elvorio.find.entity.DisposeFriendEntity;
import com.elvorio.find.entity.WebSocketEntity;

public class FriendDialogs {

    /**
     * Read only in mode 1; set by showFriendRequestByPhone and kept until the next such call.
     */
    public String phoneNumber = "";
    public  TextView TV_message;
    public Button btn_reject;
    public  Button btn_accept;
    public Context context;
    /**
     * Holds the dialog most recently built by showFriendDialog; it is shown and sized right after
     * being assigned.
     */
    public CustomDialog requestDialog;
    /**
     * Both showSharePrompt and showPayPrompt assign this field, and their button handlers read it
     * when tapped rather than capturing it.
     */
    public  CustomDialog promptDialog;
    public android.view.View dialogView;
    public ShareHelper shareHelper;
    public  static FriendDialogs instance;
    public WebSocketEntity webSocketEntity;

    /**
     * The first call creates the object under the class lock and every later call returns that
     * same object, so all callers share its context and request fields.
     */
    public static FriendDialogs getInstance(){
        if(instance==null){
            synchronized (FriendDialogs.class){
                if(instance==null){
                    instance=new FriendDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * Mode 1 builds the outgoing request dialog from phoneNumber; any other value builds the
     * incoming one from webSocketEntity, which must then be non-null or getPhone throws. A fresh
     * view is inflated on each call, so earlier dialogs keep their own buttons.
     */
    public void showFriendDialog(int mode){
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_friend_request, null);
        TV_message  = dialogView.findViewById(R.id.tv_message);
        btn_reject = dialogView.findViewById(R.id.btn_reject);
        btn_accept = dialogView.findViewById(R.id.btn_accept);
        btn_reject.setText("拒绝");
        btn_accept.setText("同意");
        // Each dialog keeps its own dialog, phone and request, so a later call that replaces the
        // fields cannot take over this dialog's answer or close it.
        CustomDialog.Builder builder = new CustomDialog.Builder(context, R.style.CustomDialog);
        builder.setView(dialogView);
        final CustomDialog dialog = builder.create();
        requestDialog = dialog;
        final String phone = phoneNumber;
        final WebSocketEntity entity = webSocketEntity;
        if(mode==1){
            TV_message.setText( "温馨提示：您正在添加对方"+phoneNumber+"为好友，在您点击同意后，即代表同意平台收集和使用您相关的位置轨迹信息。" +
                    " \n对方同意您的好友请求后，您才可以获得对方相关的位置轨迹信息，同时也允许平台将您的位置信息共享给对方好友查看。" +
                    "若您想停止位置共享，您可删除对方好友，或取消定位授权，以停止位置信息的共享");
            btn_reject.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                }
            });
            btn_accept.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before the request is sent, so the user next sees
                    // only the toast or the share prompt that follows.
                    AppContext.locationUploader.addFriend(new AddFriendBean(phone), new DataCallback() {
                        @Override
                        public void onResult(Object object) {
                            BaseResult baseResult = (BaseResult)object;
                            // Example: code 00000 shows a success toast, A0202 opens the share
                            // prompt with the same context, and any other code shows the server's
                            // message. A null code would throw here.
                            if(baseResult.getCode().equals("00000")){
                                Toast.makeText(context, "好友申请发送成功",Toast.LENGTH_SHORT).show();
                            }else if (baseResult.getCode().equals("A0202")){
                                dialog.dismiss();
                                showSharePrompt(context);
                            }else {
                                Toast.makeText(context, baseResult.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });
        }else{
            TV_message .setText("用户"+webSocketEntity.getPhone()+"请求添加您为好友 \n温馨提示：在您点击同意后，即代表同意平台收集和使用您相关的位置轨迹信息。\n" +
                    " 您同意对方的好友请求后，对方才可以获得您的相关位置轨迹信息，同时也允许平台将您的位置轨迹信息共享给对方好友查看。若您想停止位置共享，您可拒绝对方好友申请，或取消定位授权，或删除好友，以停止位置信息的共享");
            btn_reject.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Status 2 is sent for the captured request id; the dialog is closed only
                    // inside the callback, so it stays open until a result is delivered.
                    AppContext.locationUploader.disposeFriend(new DisposeFriendEntity(entity.getId(), 2), new DataCallback() {
                        @Override
                        public void onResult(Object object) {
                            BaseResult baseResult = (BaseResult)object;
                            dialog.dismiss();
                        }
                    });
                }
            });
            btn_accept.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dialog.dismiss();
                    // Status 1 accepts the captured request; unlike reject, the dialog closes at
                    // once and the outcome is reported by toast.
                    AppContext.locationUploader.disposeFriend(new DisposeFriendEntity(entity.getId(), 1), new DataCallback() {
                        @Override
                        public void onResult(Object object) {
                            BaseResult baseResult = (BaseResult)object;
                            if (baseResult.getCode().equals("00000")) {
                                Toast.makeText(context, "添加好友成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, baseResult.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        requestDialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width is four fifths of the screen, dividing first: 1080 px gives 864 and 1079 gives
        // 860.
        requestDialog.getWindow().setLayout(screenWidth/5*4, ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Incoming request: stores the context and socket entity, then builds mode 0; phoneNumber is
     * left as the last outgoing call set it.
     */
    public void showFriendRequest(Context context, WebSocketEntity webSocketEntity) {
        this.context = context;
        this.webSocketEntity = webSocketEntity;
        showFriendDialog(0);

    }

    /**
     * Outgoing request: stores the context and target phone, then builds mode 1; webSocketEntity
     * is left unchanged.
     */
    public void showFriendRequestByPhone(Context context, String phone) {
        this.context = context;
        phoneNumber=phone;
        showFriendDialog(1);

    }

    /**
     * 分享弹框
     * */
    public void showSharePrompt(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_prompt, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(context, R.style.CustomReminderDialog);
        builder.setView(view);
        promptDialog = builder.create();
        promptDialog.setCancelable(true);
        view.findViewById(R.id.btn_share).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                promptDialog.dismiss();
                if(shareHelper==null){
                    shareHelper=new ShareHelper();
                }

                shareHelper.share(context,"http://app.example/position-app-share.html");
            }
        });
        promptDialog.show();
    }

    /**
     * 支付弹框
     * */
    public void showPayPrompt(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_prompt, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(context, R.style.CustomReminderDialog);
        builder.setView(view);
        promptDialog = builder.create();
        promptDialog.setCancelable(false);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(context, PayActivity.class);
                context.startActivity(intent);
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }
}
