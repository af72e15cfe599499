/*
 * Lets an operator place an order for a user: it shows one product from the router bundle, lets
 * them pick an orderable SKU and a quantity, pre-fills the amount and submits it with the user's
 * phone number and a remark. onCreate binds views, wires the tag listener, loads the product and
 * asks the server whether the price may be edited, then renders. The product, selectedSKU and
 * selectedSKUNumber are shared state; every tag tap or quantity change re-runs renderProductSKUs,
 * which redraws the tags, summary and amount from that state. The amount field stays editable
 * unless the server reports can_change_price as 0.
 */
package com.quadevo.UI.Mall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Order.GetUserPayTypeApi;
import com.quadevo.Api.Order.SubmitOrderByAdminApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.TagCloudView;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Router("order/admin")
public class OrderByAdminActivity extends BaseActivity {
    /**
     * Key under which the caller puts the serializable Product in the router bundle.
     */
    public static final String PARAM_PRODUCT = "PARAM_PRODUCT";
    @BindView(R.id.productImageView)
    SimpleDraweeView mProductImageView;
    @BindView(R.id.productTitleTextView)
    TextView mProductTitleTextView;
    @BindView(R.id.productSKUTextView)
    TextView mProductSKUTextView;
    @BindView(R.id.SKUTagCloudView)
    TagCloudView mSKUTagCloudView;
    @BindView(R.id.plusButton)
    TextView mPlusButton;
    @BindView(R.id.numberTextView)
    TextView mNumberTextView;
    @BindView(R.id.minusButton)
    TextView mMinusButton;
    @BindView(R.id.telEditText)
    EditText mTelEditText;
    @BindView(R.id.moneyEditText)
    EditText mMoneyEditText;
    @BindView(R.id.remarkEditText)
    EditText mRemarkEditText;
    @BindView(R.id.moneyRemarkTextView)
    TextView mMoneyRemarkTextView;
    private Product mProduct;
    private ProductSKU selectedSKU;
    /**
     * Quantity starts at 1; the minus button never takes it below 1, while plus has no upper
     * bound.
     */
    private int selectedSKUNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_by_admin);
        // Binding must precede initView, which sets a listener on the bound tag view.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(OrderByAdminActivity.this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);
        // loadData has to come before renderInterface because rendering reads mProduct, which
        // loadData fills.
        initView();
        loadData();
        renderInterface();
    }

    @Override
    protected String toolbarTitle() {
        return "订单提交";
    }

    private void initView() {
        mSKUTagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Tag positions match SKU list order because renderProductSKUs builds the tags by
                // iterating the same list, so position indexes the right SKU; taps on SKUs whose
                // status is not 0 change nothing.
                ProductSKU SKU = mProduct.getSKUs().get(position);

                //只有可购买的商品规格才能被选中
                if (SKU.getStatus() == 0) {
                    selectedSKU = SKU;
                    renderProductSKUs();
                }
            }
        });
    }

    private void loadData() {
        if (getRouterBundle() != null) {
            mProduct = (Product) getRouterBundle().getSerializable(PARAM_PRODUCT);
        }

        // The editability check runs in the background while the screen renders; until it answers,
        // the amount field keeps its layout defaults.
        judgeCanChangePrice();
    }

    /**
     * Sends the user's token and the product id; the field is locked only when the call succeeds,
     * data is present and can_change_price is exactly 0, while an error, a failed result, missing
     * data or any other value leaves it editable.
     */
    private void judgeCanChangePrice() {
        GetUserPayTypeApi api = new GetUserPayTypeApi(App.getDefaultUser().getToken(), mProduct.getId());

        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mMoneyEditText.setClickable(true);
                mMoneyEditText.setFocusable(true);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (this.isSuccessful()) {
                    if (getResponseData() != null && getResponseData().getIntValue("can_change_price") == 0) {
                        mMoneyEditText.setClickable(false);
                        mMoneyEditText.setFocusable(false);
                    } else {
                        mMoneyEditText.setClickable(true);
                        mMoneyEditText.setFocusable(true);

                    }
                } else {
                    mMoneyEditText.setClickable(true);
                    mMoneyEditText.setFocusable(true);
                }

            }
        });
    }

    /**
     * Product info first, then the SKU section, which also fills the amount.
     */
    private void renderInterface() {
        renderProductInfo();
        renderProductSKUs();
    }

    private void renderProductInfo() {
        if (mProduct != null) {
            mProductImageView.setImageURI(mProduct.getPicUrl());
            mProductTitleTextView.setText(mProduct.getTitle());
        }
    }

    private void renderProductSKUs() {
        // With nothing chosen, the first SKU with status 0 is picked. A list without one leaves
        // selectedSKU null, and the "choose quantity/spec" hint is shown instead.
        if (selectedSKU == null) {
            for (ProductSKU SKU : mProduct.getSKUs()) {
                if (SKU.getStatus() == 0) {
                    selectedSKU = SKU;
                    break;
                }
            }
        }

        mProductImageView.setImageURI(mProduct.getPicUrl());
        // Quantity is shown on every render, whether or not a SKU is selected.
        mNumberTextView.setText(String.valueOf(selectedSKUNumber));

        if (selectedSKU != null) {
            mProductSKUTextView.setText("数量×" + selectedSKUNumber + " 规格:" + selectedSKU.getDesc());
        } else {
            mProductSKUTextView.setText("请选择 数量/规格");
        }

        // The minus button looks available only above 1, matching the guard in onClick.
        if (selectedSKUNumber > 1) {
            mMinusButton.setBackgroundColor(getResources().getColor(R.color.tag_available));
        } else {
            mMinusButton.setBackgroundColor(getResources().getColor(R.color.tag_not_available));
        }

        // Three parallel lists, one entry per SKU in list order; the colour lists hold resource
        // ids, not resolved colours.
        List<String> skuTags = new ArrayList<>();
        List<Integer> skuTagTextColors = new ArrayList<>();
        List<Integer> skuTagBackgroundColors = new ArrayList<>();

        for (ProductSKU SKU : mProduct.getSKUs()) {
            skuTags.add(SKU.getDesc());

            if (SKU.getStatus() == 0) {
                // Selection is matched by id, so the highlighted tag is the SKU whose id equals
                // the selected one's.
                if (selectedSKU != null && SKU.getId() == selectedSKU.getId()) {
                    skuTagBackgroundColors.add(R.color.tag_selected);
                    skuTagTextColors.add(R.color.tag_selected_text);
                } else {
                    skuTagBackgroundColors.add(R.color.tag_available);
                    skuTagTextColors.add(R.color.tag_text);
                }
            } else {
                skuTagBackgroundColors.add(R.color.tag_not_available);
                skuTagTextColors.add(R.color.tag_text);
            }
        }

        mSKUTagCloudView.setTags(skuTags, skuTagTextColors, skuTagBackgroundColors);

        if (selectedSKU != null) {
            // Total = (product price + labour price) × quantity; prices 100 and 20 with quantity 2
            // give 240. Each re-render overwrites whatever amount the operator typed.
            mMoneyEditText.setText(String.valueOf((selectedSKU.getProdPrice() + selectedSKU.getHourPrice()) * selectedSKUNumber));

            // The labour-fee note appears only when the labour total is positive; with labour
            // price 20 and quantity 2 it reads 40.
            if (selectedSKU.getHourPrice() * selectedSKUNumber > 0) {
                mMoneyRemarkTextView.setText("(含工时费: " + String.valueOf(selectedSKU.getHourPrice() * selectedSKUNumber) + "元)");
            } else {
                mMoneyRemarkTextView.setText("");
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Checks run in order (SKU, phone, amount) and the first failure shows its tip and stops;
     * trimming makes whitespace-only input count as empty.
     */
    private void submit() {
        String userTel = mTelEditText.getText().toString().trim();
        String money = mMoneyEditText.getText().toString().trim();
        String remark = mRemarkEditText.getText().toString().trim();

        if (selectedSKU == null) {
            showTip("请选择购买规格");
        } else if (userTel == null || userTel.isEmpty()) {
            showTip("请输入用户手机号码");
        } else if (money == null || money.isEmpty()) {
            showTip("请输入金额");
        } else {
            float amount;
            try {
                // Text that is not a number, such as "abc", shows the same enter-amount tip;
                // "12.5" submits 12.5.
                amount = Float.parseFloat(money);
            } catch (NumberFormatException e) {
                showTip("请输入金额");
                return;
            }
            SubmitOrderByAdminApi api = new SubmitOrderByAdminApi(App.getDefaultUser(), userTel, mProduct, selectedSKU, selectedSKUNumber, amount, remark);

            api.excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showTip("提交订单失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    // On success the server's message is toasted and the screen closes; a
                    // server-side failure shows its code and message, while a transport error
                    // shows a generic submit-failed tip.
                    if (this.isSuccessful()) {
                        Toast.makeText(OrderByAdminActivity.this, this.getResponseMessage(), Toast.LENGTH_SHORT).show();
                        OrderByAdminActivity.this.finish();
                    } else {
                        showErrorTip(this.getResponseCode(), this.getResponseMessage());
                    }
                }
            });
        }
    }

    @OnClick({R.id.plusButton, R.id.minusButton, R.id.submitButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                submit();
                break;
            case R.id.plusButton:
                selectedSKUNumber += 1;
                renderProductSKUs();
                break;
            case R.id.minusButton:
                // At quantity 1 the tap is ignored and no re-render happens.
                if (selectedSKUNumber > 1) {
                    selectedSKUNumber -= 1;
                    renderProductSKUs();
                }
                break;
        }
    }
}
