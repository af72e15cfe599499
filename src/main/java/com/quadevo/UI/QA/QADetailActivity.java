/*
 * Shows one question and its answers in a list that supports pull-to-refresh and load-more. A
 * header view shows the question, and the adapter holds answers fetched page by page through
 * GetQaDetail. The question arrives in the router bundle as an id and, optionally, a QAItem; if
 * the item is missing, an empty one is built from the id and filled in from responses. The header
 * and adapter share the same askInfo object, which each response updates. Like and reply taps on
 * answer rows come back through QADetailActionListener.
 */
package com.quadevo.UI.QA;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.QA.GetQaDetail;
import com.quadevo.Api.QA.QaLikeAnswer;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.QADetailInfo;
import com.quadevo.Models.QAImage;
import com.quadevo.Models.QAItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.QA.QADetail.QADetailICommentView;
import com.quadevo.UI.QA.QADetail.QADetailListAdapter;
import com.quadevo.UI.QA.QADetail.QADetailTitleViewListener;
import com.quadevo.UI.QA.QAList.QAListImageLineView;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;

import java.util.ArrayList;

import okhttp3.Call;

/** 问答详情Activity
 */
@Router("qa/detail")
public class QADetailActivity extends BaseActivity implements QADetailICommentView.QADetailActionListener {
    @BindView(R.id.qa_comment_list)
    ListViewWithLoadMoreAndUpdate commentList;

    /**
     * Page size: each request asks for up to this many answers, starting after those already in
     * the adapter.
     */
    private int loadCount = 5;
    /**
     * Total answer count from the latest response; -1 means not yet known and is restored on every
     * full reload.
     */
    private int maxCount = -1;
    private long askId;
    private QAItem askInfo;
    private QADetailListAdapter adapter;
    private QADetailTitleViewListener title;
    /**
     * True while a GetQaDetail request is pending. loadData does nothing while it is set, so a
     * refresh or load-more made during a request is dropped, not queued.
     */
    private boolean netLock;
    /**
     * The same guard for like requests, so only one like is sent at a time across all rows.
     */
    private boolean netLikeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "问答";
    }

    /**
     * When isLoadMore is false, the list is emptied and maxCount reset before the request, so the
     * offset sent is 0. When it is true, the offset is the current answer count; for example,
     * after two pages of 5 the next load-more sends offset 10 and count 5.
     */
    private void loadData(boolean isLoadMore){
        if(!netLock) {
            showLoadingView();
            if(!isLoadMore){
                maxCount = -1;
                adapter.clearList();
                adapter.notifyDataSetChanged();
            }
            netLock = true;

            new GetQaDetail(App.getDefaultUser(), askId, adapter.getCount(), loadCount).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // loadFinished receives true when more answers can still load, so every
                    // failure path here leaves load-more available. The error view offers a full
                    // reload.
                    netLock = false;
                    commentList.loadFinished(true);
                    commentList.refreshFinished();
                    hideLoadingView();
                    showTip("获取信息失败");
                    showErrorView(new OnRefreshButtonClickListener() {
                        @Override
                        public void onRefreshButtonClick() {
                            loadData(false);
                        }
                    });
                }

                @Override
                public void onResponse(JSONObject jsonObject, int id) {
                    netLock = false;
                    if(isSuccessful()) {

                        commentList.refreshFinished();

                        if (isSuccessful()) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                //加载数据
                                maxCount = data.getIntValue("count");
                                JSONArray array = data.getJSONArray("answer_list");
                                if (array != null) {
                                    for (int i = 0; i < array.size(); i++) {
                                        QADetailInfo object = QADetailInfo.buildInstanceByJson(array.getJSONObject(i));
                                        adapter.addItem(object);
                                    }
                                }
                                // The question's fields and images are refreshed from every
                                // response and passed to the header. This is how an item built
                                // from only the id gets its content.
                                askInfo.analysisJson(data.getJSONObject("ask_info"));
                                askInfo.setImageListByJson(data.getJSONArray("img_list"));
                                title.setInfo(askInfo);

                                //判断是否加载完毕
                                commentList.loadFinished((adapter.getCount() >= maxCount) ? false : true);

                            } else {
                                commentList.loadFinished(true);
                            }

                        } else {
                            commentList.loadFinished(true);
                            showTip(getResponseMessage());
                        }
                        // One notify after the whole page has been added, rather than one per
                        // answer.
                        adapter.notifyDataSetChanged();
                        hideLoadingView();
                    }else{
                        commentList.loadFinished(true);
                        commentList.refreshFinished();
                        hideLoadingView();
                        showErrorTip(getResponseCode(), getResponseMessage());
                    }
                }
            });
        }
    }

    private void initView(){
        netLock = false;
        netLikeLock = false;

        showRightButton("回复", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("qa_re_ask", askInfo);
                openActivity("qa/reply", bundle);
            }
        });

        // Bundle.getLong returns 0 when qa_id is absent, so the request then uses id 0 unless the
        // QAItem supplies the content.
        Bundle bundle = getRouterBundle();
        askId = bundle.getLong("qa_id");
        askInfo = (QAItem)bundle.getSerializable("qa_item");
        if(askInfo == null){
            askInfo = new QAItem(askId);
        }

        title = new QADetailTitleViewListener(this);
        title.setInfo(askInfo);
        commentList.addHeaderView(title);
        adapter = new QADetailListAdapter(askInfo);
        adapter.setQADetailActionListener(this);
        commentList.setAdapter(adapter);
        commentList.setOnLoadMoreListener(new ListViewWithLoadMoreAndUpdate.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(true);
            }
        });
        commentList.setOnRefreshListener(new ListViewWithLoadMoreAndUpdate.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        title.setOnPictureViewClickedListener(new QAListImageLineView.onPictureViewClickedListener() {
            @Override
            public void onPictureViewClicked(long imgID) {
                // Builds the full URL list in order and finds the tapped image's position by id,
                // so the viewer opens on that image. For example, ids 7, 9, 4 with 9 tapped give
                // index 1. If no id matches, the viewer opens at the first image.
                ArrayList<QAImage> imageArrayList = askInfo.getImageList();

                if(imageArrayList != null && imageArrayList.size() > 0){
                    ArrayList<String> urlList = new ArrayList<>();
                    int selectIndex = 0;

                    for(int i = 0; i < imageArrayList.size(); i++){
                        QAImage image = imageArrayList.get(i);
                        urlList.add(image.getUrl());

                        if(image.getId() == imgID){
                            selectIndex = i;
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("qa_images", urlList);
                    bundle.putInt("qa_img_select", selectIndex);
                    openActivity("imageList/withUrlList", bundle);
                }
            }
        });

        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from the start each time the screen returns to the foreground, such as after a
        // reply is posted, so new answers appear. The netLock check drops this reload if one is
        // already running.
        loadData(false);
    }

    @Override
    public void onLikeClicked(final QADetailICommentView v, QADetailInfo info) {
        // On success the row's like count is raised locally rather than fetched again, and
        // postInvalidate asks the row to redraw.
        if(!netLikeLock){
            netLikeLock = true;

            new QaLikeAnswer(App.getDefaultUser(), askInfo.getId(), info.getID()).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    netLikeLock = false;
                    showTip("提交失败");
                }

                @Override
                public void onResponse(JSONObject jsonObject, int i) {
                    netLikeLock = false;
                    if(isSuccessful()){
                        v.addLiked();
                        v.postInvalidate();
                    }else{
                        showErrorTip(getResponseCode(), getResponseMessage());
                    }

                }
            });
        }
    }

    @Override
    public void onReplyClicked(QADetailICommentView v, QADetailInfo info) {
        // Same route as the toolbar reply button, with the chosen answer added under qa_re_ans.
        Bundle bundle = new Bundle();
        bundle.putSerializable("qa_re_ask", askInfo);
        bundle.putSerializable("qa_re_ans", info);
        openActivity("qa/reply", bundle);
    }
}
