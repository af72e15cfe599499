/*
 * Builds the account tab: a header with avatar, name and phone text, a horizontal row of four
 * order-status shortcuts, and a vertical menu whose entries depend on login state, user type and
 * credit state. The fields hold the last fetched account summary. loadData requests it on resume
 * and on tab selection, and renderInterface rebuilds both backing lists from those fields and
 * notifies their adapters. EventBus handlers, registered in initView and removed in onDestroyView,
 * refresh the header and lists on login, register, logout and profile changes. Taps open other
 * screens by route string or push fragments through the parent fragment.
 */
package com.quadevo.UI.Myself;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.User.GetMyselfInfoApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Models.WYCredit;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.UI.Myself.Models.OrderItem;
import com.quadevo.UI.View.ScrollViewWithScrollListener;
import com.quadevo.UI.View.TitleBarSpaceView;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyselfFragment extends BaseFragment {

    /**
     * Menu subtitle texts filled by loadData and passed into the invite, favorite and coupon
     * entries; logout resets them to empty.
     */
    private String inviteDesc = "";
    private String favoriteDesc = "";
    private String couponDesc = "";
    /**
     * Order counts shown as badges on the status row; a badge appears only when its count is above
     * zero.
     */
    private int prePayNumber = 0;
    private int preSendoutNumber = 0;
    private int alreadySendoutNumber = 0;
    private int preEvaluationNumber = 0;
    /**
     * Starts at 3, the same value logout restores. Only 1 or 2 adds the charge entry; 3 makes a
     * charge tap show a tip and makes the settings flag false.
     */
    private int wyCreditState = 3;
    private float wyCreditMoney = 0;
    /**
     * When true, renderInterface adds the car entry to the menu.
     */
    private boolean isBindDriver = false;

    @BindView(R.id.avatarImageView)
    SimpleDraweeView mAvatarImageView;
    @BindView(R.id.contentScrollView)
    ScrollViewWithScrollListener mContentScrollView;
    @BindView(R.id.userNameTextView)
    TextView mUserNameTextView;
    @BindView(R.id.userIdTextView)
    TextView mUserIdTextView;
    @BindView(R.id.headerContent)
    RelativeLayout mHeaderContent;
    @BindView(R.id.statusOrderRecyclerView)
    RecyclerView mStatusOrderRecyclerView;
    @BindView(R.id.menuRecyclerView)
    RecyclerView mMenuRecyclerView;
    @BindView(R.id.titleMask)
    TitleBarSpaceView maskTitle;


    /**
     * Shared with the adapters by reference; renderInterface clears and refills these same lists,
     * so the adapters never need new data objects.
     */
    private List<OrderItem> mStatusOrderItems = new ArrayList<>();
    private List<MenuItem> mMenuItems = new ArrayList<>();

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    private MenuItemAdapter mMenuItemAdapter;
    private StatusOrderItemsAdapter mStatusOrderItemsAdapter;
    /**
     * Set to the hosting activity in initView; the layout managers and the dp conversion in the
     * status adapter use it.
     */
    Context mContext;

    /**
     * The listener is stored before the empty arguments Bundle is attached; no other state is
     * passed in.
     */
    public static MyselfFragment newInstance(OnFragmentActionListener listener) {
        Bundle args = new Bundle();
        MyselfFragment fragment = new MyselfFragment();
        fragment.setOnFragmentActionListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself, container, false);
        // Binding must come first because initView reads the bound views. initView also creates
        // both adapters, which renderInterface then notifies; reversing these calls would hit null
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        renderInterface();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops event handlers from reaching views that unbind is
        // about to set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment refreshes the cached user and re-requests the account
        // summary; loadData does nothing when logged out.
        App.getInstance().getUserInfo();
        loadData();
    }


    private void initView(View view) {
        mContext = getActivity();

        maskTitle.setBackgroundAlignBottom(R.drawable.myself_header_bg);

        // Registered once per created view, paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // When logged out the header keeps its layout defaults until a login or register event
        // arrives.
        if (App.isLogin()) {
            renderUserInfo(App.getDefaultUser());
        }

        mContentScrollView.setOnScrollListener(new ScrollViewWithScrollListener.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldxX, int oldY) {
                // Fade the header out over the first half of its height, show the title mask once it is scrolled past
                int h = mHeaderContent.getHeight() >> 1;
                // Worked example: a 400px header gives h = 200. At y = 50, f = 0.25 and alpha =
                // 0.75. From y = 200 on, alpha is 0.
                if (y < h) {
                    float f = (float) y * 1.0f / (float) (h);
                    mHeaderContent.setAlpha(1.0f - f);
                } else if (y == 0) {
                    mHeaderContent.setAlpha(1.0f);
                } else {
                    mHeaderContent.setAlpha(0);
                }
                // The mask uses the full header height, so with a 400px header it appears from y =
                // 401.
                if (y > mHeaderContent.getHeight()) {
                    maskTitle.setVisibility(View.VISIBLE);
                } else {
                    maskTitle.setVisibility(View.INVISIBLE);
                }
            }

        });

        initStatusOrderItemsRecyclerView();
        initMenuItemRecyclerView();
    }

    /**
     * A null user, or a user with a null or empty avatar URL, gets the same bundled placeholder
     * image. A null user also blanks both text views.
     */
    private void renderUserInfo(User user) {
        if (user != null) {
            if (user.getAvatarUrl() != null && !"".equals(user.getAvatarUrl())) {
                mAvatarImageView.setImageURI(user.getAvatarUrl());
            } else {
                mAvatarImageView.setImageURI("res://com.quadevo/2130837828");
            }
            mUserNameTextView.setText(user.getName());
            mUserIdTextView.setText(user.getDisplayTel());
        } else {
            mAvatarImageView.setImageURI("res://com.quadevo/2130837828");
            mUserNameTextView.setText("");
            mUserIdTextView.setText("");
        }
    }

    /**
     * Redraws the header from the event's user, then rebuilds the lists from the account fields
     * already held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(Event.ModifyUserInfoEvent event) {
        renderUserInfo(event.newUser);
        renderInterface();
    }

    /**
     * Binds each OrderItem to a cell with an icon, a label and an optional count badge.
     */
    public class StatusOrderItemsAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

        public StatusOrderItemsAdapter(List<OrderItem> data) {
            super(R.layout.item_status_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderItem item) {
            // Each cell is a quarter of the screen width wide and 20dp taller than that, so the
            // four items fill one row. On a 1080px screen a cell is 270px wide and 270px plus 20dp
            // tall.
            helper.getView(R.id.root_view).setLayoutParams(new ViewGroup.LayoutParams(Utils.getScreenWidth() / 4, Utils.getScreenWidth() / 4 + Utils.dp2px(mContext, 20f)));
            helper.setText(R.id.textView, item.getName());
            ((SimpleDraweeView) helper.getView(R.id.imageView)).setImageURI("res://com.quadevo/" + item.getIconId());
            if (item.getUnreadCount() > 0) {
                helper.getView(R.id.badgeTextView).setVisibility(View.VISIBLE);
                helper.setText(R.id.badgeTextView, String.valueOf(item.getUnreadCount()));
            } else {
                // The badge text is cleared as well as hidden, because a recycled cell may still
                // hold an old count.
                helper.getView(R.id.badgeTextView).setVisibility(View.GONE);
                helper.setText(R.id.badgeTextView, "");
            }

            // Masking with 0x00ffffff clears the alpha byte of colorPrimary, and the status bar is
            // set with alpha 0 and light-mode text on every bind.
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorPrimary)&0x00ffffff, 0);
            StatusBarFontHelper.setStatusBarMode(getActivity(), false);

        }
    }

    private void initStatusOrderItemsRecyclerView() {
        // The list is horizontal; turning off vertical scrolling leaves vertical gestures to the
        // outer scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            // ScrollView中可自动扩展的RecyclerView
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStatusOrderRecyclerView.setLayoutManager(linearLayoutManager);
        mStatusOrderItemsAdapter = new StatusOrderItemsAdapter(mStatusOrderItems);
        mStatusOrderRecyclerView.setAdapter(mStatusOrderItemsAdapter);
        // Each identifier opens the order list with index 1 to 4, and the header's order link uses
        // 0. The parent fragment must be a BaseFragment, or the cast throws.
        mStatusOrderRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter shows, so it matches the tapped
                // cell.
                OrderItem orderItem = mStatusOrderItems.get(position);
                switch (orderItem.getIdentifier()) {
                    case "pre_pay":
                        ((BaseFragment) getParentFragment()).start(OrderListFragment.newInstance(1));
                        break;
                    case "pre_sendout":
                        ((BaseFragment) getParentFragment()).start(OrderListFragment.newInstance(2));
                        break;
                    case "already_sendout":
                        ((BaseFragment) getParentFragment()).start(OrderListFragment.newInstance(3));
                        break;
                    case "pre_evaluation":
                        ((BaseFragment) getParentFragment()).start(OrderListFragment.newInstance(4));
                        break;
                }
            }
        });
    }

    private void initMenuItemRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMenuRecyclerView.setLayoutManager(linearLayoutManager);
        mMenuItemAdapter = new MenuItemAdapter(mMenuItems);
        mMenuRecyclerView.setAdapter(mMenuItemAdapter);
        // Identifiers match those added in renderInterface. The car, store_manage and charge
        // entries exist only under their conditions, so their cases fire only then.
        mMenuRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuItem menuItem = mMenuItems.get(position);
                switch (menuItem.getIdentifier()) {
                    case "invite":
                        getBaseActivity().openActivity("invite_friend");
                        break;
                    case "favorite":
                        getBaseActivity().openActivity("product/favorite");
                        break;
                    case "coupon":
                        ((BaseFragment) getParentFragment()).start(MyCouponListFragment.newInstance());
                        break;
                    case "card":

                        break;
                    case "store_favorite":
                        getBaseActivity().openActivity("myself/favoriteStore");
                        break;
                    case "store_manage":
                        getBaseActivity().openActivity("store/manage");
                        break;
                    case "license":
                        getBaseActivity().openActivity("car/license/list");
                        break;
                    case "car":
                        getBaseActivity().openActivity("car/list");
                        break;
                    case "kefu":
                        EventBus.getDefault().post(new Event.OpenSobotChatEvent());
                        break;
                    case "help":
                        Bundle bundle = new Bundle();
                        bundle.putString("ARG_URL", "http://api.carservice.example/help");
                        bundle.putString("ARG_TITLE", "帮助中心");
                        getBaseActivity().openActivity("web", bundle);
                        break;
                    case "setting":
                        Bundle bundle1 = new Bundle();
                        // The settings screen gets true for any credit state other than 3.
                        bundle1.putBoolean("ARGS_ISSHOWRESETWYPAYPASSWORD", wyCreditState == 3 ? false : true);
                        getBaseActivity().openActivity("app/setting",bundle1);
                        break;
                    case "charge":
                        // Credit state 3 blocks the charge screen and shows a tip instead. A
                        // charge tap can still reach here when a logout has reset the state but
                        // the list has not yet been redrawn.
                        if (wyCreditState == 3) {
                            showTip("暂未开通无忧币授信");
                            return;
                        }
                        getBaseActivity().openActivity("charge");
                        break;

                }
            }
        });
    }

    /**
     * Sends a request only when a user is logged in. On a successful response it copies the
     * summary into the fields and redraws the lists. A failed or unsuccessful response leaves the
     * earlier values shown.
     */
    private void loadData() {
        if (App.isLogin()){
            new GetMyselfInfoApi(App.getDefaultUser().getToken())
                    .excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (isSuccessful()) {
                                inviteDesc = getResponseData().getString("ads");
                                // fastjson's getIntValue returns 0 for a missing key, so an absent
                                // count clears its subtitle, just like a zero count.
                                int count = getResponseData().getIntValue("favorites");
                                // A positive count becomes the text, e.g. 3 becomes "3项"; otherwise the text is cleared.
                                if (count > 0) {
                                    favoriteDesc = count + "项";
                                } else {
                                    favoriteDesc = "";
                                }
                                count = getResponseData().getIntValue("coupons");
                                if (count > 0) {
                                    couponDesc = count + "张";
                                } else {
                                    couponDesc = "";
                                }

                                prePayNumber = getResponseData().getIntValue("order_wait_pay");
                                preSendoutNumber = getResponseData().getIntValue("order_wait_post");
                                alreadySendoutNumber = getResponseData().getIntValue("order_aready_post");
                                preEvaluationNumber = getResponseData().getIntValue("order_wait_discuss");
                                wyCreditState = getResponseData().getIntValue("wuyou_state");
                                wyCreditMoney = getResponseData().getFloatValue("wuyou_money");
                                // A missing bind_driver key reads as false, which hides the car
                                // entry.
                                isBindDriver = getResponseData().getBooleanValue("bind_driver");
                                renderInterface();
                            }
                        }
                    });
        }

    }

    /**
     * Rebuilds both lists from the current fields in a fixed order. Four status items always come
     * first, then the base menu entries. The optional entries are inserted in the order shown: car
     * after the store entry, then store manage and charge at the end.
     */
    private void renderInterface() {
        mStatusOrderItems.clear();
        mStatusOrderItems.add(new OrderItem("pre_pay", R.drawable.pre_pay, "待支付", prePayNumber));
        mStatusOrderItems.add(new OrderItem("pre_sendout", R.drawable.pre_sendout, "待发货", preSendoutNumber));
        mStatusOrderItems.add(new OrderItem("already_sendout", R.drawable.already_sendout, "待收货", alreadySendoutNumber));
        mStatusOrderItems.add(new OrderItem("pre_evaluation", R.drawable.pre_evaluation, "待评价", preEvaluationNumber));
        mStatusOrderItemsAdapter.notifyDataSetChanged();

        mMenuItems.clear();
        mMenuItems.add(new MenuItem("invite", "res://com.quadevo/2130837781", null, "邀请好友", inviteDesc, true));
        mMenuItems.add(new MenuItem("favorite", "res://com.quadevo/2130837777", null, "我的收藏", favoriteDesc, false));
        mMenuItems.add(new MenuItem("coupon", "res://com.quadevo/2130837774", null, "优惠券", couponDesc, false));
        mMenuItems.add(new MenuItem("store_favorite", "res://com.quadevo/2130837803", null, "常用门店", "", false));
        if (isBindDriver) {
            mMenuItems.add(new MenuItem("car", "res://com.quadevo/2130837776", null, "我的车辆", "", true));
        }
        mMenuItems.add(new MenuItem("kefu", "res://com.quadevo/2130837782", null, "在线客服", "", false));
        mMenuItems.add(new MenuItem("help", "res://com.quadevo/2130837780", null, "帮助中心", "", true));
        mMenuItems.add(new MenuItem("setting", "res://com.quadevo/2130837799", null, "系统设置", "", true));

        // Checking login first keeps getDefaultUser from being read when no user is logged in;
        // only type 2 users see store management.
        if (App.isLogin() && App.getDefaultUser().getType() == 2) {
            mMenuItems.add(new MenuItem("store_manage", "res://com.quadevo/2130837804", null, "门店管理", "", false));
        }
        // The subtitle comes from WYCredit for the given state.
        if (wyCreditState == 1 || wyCreditState == 2) {
            mMenuItems.add(new MenuItem("charge", "res://com.quadevo/2130837769", null, "信用修车", WYCredit.getCreditStateDesc(wyCreditState), true));
        }
        mMenuItemAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(Event.TabSelectedEvent event) {
        // Only position 3 reacts. A logged-out user is sent to login; otherwise the user, header
        // and summary are refreshed.
        if (event.position == 3) {

            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.black), 0);
            StatusBarFontHelper.setStatusBarMode(getActivity(), false);

            Log.d(TAG, "DefaultUser: " + App.getDefaultUser());
            if (!App.isLogin()) {
                getBaseActivity().openActivity("user/login");
            } else {
                App.getInstance().getUserInfo();
                renderUserInfo(App.getDefaultUser());
                loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(Event.RefreshUserInfoEvent event) {
        renderUserInfo(event.user);
        renderInterface();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReSelectedEvent(Event.TabReSelectedEvent event) {
        if (event.position == 3) {
            // Reselecting the same tab scrolls the content back to the top.
            mContentScrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(Event.LoginSuccessEvent event) {
        // Shows the new user at once, then fetches that user's summary, which redraws the lists
        // when it succeeds.
        renderUserInfo(event.user);
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccessEvent(Event.RegisterSuccessEvent event) {
        renderUserInfo(event.user);
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(Event.LogoutSuccessEvent event) {
        // The header and the account data are reset, then both lists are rebuilt.
        renderUserInfo(null);
        inviteDesc = "";
        favoriteDesc = "";
        couponDesc = "";
        prePayNumber = 0;
        preSendoutNumber = 0;
        alreadySendoutNumber = 0;
        preEvaluationNumber = 0;
        // Restoring the starting values removes the charge and car entries and returns every badge
        // and subtitle to empty on the next render.
        wyCreditState = 3;
        wyCreditMoney = 0;
        isBindDriver = false;
        renderInterface();
    }


    @OnClick({R.id.rl_headerView, R.id.ll_myorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_headerView:
                getBaseActivity().openActivity("user/info");
                break;
            case R.id.ll_myorder:
                ((BaseFragment) getParentFragment()).start(OrderListFragment.newInstance(0));
                break;
        }
    }
}
