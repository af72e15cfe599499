/*
 * Looks up an order by a service code the user types and opens a result screen for it. When the
 * button is tapped, the trimmed input must be non-empty before the lookup request is sent. On
 * success the flat response object becomes an Order, and the product, SKU and contact objects are
 * rebuilt from its prefixed fields. The order and the code are then passed to
 * "order/code/search/result". Failures show a tip and leave the input in place.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Order.GetOrderDetailByOrderCodeApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.UserContact;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

@Router("order/code/search")
public class SearchOrderCodeActivity extends BaseActivity {

    @BindView(R.id.orderCodeEditText)
    EditText mOrderCodeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_code);
        ButterKnife.bind(this);
    }

    @Override
    protected String toolbarTitle() {
        return "服务码搜索";
    }


    /**
     * ButterKnife wires this method to the view with id button when bind runs in onCreate.
     */
    @OnClick(R.id.button)
    public void onClick() {

        // Trimming makes input of only spaces count as empty, and the trimmed code is what gets
        // sent and forwarded.
        final String orderCode = mOrderCodeEditText.getText().toString().trim();
        if (orderCode.isEmpty()) {
            showTip("请输入服务码");
        } else {

            new GetOrderDetailByOrderCodeApi(App.getDefaultUser().getToken(), orderCode).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showTip("搜索失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        // The response is flat, so the Order takes the fields it maps directly and
                        // the nested objects are filled by hand from names such as prod_id, sku_id
                        // and phone.
                        Order order = JSON.parseObject(getResponseData().toJSONString(), Order.class);
                        order.setSKUNumber(getResponseData().getIntValue("prod_nums"));

                        Product product = new Product();
                        product.setId(getResponseData().getIntValue("prod_id"));
                        product.setTitle(getResponseData().getString("prod_title"));
                        product.setPicUrl(getResponseData().getString("prod_main_pic"));
                        order.setProduct(product);

                        ProductSKU SKU = new ProductSKU();
                        SKU.setId(getResponseData().getIntValue("sku_id"));
                        SKU.setDesc(getResponseData().getString("prod_desc"));
                        order.setSKU(SKU);

                        UserContact userContact = new UserContact();
                        userContact.setTel(getResponseData().getString("phone"));
                        order.setContact(userContact);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ARG_STORE_ORDER", order);
                        bundle.putString("ARG_ORDER_CODE", orderCode);
                        openActivity("order/code/search/result", bundle);

                        // The field is cleared only after a successful lookup, so returning from
                        // the result screen shows an empty field.
                        mOrderCodeEditText.setText("");
                    } else {
                        showErrorTip(getResponseCode(), getResponseMessage());
                    }
                }
            });
        }


    }
}
