/*
 * Shows the user's shopping cart as a refreshable list where rows can be selected, deleted or
 * edited, and the selected cart ids can be sent to checkout. loadData fetches the cart on every
 * resume and on pull-to-refresh, then fills mShoppingCartItems, which the adapter renders
 * directly. reloadData then redraws the rows and recomputes the select-all state, the checked
 * count and the total. Editing works on a clone held in cartItemForEdit: renderSKU draws the
 * slide-in panel from it, tag and plus/minus clicks change only the clone, and doEdit sends it to
 * the server before the list is refetched. An item counts as selectable when its type is not 1 or
 * its find state is 1.
 */
package com.quadevo.UI.ShoppingCart;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.ShoppingCart.DeleteCartItemApi;
import com.quadevo.Api.ShoppingCart.GetShoppingCartListApi;
import com.quadevo.Api.ShoppingCart.ModifyCartItemApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.ShoppingCartItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.TagCloudView;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers the activity under the route "shopping_cart", the same string-route scheme this class
 * uses to open "order/detail" and "find/product".
 */
@Router("shopping_cart")
public class ShoppingCartActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.SKUTagCloudView)
    TagCloudView mSKUTagCloudView;
    @BindView(R.id.SKURootRelativeLayout)
    RelativeLayout mSKURootRelativeLayout;
    @BindView(R.id.SKUBackgroundView)
    View mSKUBackgroundView;
    @BindView(R.id.SKUMainRelativeLayout)
    RelativeLayout mSKUMainRelativeLayout;
    @BindView(R.id.productImageView)
    SimpleDraweeView mProductImageView;
    @BindView(R.id.selectedSKUNameTextView)
    TextView mSelectedSKUNameTextView;
    @BindView(R.id.SKUPriceTextView)
    TextView mSKUPriceTextView;
    @BindView(R.id.minusButton)
    TextView mMinusButton;
    @BindView(R.id.numberTextView)
    TextView mNumberTextView;
    @BindView(R.id.plusButton)
    TextView mPlusButton;

    @BindView(R.id.shoppingCartRecyclerView)
    RecyclerView mShoppingCArtRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.checkAllRadioButton)
    RadioButton checkAllRadioButton;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.totalPriceTextView)
    TextView totalPriceTextView;
    /**
     * Shared backing list. The adapter holds this same instance, so loadData, delete and doEdit
     * change it in place and then notify, rather than building a new adapter.
     */
    private List<ShoppingCartItem> mShoppingCartItems = new ArrayList<ShoppingCartItem>();

    private ShoppingCartItemAdapter mShoppingCartItemAdapter;

    /**
     * Working copy for the SKU panel. It is null until the first edit click and is not cleared
     * when the panel closes, so renderSKU keeps drawing the last edited item.
     */
    ShoppingCartItem cartItemForEdit = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, because it uses the bound views.
        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "我的购物车";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including the first start right after onCreate and each
        // return from checkout or product search, so the cart reflects server state.
        loadData();
    }

    /**
     * Wires the list, the refresh control and the row and tag listeners; none of these listeners
     * touch the network except delete.
     */
    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mShoppingCArtRecyclerView.setLayoutManager(linearLayoutManager);

        mShoppingCartItemAdapter = new ShoppingCartItemAdapter(mShoppingCartItems);

        mShoppingCArtRecyclerView.setAdapter(mShoppingCartItemAdapter);
        // A row tap toggles selection only for selectable items. A type 1 item whose find state is
        // not 1 ignores taps, matching the radio button that convert hides for it.
        mShoppingCartItemAdapter.setBaseViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartItem item = (ShoppingCartItem)v.getTag();
                if (item.getType() != 1 || item.getFindState() == 1) {
                    item.setChecked(!item.isChecked());
                    reloadData();
                }

            }
        });
        mShoppingCartItemAdapter.setDeleteButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShoppingCartItem item = (ShoppingCartItem)v.getTag();

                // Delete is confirmed first. The dialog is not cancelable, so it closes only
                // through one of its two buttons.
                AlertDialog.Builder builder =new AlertDialog.Builder(ShoppingCartActivity.this);
                builder.setMessage("确定删除此商品？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingView();
                        new DeleteCartItemApi(App.getDefaultUser().getToken(), item.getId())
                            .excute(new JSONCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    hideLoadingView();
                                    showTip("删除失败");
                                }

                                @Override
                                public void onResponse(JSONObject response, int id) {
                                    hideLoadingView();
                                    if (isSuccessful()) {
                                        showTip("删除成功");

                                        // Removes the tagged object from the shared list. If a
                                        // refetch has replaced the list meanwhile, this object is
                                        // no longer in it and the remove changes nothing.
                                        mShoppingCartItems.remove(item);
                                        reloadData();
                                    } else {
                                        showTip(getResponseMessage());
                                    }
                                }
                            });
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
        mShoppingCartItemAdapter.setEditButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartItem item = (ShoppingCartItem)v.getTag();
                // Edits go to a clone, so closing the panel through rl_sku leaves the row as it
                // was.
                cartItemForEdit = (ShoppingCartItem) item.clone();
                renderSKU();
                showSKUView();
            }
        });

        mSKUTagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // position indexes getSKUs directly, which works because renderSKU builds exactly
                // one tag per SKU in list order. SKUs whose status is not 0 are drawn as
                // unavailable and ignore taps.
                ProductSKU SKU = cartItemForEdit.getSKUs().get(position);
                if (SKU.getStatus() == 0) {
                    cartItemForEdit.setSkuId(SKU.getId());
                    renderSKU();
                }
            }
        });

    }

    /**
     * Fetches the cart and rebuilds mShoppingCartItems. On a network error the existing list
     * stays, the spinner stops and an error view offers a retry that calls this method again. On a
     * server-side failure the list is also left as it is, and the message is shown unless the code
     * is 372.
     */
    private void loadData() {
        showLoadingView();
        new GetShoppingCartListApi(App.getDefaultUser().getToken())
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        mSwipeRefreshLayout.setRefreshing(false);
                        showTip("加载购物车列表失败");

                        showErrorView(new OnRefreshButtonClickListener() {
                            @Override
                            public void onRefreshButtonClick() {
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        hideLoadingView();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (isSuccessful()) {
                            // Cleared only after a successful response, so a failed refresh never
                            // empties the visible cart.
                            mShoppingCartItems.clear();
                            JSONArray cartItemsJSONArray = getResponseData().getJSONArray("cart_list");
                            for (int i = 0; i < cartItemsJSONArray.size(); i ++) {
                                JSONObject cartItemJSONObject = (JSONObject)cartItemsJSONArray.get(i);
                                // Each entry is first parsed whole into ShoppingCartItem. Its
                                // "prices" array is then parsed separately into ProductSKU
                                // objects, which replace whatever getSKUs held after the first
                                // parse.
                                ShoppingCartItem cartItem = JSON.parseObject(cartItemJSONObject.toJSONString(), ShoppingCartItem.class);

                                // Relies on getSKUs returning a mutable, non-null list on a
                                // freshly parsed item.
                                cartItem.getSKUs().clear();
                                JSONArray SKUJSONArray = cartItemJSONObject.getJSONArray("prices");
                                for (int j = 0; j < SKUJSONArray.size(); j ++) {
                                    JSONObject SKUJSONObject = SKUJSONArray.getJSONObject(j);
                                    ProductSKU SKU = JSON.parseObject(SKUJSONObject.toJSONString(), ProductSKU.class);
                                    cartItem.getSKUs().add(SKU);
                                }

                                mShoppingCartItems.add(cartItem);
                            }
                            reloadData();
                        } else if (getResponseCode() != 372) {
                            showTip(getResponseMessage());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as onResume; the spinner is stopped in both of
        // loadData's callbacks.
        loadData();
    }

    /**
     * Redraws every row, then recomputes the footer state from the list.
     */
    private void reloadData() {
        mShoppingCartItemAdapter.notifyDataSetChanged();

        // Starts true, so an empty cart, or one with no selectable items, shows select-all as
        // checked. The first unchecked selectable item turns it off and stops the scan.
        boolean isAllChecked = true;
        for (ShoppingCartItem cartItem : mShoppingCartItems) {
            if (cartItem.getType() != 1 || cartItem.getFindState() == 1) {
                if (!cartItem.isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }
        }
        checkAllRadioButton.setChecked(isAllChecked);

        int checkedItemNumber = 0;
        float totalPrice = 0.0f;
        // Sums price times quantity over checked selectable items. Example: items at 12.5 × 2 and
        // 3.3 × 1 give a count of 2 and a total of 28.3.
        for (ShoppingCartItem cartItem : mShoppingCartItems) {
            if ((cartItem.getType() != 1 || cartItem.getFindState() == 1)
                && cartItem.isChecked()) {
                checkedItemNumber ++;
                totalPrice += cartItem.getSkuProductPrice() * cartItem.getSkuNumber();
            }
        }
        if (checkedItemNumber == 0) {
            submitButton.setText("结算");
            totalPriceTextView.setText("￥0.0");
        } else {
            submitButton.setText("结算 (" + checkedItemNumber + ")");
            // Rounds to two decimals. A float total of 24.6951 becomes round(2469.51) = 2470, and
            // dividing by 100f gives 24.7, so trailing zeros are dropped rather than padded.
            totalPriceTextView.setText("￥" + Math.round(totalPrice * 100)/100f);
        }

    }

    @OnClick({R.id.checkAllRadioRelativeLayout, R.id.submitLinearLayout, R.id.lookForRelativeLayout, R.id.rl_sku, R.id.minusButton, R.id.plusButton, R.id.sureButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkAllRadioRelativeLayout:
                // Flips the footer radio first, then uses its new state as the value written to
                // the items.
                checkAllRadioButton.setChecked(!checkAllRadioButton.isChecked());
                // Sets the flag on every item that can be selected, as a row tap does.
                for (ShoppingCartItem cartItem : mShoppingCartItems) {
                    if (cartItem.getType() != 1 || cartItem.getFindState() == 1) {
                        cartItem.setChecked(checkAllRadioButton.isChecked());
                    }
                }
                reloadData();
                break;
            case R.id.submitLinearLayout:
                // 立即下单
                ArrayList<Integer> cartIds = new ArrayList<>();
                // Collects the id of each item whose checked flag is set, in list order.
                for (ShoppingCartItem item : mShoppingCartItems) {
                    if (item.isChecked()) {
                        cartIds.add(item.getId());
                    }
                }
                if (cartIds.size() == 0) {
                    showTip("请选择要结算的商品");
                    return;
                }

                Bundle bundle = new Bundle();
                // The ids travel as a serializable ArrayList under PARAM_CARTIDS, with style and
                // source both 1, to the order detail route, which is opened through App rather
                // than through this activity.
                bundle.putInt("PARAM_STYLE", 1);
                bundle.putInt("PARAM_SOURCE", 1);
                bundle.putSerializable("PARAM_CARTIDS", cartIds);
                App.getInstance().openActivity("order/detail", bundle);
                break;
            case R.id.lookForRelativeLayout:
                // Reuses the bundle variable declared in the submit case, which is in scope across
                // the whole switch body. It is assigned fresh here.
                bundle = new Bundle();
                bundle.putString("ARGS_SOURCE_ACTIVITY", "ShoppingCartActivity");
                openActivity("find/product", bundle);
                break;
            // Closes the panel without sending anything. The clone keeps its changes in
            // cartItemForEdit, but the list row is untouched.
            case R.id.rl_sku:
                hideSKUView();
                break;
            case R.id.minusButton:
                // The quantity floor is 1: a minus press at 1 does nothing, and renderSKU greys
                // the button in that case.
                if (cartItemForEdit.getSkuNumber() > 1) {
                    cartItemForEdit.setSkuNumber(cartItemForEdit.getSkuNumber() - 1);
                    renderSKU();
                }
                break;
            case R.id.plusButton:
                // No upper bound is applied here. doEdit sends whatever count the clone holds.
                cartItemForEdit.setSkuNumber(cartItemForEdit.getSkuNumber() + 1);
                renderSKU();
                break;
            case R.id.sureButton:
                doEdit();
                break;
            default:
                break;
        }
    }

    private void doEdit() {
        // Matches by id because cartItemForEdit is a clone, not the list element. The list item
        // takes the new SKU and quantity only after the request succeeds. On success loadData replaces
        // the whole list with server data.
        for (final ShoppingCartItem cartItem : mShoppingCartItems) {
            // If the item was removed after the edit began, no id matches and doEdit does nothing,
            // not even show the loading view.
            if (cartItem.getId() == cartItemForEdit.getId()) {
                final ShoppingCartItem editedItem = cartItemForEdit;

                showLoadingView();
                new ModifyCartItemApi(App.getDefaultUser().getToken(),
                        cartItem.getId(),
                        editedItem.getSkuId(),
                        editedItem.getSkuNumber())
                        .excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoadingView();
                                showTip("编辑购物车项目失败");

                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                hideLoadingView();
                                if (isSuccessful()) {
                                    cartItem.setSkuId(editedItem.getSkuId());
                                    cartItem.setSkuNumber(editedItem.getSkuNumber());
                                    // loadData shows its own loading view and replaces the list
                                    // with new objects, so the two setters above only matter until
                                    // that response arrives.
                                    loadData();
                                    hideSKUView();
                                } else {
                                    showErrorTip(getResponseCode(), getResponseMessage());
                                }
                            }
                        });
                break;
            }
        }
    }


    /**
     * Makes the panel visible, then animates the dim background to half opacity and the main
     * panel's scaleY to 1 over 300 ms. The product image scales in over 100 ms only after the main
     * animation ends. Start values come from the views' current properties, as left by a prior
     * hideSKUView or by the layout.
     */
    private void showSKUView() {
        mSKURootRelativeLayout.setVisibility(View.VISIBLE);
        ObjectAnimator mAlphaAnimator = ObjectAnimator.ofFloat(mSKUBackgroundView, "alpha", 0.5f);
        mAlphaAnimator.setDuration(300);
        mAlphaAnimator.start();
        ObjectAnimator mainScaleAnimator = ObjectAnimator.ofFloat(mSKUMainRelativeLayout, "scaleY", 1.0f);
        mainScaleAnimator.setDuration(300);
        mainScaleAnimator.start();
        mainScaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator productImageAnimator = ObjectAnimator.ofFloat(mProductImageView, "scaleY", 1.0f);
                productImageAnimator.setDuration(100);
                productImageAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Runs the steps of showSKUView in reverse. The image shrinks first, then the background fades
     * and the panel collapses together. The root is set GONE only when the collapse ends, so the
     * exit animation stays visible.
     */
    private void hideSKUView() {
        mSKUMainRelativeLayout.setTag(null);
        ObjectAnimator productImageAnimator = ObjectAnimator.ofFloat(mProductImageView, "scaleY", 0.0f);
        productImageAnimator.setDuration(100);
        productImageAnimator.start();
        productImageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator mAlphaAnimator = ObjectAnimator.ofFloat(mSKUBackgroundView, "alpha", 0.0f);
                mAlphaAnimator.setDuration(300);
                mAlphaAnimator.start();
                ObjectAnimator mainScaleAnimator = ObjectAnimator.ofFloat(mSKUMainRelativeLayout, "scaleY", 0f);
                mainScaleAnimator.setDuration(300);
                mainScaleAnimator.start();
                mainScaleAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSKURootRelativeLayout.setVisibility(View.GONE);
                        // Re-renders from cartItemForEdit, which is still set, so the hidden panel
                        // keeps the last edit state.
                        renderSKU();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
    /**
     * Draws the SKU panel from cartItemForEdit and does nothing while it is null. It is called
     * after every change to the clone, so the number, price, minus button and tags stay in step.
     */
    private void renderSKU() {
        if (cartItemForEdit != null) {
            ShoppingCartItem cartItem = cartItemForEdit;

            if (cartItemForEdit.getType() == 1) {
                // Type 1 items show a fixed bundled resource image instead of a product picture,
                // as their list rows do.
                mProductImageView.setImageURI("res://com.quadevo/2130837778");
            } else {
                mProductImageView.setImageURI(cartItem.getProdPicUrl());
            }
            mNumberTextView.setText(String.valueOf(cartItem.getSkuNumber()));

            ProductSKU selectedSKU = null;
            // Finds the SKU whose id equals the clone's skuId. If none matches, the panel falls
            // back to a prompt text and the item's own display price.
            for (ProductSKU SKU : cartItem.getSKUs()) {
                if (SKU.getId() == cartItem.getSkuId()) {
                    selectedSKU = SKU;
                    break;
                }
            }
            if (selectedSKU != null) {
                mSelectedSKUNameTextView.setText(selectedSKU.getDesc());
                mSKUPriceTextView.setText(selectedSKU.getDisplayProdPrice());
            } else {
                mSelectedSKUNameTextView.setText("请选择 规格");
                mSKUPriceTextView.setText(cartItem.getDisplayProductPrice());
            }

            // The minus button colour mirrors the quantity floor enforced in onClick: available
            // above 1, not available at 1.
            if (cartItem.getSkuNumber() > 1) {
                mMinusButton.setBackgroundColor(getResources().getColor(R.color.tag_available));
            } else {
                mMinusButton.setBackgroundColor(getResources().getColor(R.color.tag_not_available));
            }

            // Three parallel lists with one entry per SKU in order: the label, the text colour and
            // the background colour, with both colours given as R.color ids. The selected status-0
            // SKU is highlighted, other status-0 SKUs are marked available, and SKUs with any
            // other status are marked unavailable.
            List<String> skuTags = new ArrayList<>();
            List<Integer> skuTagTextColors = new ArrayList<>();
            List<Integer> skuTagBackgroundColors = new ArrayList<>();
            for (ProductSKU SKU : cartItem.getSKUs()) {
                skuTags.add(SKU.getDesc());
                if (SKU.getStatus() == 0) {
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
        }
    }

    /**
     * Binds each cart item to an item_cart_item row. initView sets the three listeners, and all
     * rows share them. Each clickable view carries its item as a tag, so the handler knows which
     * row fired.
     */
    public class ShoppingCartItemAdapter extends BaseQuickAdapter<ShoppingCartItem, BaseViewHolder> {

        private View.OnClickListener baseViewClickListener;
        private View.OnClickListener deleteButtonClickListener;
        private View.OnClickListener editButtonClickListener;

        public ShoppingCartItemAdapter(List<ShoppingCartItem> data) {
            super(R.layout.item_cart_item, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShoppingCartItem item) {
            // Tags and listeners are set again on every bind; otherwise a recycled view would
            // still point at an earlier item.
            viewHolder.getView(R.id.rootView).setTag(item);
            viewHolder.getView(R.id.rootView).setOnClickListener(baseViewClickListener);
            viewHolder.getView(R.id.deleteTextView).setTag(item);
            viewHolder.getView(R.id.deleteTextView).setOnClickListener(deleteButtonClickListener);
            viewHolder.getView(R.id.editTextView).setTag(item);
            viewHolder.getView(R.id.editTextView).setOnClickListener(editButtonClickListener);
            viewHolder.getView(R.id.productImageView).setVisibility(View.VISIBLE);
            if (item.getType() == 1) {
                ((SimpleDraweeView)viewHolder.getView(R.id.productImageView)).setImageURI("res://com.quadevo/2130837778");
            } else {
                ((SimpleDraweeView)viewHolder.getView(R.id.productImageView)).setImageURI(item.getProdPicUrl());
            }
            viewHolder.setText(R.id.productTitleTextView, item.getProdTitle());
            // Shows the quantity and the SKU description, using a default label when the
            // description is null.
            viewHolder.setText(R.id.productSKUTextView, "数量×" + item.getSkuNumber() + " 规格:" + (item.getSkuDesc() != null ? item.getSkuDesc() : "默认"));
            ((TextView)viewHolder.getView(R.id.productSKUTextView)).setTextColor(Color.parseColor("#a8a8aa"));

            ((RadioButton)viewHolder.getView(R.id.radioButton)).setChecked(item.isChecked());

            // Type 1 rows show a find-state label, and only find state 1 shows the radio and edit
            // controls. State 2 and any other state hide them and uncheck the radio on screen,
            // without changing the item's checked flag.
            if (item.getType() == 1) {
                viewHolder.getView(R.id.findStateTextView).setVisibility(View.VISIBLE);
                if (item.getFindState() == 1) {
                    viewHolder.getView(R.id.radioButton).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.separatorTextView).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.editTextView).setVisibility(View.VISIBLE);
                    ((TextView)viewHolder.getView(R.id.findStateTextView)).setText("备货成功");
                    ((TextView)viewHolder.getView(R.id.findStateTextView)).setTextColor(0xFF0CCC72);

                } else if (item.getFindState() == 2) {
                    ((RadioButton)viewHolder.getView(R.id.radioButton)).setChecked(false);
                    viewHolder.getView(R.id.radioButton).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.separatorTextView).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.editTextView).setVisibility(View.INVISIBLE);
                    ((TextView)viewHolder.getView(R.id.findStateTextView)).setText("暂时无货");
                    ((TextView)viewHolder.getView(R.id.findStateTextView)).setTextColor(0xFFFF3901);
                } else {
                    ((RadioButton)viewHolder.getView(R.id.radioButton)).setChecked(false);
                    viewHolder.getView(R.id.radioButton).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.separatorTextView).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.editTextView).setVisibility(View.INVISIBLE);
                    ((TextView)viewHolder.getView(R.id.findStateTextView)).setText("寻货中...");
                    ((TextView)viewHolder.getView(R.id.findStateTextView)).setTextColor(0xFFFF3901);
                }
            } else {
                // Other types always show the controls and hide the state label. Both branches set
                // every visibility, so a recycled row never keeps another row's state.
                viewHolder.getView(R.id.radioButton).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.separatorTextView).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.editTextView).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.findStateTextView).setVisibility(View.GONE);
            }

            // 调整卡片宽高
            RelativeLayout productDetail = (RelativeLayout) viewHolder.getView(R.id.rl_product_detail);
            // Forces full width and a 90 dp height on the detail block at each bind. The cast
            // relies on the block's parent being a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productDetail.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = Utils.dp2px(ShoppingCartActivity.this, 90);
            productDetail.setLayoutParams(layoutParams);
        }

        public void setDeleteButtonClickListener(View.OnClickListener listener) {
            this.deleteButtonClickListener = listener;
        }
        public void setEditButtonClickListener(View.OnClickListener listener) {
            this.editButtonClickListener = listener;
        }
        public void setBaseViewClickListener(View.OnClickListener listener) {
            this.baseViewClickListener = listener;
        }
    }


}
