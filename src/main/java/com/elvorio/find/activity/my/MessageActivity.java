/*
 * Shows messages in a paged list of ten per page through FriendRequestAdapter while a "userID" is
 * stored. Each onResume reloads page 1 and replaces the list, and pull-to-refresh does the same.
 * Load-more fetches the next page and appends it while pages remain. Every response recomputes
 * totalPages from the total count it reports. The screen is subscribed to EventBus only between
 * onResume and onPause.
 */
package com.elvorio.find.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.FirstEvent;
import com.elvorio.find.entity.MessageEntity;
import com.elvorio.find.entity.MessageFriendEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DataCallback;
import unnamed.FriendRequestAdapter;
import unnamed.MessageRequest;
import unnamed.PrefsHelper;
import unnamed.StatusBarHelper;

public class MessageActivity extends BaseActivity {

    public FriendRequestAdapter adapter;
    public MessageRequest messageRequest;
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public ImageView backButton;
    private void goBack(View view) {
        finish();
    }

    /**
     * The last page fetched: reset to 1 on resume and on refresh, raised by one before each
     * load-more request.
     */
    public int currentPage = 1;
    /**
     * Starts at 0, so load-more makes no request until a page's total raises this above currentPage.
     */
    public int totalPages = 0;
    /**
     * Must run after setContentView because it looks views up; it also creates messageRequest and
     * the adapter that onResume uses right after onCreate.
     */
    public final void initView(){
        backButton = findViewById(R.id.btn_back);;
        backButton.setOnClickListener(view -> goBack(view));
        messageRequest = new MessageRequest();

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                if(PrefsHelper.getString("userID")!=null){
                    currentPage = 1;
                    // Refresh restarts at page 1 and replaces the adapter contents, dropping pages
                    // added by load-more.
                    messageRequest.requestMessages(getApplicationContext(),new MessageFriendEntity(currentPage,10), new DataCallback() {
                        @Override
                        public void onResult(Object entity) {
                            MessageEntity messageEntity = (MessageEntity) entity;
                            layout.finishRefresh(true);
                            adapter.setMessages(messageEntity.getData().getList());
                            // Rounds total up to whole pages of 10: a total of 25 gives (25+9)/10
                            // = 3, 10 gives 1, and 0 gives 0, which blocks further load-more.
                            totalPages = (messageEntity.getData().getTotal() + 9) / 10;
                        }
                    });
                }else {
                    // The spinner is stopped even when no request is made, so the layout does not
                    // stay in its refreshing state.
                    layout.finishRefresh(true);
                }
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout layout) {
                if(PrefsHelper.getString("userID")!=null){
                    // With currentPage 3 and totalPages 3 there is no next page, so only the
                    // load-more animation is ended.
                    if(currentPage<totalPages) {
                        currentPage+=1;
                        messageRequest.requestMessages(getApplicationContext(), new MessageFriendEntity(currentPage,10), new DataCallback() {
                            @Override
                            public void onResult(Object entity) {
                                MessageEntity messageEntity = (MessageEntity) entity;
                                layout.finishLoadMore(true);
                                adapter.addMessages(messageEntity.getData().getList());
                                totalPages = (messageEntity.getData().getTotal() + 9) / 10;
                            }
                        });
                    }else {
                        layout.finishLoadMore(true);
                    }
                }else {
                    layout.finishLoadMore(true);
                }

            }
        });

        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FriendRequestAdapter(this,messageRequest);

        // 设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        //设置状态栏
        StatusBarHelper.getInstance().setDarkText(this, true);
        initView();
    }

    @Override
    public void onResume() {
        // 注册事件订阅
        EventBus.getDefault().register(this);

        if(PrefsHelper.getString("userID")!=null){
            currentPage = 1;
            messageRequest.requestMessages(getApplicationContext(),new MessageFriendEntity(currentPage,10), new DataCallback() {
                @Override
                public void onResult(Object entity) {
                    MessageEntity messageEntity = (MessageEntity) entity;
                    adapter.setMessages(messageEntity.getData().getList());
                    totalPages = (messageEntity.getData().getTotal() + 9) / 10;
                }
            });
        }else {
            // Without a stored user the list is cleared by passing null; currentPage and
            // totalPages keep their last values.
            adapter.setMessages(null);
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        // 取消事件订阅
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event){
    }

}
