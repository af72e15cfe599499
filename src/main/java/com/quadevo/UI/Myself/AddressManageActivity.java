/*
 * Lists the user's saved addresses and lets the user pick one, edit one or add a new one.
 * GetAddressListApi fetches the list in every onResume, so it refreshes each time the add/edit
 * screen closes. The addresses list is cleared and refilled in place, and the adapter is then told
 * to redraw. An address passed under PARAM_ADDRESS shows as selected when its id matches a fetched
 * entry. Picking a row marks it, posts a SelectedAddressEvent on EventBus and closes the screen,
 * while a row's edit button opens address/add with that row's contact.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.User.GetAddressListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.UserContact;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Router("address/list")
public class AddressManageActivity extends BaseActivity {

    /**
     * Router key for the currently chosen address, used only to mark the matching row.
     */
    public static final String PARAM_ADDRESS = "PARAM_ADDRESS";

    @BindView(R.id.addressRecyclerView)
    RecyclerView mAddressRecyclerView;

    /**
     * Handed to the adapter, which draws its rows from it, so it is changed in place with clear
     * and add and then followed by notifyDataSetChanged instead of being replaced.
     */
    private List<UserContact> addresses = new ArrayList<>();
    private AddressAdapter mAddressAdapter;
    private UserContact selectedContact;
    /**
     * Stays true until the first 400 reply opens the add screen, then stays false for the life of
     * this activity.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showBottomSpaceBar(true);
        setContentView(R.layout.activity_address_manage);
        ButterKnife.bind(this);

        if (getRouterBundle() != null) {
            // getSerializable gives null when the key is absent; loadData then marks no row.
            selectedContact = (UserContact) getRouterBundle().getSerializable(PARAM_ADDRESS);
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate picks up changes made on the add/edit screen when
        // the user comes back to this one.
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "地址管理";
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddressRecyclerView.setLayoutManager(linearLayoutManager);
        mAddressAdapter = new AddressAdapter(addresses);
        mAddressRecyclerView.setAdapter(mAddressAdapter);
        mAddressAdapter.setOnClickEditButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's UserContact comes from the view tag that convert sets.
                UserContact address = (UserContact) v.getTag();

                Bundle bundle = new Bundle();
                bundle.putSerializable(AddressAddActivity.PARAM_ADDRESS, address);

                openActivity("address/add", bundle);
            }
        });
        mAddressAdapter.setOnClickSelectButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserContact address = (UserContact) v.getTag();

                // Only the tapped row is marked and every other row is cleared, matching by id
                // rather than by object.
                for (UserContact contact : addresses) {
                    if (contact.getId() == address.getId()) {
                        contact.setSelected(true);
                    } else {
                        contact.setSelected(false);
                    }
                }
                mAddressAdapter.notifyDataSetChanged();

                // The chosen contact goes out to subscribers through this event, and the screen
                // then closes at once.
                EventBus.getDefault().post(new Event.SelectedAddressEvent(address));
                finish();
            }
        });
    }

    private void loadData() {
        showLoadingView();
        new GetAddressListApi(App.getDefaultUser().getToken()
                ).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("获取地址列表失败");

                // The error view's refresh button retries the same request.
                showErrorView(
                        new BaseActivity.OnRefreshButtonClickListener() {
                            @Override
                            public void onRefreshButtonClick() {
                                loadData();
                            }
                        }
                );
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                if (this.isSuccessful()) {
                    // The list is cleared only on success; after a network error the old rows
                    // stay.
                    addresses.clear();

                    JSONArray addressJSONArray = getResponseData().getJSONArray("address_list");
                    for (int i = 0; i < addressJSONArray.size(); i++) {
                        JSONObject addressJSONObject = addressJSONArray.getJSONObject(i);
                        UserContact address = JSON.parseObject(
                                addressJSONObject.toJSONString(),
                                UserContact.class
                        );

                        // Example: a selectedContact with id 5 and a reply with ids 3, 5 and 8
                        // marks only the second entry.
                        if (selectedContact != null) {
                            if (address.getId() == selectedContact.getId()) {
                                address.setSelected(true);
                            }
                        }

                        addresses.add(address);
                    }

                    mAddressAdapter.notifyDataSetChanged();
                } else {
                    // A 400 opens the add screen with the default box ticked, but only once. A
                    // later 400, such as on return without saving, opens nothing and shows no tip.
                    // Every 400 empties the list.
                    if (this.getResponseCode() == 400) {
                        addresses.clear();
                        mAddressAdapter.notifyDataSetChanged();
                        if (first) {
                            first = false;

                            Bundle bundle = new Bundle();
                            bundle.putBoolean(AddressAddActivity.PARAM_DEFAULT, true);

                            openActivity("address/add", bundle);
                        }
                    } else {
                        // Any failure other than 400 keeps the current list and shows the server's
                        // code and message.
                        showErrorTip(this.getResponseCode(), this.getResponseMessage());
                    }
                }
            }
        });
    }

    @OnClick(R.id.addAddressButton)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAddressButton:
                // Opens the add screen without a bundle, so its default box starts unticked.
                openActivity("address/add");
                break;
            default:
                break;
        }
    }

    /**
     * Inner adapter for item_address rows. The edit and select listeners are set once from
     * initView and shared by every row, and each click finds its item through the view tag.
     */
    public class AddressAdapter extends BaseQuickAdapter<UserContact, BaseViewHolder> {

        private View.OnClickListener onClickEditButtonListener;
        private View.OnClickListener onClickSelectButtonListener;

        public void setOnClickEditButtonListener(View.OnClickListener onClickEditButtonListener) {
            this.onClickEditButtonListener = onClickEditButtonListener;
        }

        public void setOnClickSelectButtonListener(View.OnClickListener onClickSelectButtonListener) {
            this.onClickSelectButtonListener = onClickSelectButtonListener;
        }

        public AddressAdapter(List<UserContact> data) {
            super(R.layout.item_address, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, UserContact item) {
            // Tags are set on every bind because a recycled view still carries the tag of the item
            // it showed before.
            viewHolder.getView(R.id.editButtonRelativeLayout).setTag(item);
            viewHolder.getView(R.id.selectButtonRelativeLayout).setTag(item);

            viewHolder.setText(R.id.userNameTextView, item.getName());
            viewHolder.setText(R.id.userTelTextView, item.getTel());
            // Default addresses get a coloured prefix built with Html.fromHtml; other addresses
            // show as plain text.
            viewHolder.setText(R.id.addressTextView, item.isDefault() ? Html.fromHtml("<font color=\"#EF7E2F\">[默认] " + "</font>" + item.getAddress()) : item.getAddress());

            viewHolder.getView(R.id.editButtonRelativeLayout).setOnClickListener(onClickEditButtonListener);
            viewHolder.getView(R.id.selectButtonRelativeLayout).setOnClickListener(onClickSelectButtonListener);

            // Unselected rows use GONE rather than INVISIBLE, so the marker takes no space.
            viewHolder.getView(R.id.selectRelativeLayout).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        }
    }
}
