/*
 * Shows the user's push messages in pages of 20, with pull-to-refresh, load-more, long-press
 * delete and a tap that opens the screen the message's payload names. loadData is the only fetch
 * path: refresh, retry and a finished delete reload from offset 0 and clear the list, while
 * load-more appends from the current list size. The adapter is built over mPushMessages, and the
 * code changes that list in place and then calls notifyDataSetChanged. The tap handler indexes the
 * same list by row position. The adapter's long-click listener is set in initView before the first
 * load, and convert attaches it to every row together with that row's message as the view tag.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.QA.GetQaDetail;
import com.quadevo.Api.User.DeleteMessageApi;
import com.quadevo.Api.User.GetPushMessageListApi;
import com.quadevo.Api.User.SetMessageStateReadApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.PushMessage;
import com.quadevo.Models.QAItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.KXDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Router("message/list")
public class PushMessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.noDataView)
    RelativeLayout noDataView;
    @BindView(R.id.messageListRecyclerView)
    RecyclerView mMessageListRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Page size for each request, and the threshold loadData uses to decide whether another page
     * may exist.
     */
    private static final int PER_QUERY_COUNT = 20;

    /**
     * Backing list for the adapter and the tap handler; it is only cleared or appended to, never
     * replaced, so both always see the same data.
     */
    private List<PushMessage> mPushMessages = new ArrayList<>();
    private PushMessageListAdapter mPushMessageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_message_list);
        // Views must be bound before initView, which uses them straight away.
        ButterKnife.bind(this);

        initView();

        loadData(false);
    }

    @Override
    protected String toolbarTitle() {
        return "消息";
    }

    private void initView() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageListRecyclerView.setLayoutManager(linearLayoutManager);

        mPushMessageListAdapter = new PushMessageListAdapter(mPushMessages);
        mMessageListRecyclerView.setAdapter(mPushMessageListAdapter);
        // Load-more requests arrive in onLoadMoreRequested, which calls loadData(true).
        mPushMessageListAdapter.setOnLoadMoreListener(this);

        //设置长按
        mPushMessageListAdapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The tag is the message that convert stored on the row's root view when the row
                // was bound.
                final PushMessage message = (PushMessage) view.getTag();
                // The left button's handler does nothing; only the right button sends the delete
                // request.
                showDialog(null, null, "是否删除该消息", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new DeleteMessageApi(App.getDefaultUser().getToken(), message).excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showTip("接口调用失败");
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                if (isSuccessful()) {
                                    showTip("删除成功");
                                    // After a delete the whole list reloads from offset 0, so
                                    // later load-more offsets line up with the server's list
                                    // without the removed item.
                                    loadData(false);
                                } else {
                                    showErrorTip(getResponseCode(), getResponseMessage());
                                }
                            }
                        });
                    }
                });

                // Returning true marks the long press as handled.
                return true;
            }
        });



        mMessageListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position maps straight onto mPushMessages, which holds the rows in
                // adapter order.
                final PushMessage message = mPushMessages.get(position);

                if (message == null || message.getPayload() == null || message.getPayload().isEmpty()) {
                    showTip("获取信息失败");
                    return;
                }

                // The payload is a JSON string whose "action" field picks the destination; the
                // other fields carry that destination's ids or URL.
                com.alibaba.fastjson.JSONObject obj =
                        JSON.parseObject(message.getPayload());
                String action = obj.getString("action");
                if (action.equals("answer")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("qa_id", obj.getLongValue("ask_id"));
                    openActivity("qa/detail", bundle);
                } else if (action.equals("order")) {
                    // For example, a payload with action "order" and order_id 42 opens
                    // "order/detail" with an Order whose only set field is id 42, plus style 0.
                    Order order = new Order();
                    int orderId = obj.getIntValue("order_id");
                    order.setId(orderId);

                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_STYLE", 0);
                    bundle.putSerializable("PARAM_ORDER", order);
                    openActivity("order/detail", bundle);
                } else if (action.equals("web")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_URL", obj.getString("url"));
                    openActivity("web", bundle);
                } else if (action.equals("cart")) {
                    Bundle bundle = new Bundle();
                    openActivity("shopping_cart", bundle);
                } else if (action.equals("be_payed")) {
                    int orderId = obj.getIntValue("order_id");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARG_WYORDER_QUERY_TYPE", 1);
                    // The order id is passed as a string here, with query type 1 and style 1.
                    bundle.putString("ARG_WYORDER_QUERY_ID", String.valueOf(orderId));
                    bundle.putInt("ARG_STYLE", 1);
                    openActivity("wyorder/detail", bundle);
                } else if (action.equals("payed") || action.equals("refuse_to_pay")) {
                    openActivity("store/order/list");
                    // Posting the event makes any listening store order list reload when this
                    // message is opened.
                    EventBus.getDefault().post(new Event.ReloadStoreOrderListEvent());
                }

                // Marking as read runs after any action branch, including an action that matched
                // none of them and opened nothing.
                new SetMessageStateReadApi(App.getDefaultUser().getToken(), message).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            message.setRead(true);
                            // Redrawing hides the unread badge, since convert shows it only while
                            // isRead is false; a failed request leaves the message unread.
                            mPushMessageListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a dialog that the back key or an outside touch cannot dismiss; it is shown first,
     * then filled in through chained setters.
     */
    private void showDialog(String iconURI, String title, String message, String leftButtonText, String rightButtonText,
                            View.OnClickListener leftButtonClickListener, View.OnClickListener rightButtonClickListener) {
        KXDialog dialog = new KXDialog(mContext, R.style.testDialog);
        dialog.setCancelable(false);
        dialog.show();

        dialog.setIconURI(iconURI)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(leftButtonText)
                .setRightButtonText(rightButtonText)
                .addLeftButtonOnClickListener(leftButtonClickListener)
                .addRightButtonOnClickListener(rightButtonClickListener);
    }

    /**
     * Shows a loading view, fetches the question detail, builds a QAItem from data.ask_info and
     * opens "qa/detail" with both the id and the item. The loading view is hidden on the error
     * path and on the response path.
     */
    private void openQADetail(final int qaId) {

        showLoadingView();

        new GetQaDetail(App.getDefaultUser(), qaId, 0, 0).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("获取问答信息失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();

                if (isSuccessful()) {
                    JSONObject data = response.getJSONObject("data");
                    if (data != null) {
                        QAItem qa = QAItem.buildInstanceByJson(data.getJSONObject("ask_info"));

                        Bundle bundle = new Bundle();
                        bundle.putLong("qa_id", qaId);
                        bundle.putSerializable("qa_item", qa);
                        openActivity("qa/detail", bundle);
                    } else {
                        showTip("获取问答信息失败");
                    }
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    private void loadData(final boolean isLoadMore) {
        // Example: with 40 messages loaded, load-more asks for offset 40 and count 20, while a
        // refresh always asks for offset 0.
        int offset = isLoadMore ? mPushMessages.size() : 0;

        new GetPushMessageListApi(App.getDefaultUser().getToken(), offset, PER_QUERY_COUNT).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks first stop the refresh spinner and the load-more footer, so
                // neither stays spinning whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                mPushMessageListAdapter.loadMoreComplete();

                // The retry button on the error view reloads from the first page, not from the
                // failed offset.
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData(false);
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                mSwipeRefreshLayout.setRefreshing(false);
                mPushMessageListAdapter.loadMoreComplete();

                if (isSuccessful()) {
                    //当下拉刷新的时候，才需要清空原有数据
                    if (!isLoadMore) {
                        mPushMessages.clear();
                    }

                    JSONArray pushMessageJSONArray = getResponseData().getJSONArray("msg_list");
                    for (int i=0; i<pushMessageJSONArray.size(); i++) {
                        JSONObject pushMessageJSONObject = pushMessageJSONArray.getJSONObject(i);
                        // Each item is serialized back to a string and parsed into a PushMessage
                        // bean, one by one in server order.
                        PushMessage pushMessage = JSON.parseObject(pushMessageJSONObject.toJSONString(), PushMessage.class);
                        mPushMessages.add(pushMessage);
                    }

                    mPushMessageListAdapter.notifyDataSetChanged();

                    // A short page means the end of the list. For example, 13 items disable
                    // load-more. Exactly 20 items keep it enabled, so a final full page leads to
                    // one more request that returns fewer.
                    if (pushMessageJSONArray.size() < PER_QUERY_COUNT) {
                        mPushMessageListAdapter.setEnableLoadMore(false);
                    } else {
                        mPushMessageListAdapter.setEnableLoadMore(true);
                    }

                    // The empty view is updated only after a successful load; an error leaves it
                    // as it was and shows the error view instead.
                    if (mPushMessages.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    public class PushMessageListAdapter extends BaseQuickAdapter<PushMessage, BaseViewHolder> {

        /**
         * Set once from initView and attached to every bound row in convert.
         */
        private View.OnLongClickListener longClickListener;

        public PushMessageListAdapter(List<PushMessage> data) {
            super(R.layout.item_push_message, data);
        }

        public View.OnLongClickListener getLongClickListener() {
            return longClickListener;
        }

        public void setLongClickListener(View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, PushMessage item) {
            ((SimpleDraweeView) viewHolder.getView(R.id.iconImageView)).setImageURI(item.getIconUri());
            viewHolder.setText(R.id.titleTextView, item.getTitle())
                    .setText(R.id.contentTextView, item.getContent());
            // Title and content are hidden when null or empty, so a message with only content
            // shows a single line.
            viewHolder.getView(R.id.titleTextView).setVisibility(item.getTitle() != null && !item.getTitle().isEmpty() ? View.VISIBLE : View.GONE);
            viewHolder.getView(R.id.contentTextView).setVisibility(item.getContent() != null && !item.getContent().isEmpty() ? View.VISIBLE : View.GONE);
            viewHolder.getView(R.id.badgeTextView).setVisibility(!item.isRead() ? View.VISIBLE : View.GONE);

            // The tag lets the shared long-click listener find which message was pressed without a
            // position lookup.
            viewHolder.getView(R.id.root_view).setTag(item);
            viewHolder.getView(R.id.root_view).setOnLongClickListener(longClickListener);
        }
    }
}
