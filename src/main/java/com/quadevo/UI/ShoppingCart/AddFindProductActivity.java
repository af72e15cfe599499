/*
 * Collects a wanted-product request (part name, part model, quantity, remark) and submits it to
 * the shopping-cart API. Each field row opens the "modify" route with an identifier, a title and
 * the current text. The edited value comes back as a ModifyResultEvent, whose identifier selects
 * the TextView to update. Submit checks the fields in order and shows a loading view during the
 * request. On success it finishes with a tip aimed at the source activity named in the router
 * bundle.
 */
package com.quadevo.UI.ShoppingCart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.ShoppingCart.AddFindProductToShoppingCartApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("find/product")
public class AddFindProductActivity extends BaseActivity {
    /**
     * Router bundle key whose value becomes the target of the success tip in onSubmitClick. When
     * the key is absent, sourceActivity stays null.
     */
    public static final String ARGS_SOURCE_ACTIVITY = "ARGS_SOURCE_ACTIVITY";

    @Override
    protected String toolbarTitle() {
        return "求购商品";
    }

    ///////////////// Init views
    @BindView(R.id.partNameSubTitleTextView)
    TextView partNameSubTitleTextView;
    @BindView(R.id.partModelSubTitleTextView)
    TextView partModelSubTitleTextView;
    @BindView(R.id.numberSubTitleTextView)
    TextView numberSubTitleTextView;
    @BindView(R.id.markSubTitleTextView)
    TextView markSubTitleTextView;


    ////////////////// 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);


        setContentView(R.layout.activity_add_find_product);
        ButterKnife.bind(this);

        if (getRouterBundle().containsKey(ARGS_SOURCE_ACTIVITY)) {
            sourceActivity = getRouterBundle().getString(ARGS_SOURCE_ACTIVITY);
        }
    }

    private String sourceActivity = null;

    /**
     * Returns 0 for any text that Integer.parseInt rejects. For example, "12" gives 12 while "abc"
     * or "" gives 0, so submit treats unparsable input the same as a quantity of zero.
     */
    private static int parseNumber(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    ///////////////// OnClick
    @OnClick({R.id.partNameMainRelativeLayout, R.id.partModelMainRelativeLayout, R.id.numberMainRelativeLayout, R.id.markMainRelativeLayout})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.partNameMainRelativeLayout:
                // The identifiers 1, 8, 9 and 10 must match the cases in onModifyResultEvent,
                // which routes the edited value back to the same TextView.
                bundle.putInt("ARGS_IDENTIFIER", 1);
                bundle.putString("ARGS_TITLE", "配件名称");
                bundle.putString("ARGS_VALUE", (String) partNameSubTitleTextView.getText());
                break;
            case R.id.partModelMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 8);
                bundle.putString("ARGS_TITLE", "配件型号");
                bundle.putString("ARGS_VALUE", (String) partModelSubTitleTextView.getText());
                break;
            case R.id.numberMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 9);
                bundle.putString("ARGS_TITLE", "数量");
                bundle.putString("ARGS_VALUE", (String) numberSubTitleTextView.getText());
                break;
            case R.id.markMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 10);
                bundle.putString("ARGS_TITLE", "备注");
                bundle.putString("ARGS_VALUE", (String) markSubTitleTextView.getText());
                break;

            // For any other id, the bundle stays empty but the modify screen is still opened.
            default:
                break;
        }

        openActivity("modify", bundle);
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClick() {
        if (partNameSubTitleTextView.getText().toString().trim().isEmpty()) {
            showTip("请输入配件名称");
        } else if (partModelSubTitleTextView.getText().toString().trim().isEmpty()) {
            showTip("请输入配件型号");
        } else if (numberSubTitleTextView.getText().toString().trim().isEmpty() || parseNumber(numberSubTitleTextView.getText().toString().trim()) == 0) {
            showTip("请输入求购商品数量");
        } else {
            String partName = partNameSubTitleTextView.getText().toString().trim();
            String partModel = partModelSubTitleTextView.getText().toString().trim();
            int number = Integer.parseInt(numberSubTitleTextView.getText().toString().trim());
            // The remark has no check, so it may be sent as an empty string.
            String mark = markSubTitleTextView.getText().toString().trim();

            // show
            showLoadingView();
            // network
            new AddFindProductToShoppingCartApi(App.getDefaultUser().getToken(), partName, partModel, number, mark).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("提交求购商品失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if (isSuccessful()) {
                        // sourceActivity is null here when the router bundle lacked
                        // ARGS_SOURCE_ACTIVITY.
                        showTip(sourceActivity, "提交成功");
                        finish();
                    } else {
                        // A reply that is not successful keeps the screen open with its entered
                        // values and shows the server's message.
                        showTip(getResponseMessage());
                    }
                }
            });
        }
    }

    ////////////////// Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyResultEvent(Event.ModifyResultEvent event) {
        // Delivered on the main thread, so the TextViews can be set directly. Identifiers other
        // than the four sent by onClick are ignored.
        switch (event.identifier) {
            case 1:
                partNameSubTitleTextView.setText(event.value);
                break;
            case 8:
                partModelSubTitleTextView.setText(event.value);
                break;
            case 9:
                numberSubTitleTextView.setText(event.value);
                break;
            case 10:
                markSubTitleTextView.setText(event.value);
                break;
            default:
                break;
        }
    }
}
