/*
 * Shows the account page: it reads login state from PrefsHelper, fetches the user's VIP status
 * through VipInfoRequest, redraws the VIP card from the reply, and routes each menu row to its
 * screen. A non-null "userID" preference counts as logged in; without it the menu rows open
 * LoginActivity with a toast instead. onCreateView binds the views and listeners and creates
 * vipRequest. onResume resets the card for logged-out users, registers with EventBus and requests
 * VIP info, and onPause unregisters. The VIP callback, the event handler and onResume all write
 * the "isVip" flag that the refund row reads.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.my.CourseActivity;
import com.elvorio.find.activity.my.FeedbackActivity;
import com.elvorio.find.activity.my.MessageActivity;
import com.elvorio.find.activity.my.OtherActivity;
import com.elvorio.find.activity.my.PayActivity;
import com.elvorio.find.activity.my.QuestionActivity;
import com.elvorio.find.activity.my.RefundActivity1;
import com.elvorio.find.activity.my.ServiceActivity;
import com.elvorio.find.entity.FirstEvent;
import com.elvorio.find.entity.UserVIPInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineFragment extends Fragment {
    public TextView versionText, phoneText;
    /**
     * Created on the first share tap and reused afterwards, so it stays null until the user shares
     * once.
     */
    public ShareHelper shareHelper;
    public View rootView;
    public RelativeLayout vipContainer;
    public ImageView vipBadge;
    public TextView vipTitle;
    public TextView vipDesc;
    public TextView vipActionButton;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Assigned at the end of onCreateView; the refresh listener, onResume and the event handler
     * all use it, and they run only after the view exists and, for events, after registration in
     * onResume.
     */
    public VipInfoRequest vipRequest;
    /**
     * Handles the VIP-info reply by response code and vipType. With code "00000", vipType 0 shows
     * the unlock offer, 1, 2, 3 or 5 show the expiry date with a renew button, and 4 shows the
     * permanent badge with no button. Any other code falls back to the unlock offer, and any other
     * vipType leaves the card as it was.
     */
    public DataCallback vipInfoCallback = new DataCallback() {
        @Override
        public void onResult(Object entity) {
            // Stopped first so the spinner ends whichever branch runs below, including the one
            // that leaves the card untouched.
            refreshLayout.setRefreshing(false);
            // The cast assumes VipInfoRequest hands back a UserVIPInfoEntity; any other type would
            // throw ClassCastException.
            UserVIPInfoEntity vipInfoEntity = (UserVIPInfoEntity) entity;
            if (vipInfoEntity.getCode().equals("00000")) {
                if (vipInfoEntity.getData().getVip().getVipType() == 0) {
                    vipTitle.setText("您当前不是尊贵VIP会员");
                    vipDesc.setText("解锁守护定位全部特权，ta在哪，去哪了？");
                    // Clearing isVip makes the refund row show VipDialog instead of opening the
                    // refund screen.
                    PrefsHelper.putBoolean("isVip", false);
                    vipActionButton.setVisibility(View.VISIBLE);
                    vipBadge.setVisibility(View.GONE);
                    vipActionButton.setText("立即解锁");
                    vipContainer.setClickable(true);
                    // The card and its button both send logged-in users to PayActivity and others
                    // to login, re-checking userID at tap time because login may change after this
                    // reply.
                    vipContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PrefsHelper.getString("userID") != null) {
                                startActivity(new Intent(getActivity(), PayActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    vipActionButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PrefsHelper.getString("userID") != null) {
                                startActivity(new Intent(getActivity(), PayActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                } else if (vipInfoEntity.getData().getVip().getVipType() == 1 || vipInfoEntity.getData().getVip().getVipType() == 2 || vipInfoEntity.getData().getVip().getVipType() == 3 || vipInfoEntity.getData().getVip().getVipType() == 5) {
                    PrefsHelper.putBoolean("isVip", true);
                    // The title is the expiry date string exactly as received, followed by a fixed
                    // suffix.
                    vipTitle.setText(vipInfoEntity.getData().getVip().getVipExpireDate() + "到期");
                    vipDesc.setText("全部功能无限制使用");
                    vipActionButton.setVisibility(View.VISIBLE);
                    vipBadge.setVisibility(View.GONE);
                    vipActionButton.setText("续费会员");
                    vipContainer.setClickable(true);
                    vipContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PrefsHelper.getString("userID") != null) {
                                startActivity(new Intent(getActivity(), PayActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    vipActionButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PrefsHelper.getString("userID") != null) {
                                startActivity(new Intent(getActivity(), PayActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                } else if (vipInfoEntity.getData().getVip().getVipType() == 4) {
                    PrefsHelper.putBoolean("isVip", true);
                    vipTitle.setText("您已是永久会员");
                    vipDesc.setText("全部功能无限制使用");
                    // Permanent members get no button, the badge takes its place, and the card
                    // stops responding to taps.
                    vipContainer.setClickable(false);
                    vipActionButton.setVisibility(View.GONE);
                    vipBadge.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-success code is shown as the non-member state and clears isVip, so an
                // earlier member state does not linger.
                vipTitle.setText("您当前不是尊贵VIP会员");
                vipDesc.setText("解锁守护定位全部特权，ta在哪，去哪了？");
                PrefsHelper.putBoolean("isVip", false);
                vipActionButton.setVisibility(View.VISIBLE);
                vipBadge.setVisibility(View.GONE);
                vipActionButton.setText("立即解锁");
                vipContainer.setClickable(true);
                // Only the button's listener is replaced here; the card keeps whatever listener an
                // earlier state gave it.
                vipActionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PrefsHelper.getString("userID") != null) {
                            startActivity(new Intent(getActivity(), PayActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view must be inflated before initViews, which looks up every view inside it.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews();
        refreshLayout = rootView.findViewById(R.id.refreshlayout);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // Offsets are in pixels: the spinner starts 50 and comes to rest 150 from the top.
        refreshLayout.setProgressViewOffset(false, 50, 150);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When logged out, the spinner is stopped and login opened; the request below
                // still runs, and its callback stops the spinner again.
                if (PrefsHelper.getString("userID") == null) {
                    refreshLayout.setRefreshing(false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
                vipRequest.requestVipInfo(getContext(), vipInfoCallback);
            }
        });
        // Every menu row follows the same pattern: open its screen if userID is set, otherwise
        // open LoginActivity and show a toast.
        rootView.findViewById(R.id.tv_share_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    // Created only when first needed and reused on later taps.
                    if (shareHelper == null) {
                        shareHelper = new ShareHelper();
                    }
                    shareHelper.share(getActivity(), "www.app-share.example/position-app-share.html");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rootView.findViewById(R.id.tv_notice_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }

            }
        });
        rootView.findViewById(R.id.tv_vip_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    // The flag holds the result of the last VIP reply, event or logged-out reset;
                    // members go to RefundActivity1 and everyone else gets VipDialog.
                    if (PrefsHelper.getBoolean("isVip")) {
                        startActivity(new Intent(getActivity(), RefundActivity1.class));
                    } else {
                        new VipDialog(getContext(), getActivity()).show();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rootView.findViewById(R.id.tv_question_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), QuestionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                }
            }
        });
        rootView.findViewById(R.id.tv_tutorial_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), CourseActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rootView.findViewById(R.id.feedback_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }

            }
        });
        rootView.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), ServiceActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                }
            }
        });
        rootView.findViewById(R.id.tv_other_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), OtherActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                }

            }
        });
        // Tapping the phone number opens login only when logged out; when logged in the tap does
        // nothing.
        phoneText.setOnClickListener(v -> {
            requireLogin(v);
        });
        vipRequest = new VipInfoRequest();
        return rootView;
    }

    /**
     * Opens login when userID is missing; unlike the menu rows, it shows no toast.
     */
    private void requireLogin(View v) {
        if (PrefsHelper.getString("userID") == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Looks up the card, text and button views in rootView, so rootView must already be inflated.
     * It also sets the version label and a default card listener, which onResume or the VIP
     * callback may later replace.
     */
    public final void initViews() {
        vipContainer = rootView.findViewById(R.id.vip_container);
        vipBadge = rootView.findViewById(R.id.tag_badge);
        vipTitle = rootView.findViewById(R.id.tv_vip);
        vipDesc = rootView.findViewById(R.id.tv_update);
        vipActionButton = rootView.findViewById(R.id.update);
        versionText = rootView.findViewById(R.id.tv_version);
        // Shows the installed version name prefixed with V; for example, 1.2.0 is shown as V1.2.0.
        versionText.setText("V" + MainActivity.getAppPackageInfo(getContext()).versionName);
        vipContainer.setClickable(true);
        phoneText = rootView.findViewById(R.id.name);
        // The stored phone number is shown only if present; onResume rewrites this text either
        // way.
        if (PrefsHelper.getString("phonenumber") != null) {
            phoneText.setText(PrefsHelper.getString("phonenumber"));
        }
        vipContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsHelper.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), PayActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches views. Only events whose message is "MyFragment"
     * are handled: logged-in users get a fresh VIP request, and others see the logged-out card
     * with isVip cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("MyFragment")) {
            if (PrefsHelper.getString("userID") != null) {
                vipRequest.requestVipInfo(getContext(), vipInfoCallback);
            } else {
                PrefsHelper.putBoolean("isVip", false);
                vipTitle.setText("您当前暂未登录");
                vipDesc.setText("解锁守护定位全部特权，ta在哪，去哪了？");
                vipActionButton.setVisibility(View.VISIBLE);
                vipBadge.setVisibility(View.GONE);

                vipActionButton.setText("立即解锁");
                // Only the button is rewired here; the card's clickable state and listener stay as
                // they were.
                vipActionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PrefsHelper.getString("userID") != null) {
                            startActivity(new Intent(getActivity(), PayActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the fragment receives events only while
        // resumed and is registered once per resume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both userID and phonenumber must be present to count as logged in here; otherwise the
        // card is reset to the logged-out state before the request below.
        if (PrefsHelper.getString("userID") != null && PrefsHelper.getString("phonenumber") != null) {
            phoneText.setText(PrefsHelper.getString("phonenumber"));
        } else {
            phoneText.setText("点击登录");
            PrefsHelper.putBoolean("isVip", false);
            vipTitle.setText("您当前暂未登录");
            vipDesc.setText("解锁守护定位全部特权，ta在哪，去哪了？");
            vipActionButton.setVisibility(View.VISIBLE);
            vipBadge.setVisibility(View.GONE);
            vipActionButton.setText("立即解锁");
            vipContainer.setClickable(true);
            vipContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PrefsHelper.getString("userID") != null) {
                        startActivity(new Intent(getActivity(), PayActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            vipActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PrefsHelper.getString("userID") != null) {
                        startActivity(new Intent(getActivity(), PayActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
        // Registration comes after the views are reset so the event handler works on bound views;
        // the VIP request then runs regardless of login, and its reply redraws the card.
        EventBus.getDefault().register(this);
        vipRequest.requestVipInfo(getContext(), vipInfoCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the share helper each time the fragment stops, if one was ever created.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }
}
