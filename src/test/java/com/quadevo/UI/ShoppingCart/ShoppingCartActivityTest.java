/*
 * Tests the cart screen against a three-item cart for the user and an empty cart for another
 * number. openCart logs in, opens the cart and waits until the adapter and the laid-out children
 * both hold the expected number of rows, so row() can reach each row's view holder. The tests
 * cover the selection total and the checkout intent, changing an item's SKU and quantity in the
 * bottom panel, deleting after a confirmation dialog, and an empty cart.
 */
package com.quadevo.UI.ShoppingCart;

import static com.quadevo.UI.ScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.UI.Mall.OrderDetailActivity;
import com.quadevo.UI.ScreenTest;
import com.quadevo.UI.View.TagCloudView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tall screen keeps all three rows attached; findViewHolderForAdapterPosition returns null for a
 * row that is not laid out.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class ShoppingCartActivityTest extends ScreenTest {

    /**
     * Both are set by openCart, which each test calls first.
     */
    private ShoppingCartActivity cart;
    private RecyclerView list;

    private void openCart(String tel, final int rows) {
        login(tel);
        cart = open("shopping_cart", null);
        list = cart.findViewById(R.id.shoppingCartRecyclerView);
        // Data can arrive before layout, so both counts are awaited.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void selectedItemsAreTotalledAndCheckedOut() {
        openCart(USER_TEL, 3);
        // Checking row 1 alone gives a total of 398.0 over one item.
        click(row(1, R.id.rootView));
        assertEquals("￥398.0", text(cart.findViewById(R.id.totalPriceTextView)));
        assertEquals("结算 (1)", text(cart.findViewById(R.id.submitButton)));

        // 全选 leaves the wanted part that has not been found unchecked
        click(cart, R.id.checkAllRadioRelativeLayout);
        assertTrue(((RadioButton) cart.findViewById(R.id.checkAllRadioButton)).isChecked());
        // With rows 0 and 1 checked the total is 443.0, so row 0 adds 443.0 - 398.0 = 45.0.
        assertEquals("￥443.0", text(cart.findViewById(R.id.totalPriceTextView)));
        assertEquals("寻货中...", text(row(2, R.id.findStateTextView)));
        // Row 2 is still being searched for, and tapping it does not check it.
        click(row(2, R.id.rootView));
        assertFalse(((RadioButton) row(2, R.id.radioButton)).isChecked());

        click(cart, R.id.submitLinearLayout);
        // Checkout starts the order screen through the application, so the intent is read from its
        // shadow.
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The ids of the two checked items go in the PARAMS bundle as an ArrayList.
        assertEquals(new ArrayList<>(Arrays.asList(1, 2)),
                next.getBundleExtra("PARAMS").getSerializable(OrderDetailActivity.PARAM_CARTIDS));
    }

    @Test
    public void anItemsSkuAndQuantityAreChanged() {
        openCart(USER_TEL, 3);
        // The edit button opens the SKU panel showing the item's current SKU.
        click(row(0, R.id.editTextView));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.SKURootRelativeLayout).getVisibility());
        assertEquals("五座轿车", text(cart.findViewById(R.id.selectedSKUNameTextView)));
        // Tapping the second tag selects the other SKU, and one plus tap makes the quantity 2.
        click(((TagCloudView) cart.findViewById(R.id.SKUTagCloudView)).getChildAt(1));
        click(cart, R.id.plusButton);
        assertEquals("SUV/MPV", text(cart.findViewById(R.id.selectedSKUNameTextView)));
        assertEquals("2", text(cart.findViewById(R.id.numberTextView)));

        click(cart, R.id.sureButton);
        // The row shows the change only after the save completes, so the test waits for it.
        waitUntil(() -> text(row(0, R.id.productSKUTextView)).equals("数量×2 规格:SUV/MPV"));
    }

    @Test
    public void anItemIsDeletedAfterConfirming() {
        openCart(USER_TEL, 3);
        // Delete asks first; the positive button confirms.
        click(row(0, R.id.deleteTextView));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> "删除成功".equals(tipOf(cart)));
        // Once the tip shows, the adapter already holds two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        cart.onRefresh();
        // After a reload the first row is a different product, so the old row 0 is gone.
        waitUntil(() -> list.getChildCount() == 2 && text(row(0, R.id.productTitleTextView)).equals("车载空气净化器"));
    }

    @Test
    public void anEmptyCartIsQuietAndCheckoutNeedsASelection() {
        // This number has an empty cart, which shows no tip.
        openCart("13800000003", 0);
        assertNull(tipOf(cart));
        click(cart, R.id.submitLinearLayout);
        // Checkout with nothing selected gives a tip instead of starting a screen.
        assertEquals("请选择要结算的商品", tipOf(cart));
    }
}
