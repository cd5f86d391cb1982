/*
 * Shows the signed-in user's friends in a paged list and sends taps to the location, payment,
 * login and add-friend screens. Every list load goes through FriendService.requestFriendList with
 * friendListCallback. That callback toggles the empty-state view, recomputes totalPages and hands
 * the data to FriendAdapter. currentPage and totalPages are shared by pull-to-refresh, load-more,
 * resume, the event handler and both dialogs, and every reload except load-more first resets
 * currentPage to 1. A stored "userID" string is the login test throughout, and the fragment
 * receives EventBus events only between onResume and onPause.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvorio.find.R;
import com.elvorio.find.activity.AddFriendActivity;
import com.elvorio.find.activity.LocationActivity;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.my.PayActivity;
import com.elvorio.find.entity.BaseResult;
import com.elvorio.find.entity.FirstEvent;
import com.elvorio.find.entity.FriendListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends Fragment {

    public RecyclerView recyclerView;
    public FriendAdapter friendAdapter;
    public FriendService friendPresenter;
    public TextView timeText;
    public TextView locationText;
    public SimpleDateFormat dateFormat;
    public LinearLayout addFriendLayout;
    public SmartRefreshLayout refreshLayout;
    public ImageView virtualFriendButton;
    /**
     * currentPage is the last page requested. totalPages limits load-more and starts at 1, so
     * nothing past page 1 is requested until a response has set it.
     */
    public int currentPage = 1;
    public int totalPages = 1;

    /**
     * One callback is shared by every list request. A code other than "00000" shows the
     * empty-state view, but the list-size check that follows sets the final visibility. The view
     * ends up shown only when the returned list is empty.
     */
    public DataCallback friendListCallback = new DataCallback() {
        @Override
        public void onResult(Object result) {
            FriendListEntity entity = (FriendListEntity) result;
            if (!entity.getCode().equals("00000")) {
                addFriendLayout.setVisibility(View.VISIBLE);
            }
            if (entity.getData().getList().size() != 0) {
                addFriendLayout.setVisibility(View.GONE);
            } else {
                addFriendLayout.setVisibility(View.VISIBLE);
            }
            // total counts the friends; pages hold 10, so load-more knows whether pages remain.
            totalPages = (entity.getData().getTotal() + 9) / 10;
            friendAdapter.setData(entity.getData());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friend_list, container, false);

        friendPresenter = new FriendService();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        timeText = root.findViewById(R.id.tv_pay_time);
        // The time label starts at the moment the view is created, and onResume overwrites it
        // later.
        timeText.setText(dateFormat.format(new Date().getTime()));
        addFriendLayout = root.findViewById(R.id.ll_none_data);
        virtualFriendButton = root.findViewById(R.id.img_guard_virtual);
        recyclerView = root.findViewById(R.id.rv_guard_list);
        locationText = root.findViewById(R.id.tv_guard_location);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        friendAdapter = new FriendAdapter(getContext());
        recyclerView.setAdapter(friendAdapter);

        // Positions index into friendAdapter.list, so the callbacks read the friend id from the
        // adapter's current list at the moment of the tap.
        friendAdapter.setOnItemClickListener(new FriendAdapter.OnFriendItemClickListener() {
            @Override
            public void onEditRemark(int position) {
                showRemarkDialog(friendAdapter.list.get(position).getFriendId());
            }

            @Override
            public void onDelete(int position) {
                showDeleteDialog(friendAdapter.list.get(position).getFriendId());
            }

            @Override
            public void onOpenPay() {
                startActivity(new Intent(getContext(), PayActivity.class));
            }

            @Override
            public void onItemClick(int index, Integer friendId, String name, String phone) {
                // The VIP check runs before the login check, so a non-VIP user sees the pay prompt
                // even when signed out. Only a signed-in VIP reaches LocationActivity with the
                // row's id, name and phone.
                if (!PrefsHelper.getBoolean("isVip")) {
                    FriendDialogs.getInstance().showPayPrompt(getContext());
                    return;
                }
                if (PrefsHelper.getString("userID") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getContext(), LocationActivity.class);
                intent.putExtra("userID", friendId);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });

        refreshLayout = root.findViewById(R.id.ll_guard_list);
        refreshLayout.setOnRefreshListener(this::onRefreshEvent);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more fires only while pages remain. With a total of 25 friends, totalPages
                // is (25+9)/10 = 3, so pages 2 and 3 are requested and later pulls do nothing; a
                // total of 0 gives 0 pages. finishLoadMore runs whether or not a request was sent,
                // so the footer never stays open when nothing was requested.
                if (PrefsHelper.getString("userID") != null && currentPage < totalPages) {
                    friendPresenter.requestFriendList(getContext(), ++currentPage, 10, friendListCallback);
                }
                refreshLayout.finishLoadMore();
            }
        });

        addFriendLayout.setOnClickListener(this::onAddFriendClick);
        virtualFriendButton.setOnClickListener(this::onVirtualFriendClick);
        root.findViewById(R.id.img_guard_self).setOnClickListener(this::onSelfClick);

        return root;
    }

    /**
     * Pull-to-refresh restarts paging at page 1 for signed-in users. The header is closed at once,
     * whether or not a request went out.
     */
    private void onRefreshEvent(RefreshLayout layout) {
        if (PrefsHelper.getString("userID") != null) {
            currentPage = 1;
            friendPresenter.requestFriendList(getContext(), 1, 10, friendListCallback);
        }
        refreshLayout.finishRefresh();
    }

    private void onAddFriendClick(View v) {
        if (PrefsHelper.getString("userID") == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), AddFriendActivity.class));
        }
    }

    /**
     * Opens the location screen for a built-in sample friend with id 0, isVirtual true and a fixed
     * masked phone. Signed-out users go to login instead.
     */
    private void onVirtualFriendClick(View v) {
        if (PrefsHelper.getString("userID") != null) {
            Intent intent = new Intent(getContext(), LocationActivity.class);
            intent.putExtra("userID", 0);
            intent.putExtra("name", "虚拟好友");
            intent.putExtra("isVirtual", true);
            intent.putExtra("phone", "199****0000");
            startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * Opens the location screen for the user themself, also with id 0 but with isVirtual false and
     * the stored "phonenumber". Signed-out users go to login and also see a toast.
     */
    private void onSelfClick(View v) {
        if (PrefsHelper.getString("userID") != null) {
            Intent intent = new Intent(getContext(), LocationActivity.class);
            intent.putExtra("userID", 0);
            intent.putExtra("name", "本人");
            intent.putExtra("isVirtual", false);
            intent.putExtra("phone", PrefsHelper.getString("phonenumber"));
            startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
            Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This unregister pairs with the register at the end of onResume. EventBus throws if the same
     * subscriber registers twice, so the two calls must stay balanced.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared first so a signed-out user sees no stale friends; a signed-in user
        // then reloads page 1.
        friendAdapter.setData(null);
        if (PrefsHelper.getString("userID") != null) {
            currentPage = 1;
            friendPresenter.requestFriendList(getContext(), 1, 10, friendListCallback);
            timeText.setText(dateFormat.format(new Date().getTime()));
        }
        // The location text is chosen in this order: signed out, then either location permission
        // missing, then a non-blank stored "address". A signed-in user with both permissions and a
        // missing or blank address keeps the previous text.
        if (PrefsHelper.getString("userID") == null) {
            locationText.setText("当前暂未登录，立即点击登录");
            timeText.setText(dateFormat.format(new Date().getTime()));
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationText.setText("最后位置：暂未开启位置授权，请先开启位置权限");
            timeText.setText(dateFormat.format(new Date().getTime()));
        } else if (PrefsHelper.getString("address") != null && !PrefsHelper.getString("address").trim().isEmpty()) {
            locationText.setText(PrefsHelper.getString("address"));
            timeText.setText(dateFormat.format(new Date().getTime()));
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Only a message equal to "GuardFragment" has an effect: signed-in users reload page 1 and
     * signed-out users get an emptied list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        event.getMsg();
        if (event.getMsg().equals("GuardFragment")) {
            if (PrefsHelper.getString("userID") != null) {
                currentPage = 1;
                friendPresenter.requestFriendList(getContext(), 1, 10, friendListCallback);
            } else {
                friendAdapter.setData(null);
            }
        }
    }

    /**
     * Receives the friend id of the row whose delete button was tapped.
     */
    public final void showDeleteDialog(int friendId) {
        final Dialog dialog = new Dialog(getContext(), R.style.CustomReminderDialog);
        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_guard_delete, null));
        dialog.show();
        // The width is four fifths of the screen, with the division done first. For example, 1080
        // px gives 1080/5*4 = 864 px, and 1081 px also gives 864.
        dialog.getWindow().setLayout((getContext().getResources().getDisplayMetrics().widthPixels / 5) * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, the list reloads from page 1 so the removed row disappears; on
                // failure, the server message is shown as a toast. The dialog closes only when
                // this callback runs, after either outcome.
                friendPresenter.deleteFriend(friendId, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        BaseResult entity = (BaseResult) result;
                        if (entity.getCode().equals("00000")) {
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            currentPage = 1;
                            friendPresenter.requestFriendList(getContext(), 1, 10, friendListCallback);
                        } else {
                            Toast.makeText(getContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Receives the friend id of the row whose remark button was tapped.
     */
    public final void showRemarkDialog(int friendId) {
        final Dialog dialog = new Dialog(getContext(), R.style.CustomReminderDialog);
        View view = View.inflate(getContext(), R.layout.dialog_guard_remark, null);
        EditText editText = view.findViewById(R.id.edt_guard_remark);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout((getContext().getResources().getDisplayMetrics().widthPixels / 5) * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            // Uses the same success test as delete: "00000" reloads page 1, and any other code
            // shows the returned message.
            private void handleRemarkResult(Object result) {
                BaseResult entity = (BaseResult) result;
                if (entity.getCode().equals("00000")) {
                    Toast.makeText(getContext(), "备注修改成功", Toast.LENGTH_SHORT).show();
                    currentPage = 1;
                    friendPresenter.requestFriendList(getContext(), 1, 10, friendListCallback);
                } else {
                    Toast.makeText(getContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClick(View v) {
                // Empty or blank input shows a hint instead of sending a request. The trimmed text
                // is what gets sent.
                if (!editText.getText().toString().trim().isEmpty()) {
                    friendPresenter.updateFriendRemark(friendId, editText.getText().toString().trim(), result -> handleRemarkResult(result));
                } else {
                    Toast.makeText(getContext(), "尚未输入备注", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes right after the tap, before any result arrives, and also when
                // the input was blank.
                dialog.dismiss();
            }
        });
    }
}
