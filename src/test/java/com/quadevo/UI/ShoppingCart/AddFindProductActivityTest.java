/*
 * Tests the form for asking for a part that the catalogue lacks. Each field is a row that opens a
 * ModifyActivity; fill taps the row, checks the modify screen's title, types the value and
 * confirms. The first test reaches the form from a three-item cart, fills all four fields,
 * submits, and expects a tip on the cart and a fourth row after a refresh. The second opens the
 * form directly and feeds field values as ModifyResultEvent posts, checking that name, model and
 * quantity are validated in that order.
 */
package com.quadevo.UI.ShoppingCart;

import static com.quadevo.UI.ScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.UI.ModifyActivity;
import com.quadevo.UI.ScreenTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class AddFindProductActivityTest extends ScreenTest {

    /** Taps a row of the form, types the value on the "modify" screen and taps 完成. */
    private void fill(AddFindProductActivity form, int row, String title, String value) {
        click(form, row);
        // The tapped row starts the modify screen; next opens it from that intent.
        ModifyActivity modify = next(form);
        // The title shows which field the row edits.
        assertEquals(title, ((TextView) modify.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) modify.findViewById(R.id.valueEditText)).setText(value);
        click(modify, R.id.toolbar_right_area);
        // Confirming closes the modify screen at once, without waiting.
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aPartNotInTheCatalogueIsAskedForFromTheCart() {
        login(USER_TEL);
        ShoppingCartActivity cart = open("shopping_cart", null);
        RecyclerView list = cart.findViewById(R.id.shoppingCartRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        click(cart, R.id.lookForRelativeLayout);
        AddFindProductActivity form = next(cart);
        fill(form, R.id.partNameMainRelativeLayout, "配件名称", "雨刮片");
        fill(form, R.id.partModelMainRelativeLayout, "配件型号", "朗逸 2015款");
        fill(form, R.id.numberMainRelativeLayout, "数量", "2");
        fill(form, R.id.markMainRelativeLayout, "备注", "要原厂件");
        // The model row's subtitle shows the typed text, so the value reached the form.
        assertEquals("朗逸 2015款", ((TextView) form.findViewById(R.id.partModelSubTitleTextView)).getText().toString());

        click(form, R.id.submitButton);
        waitUntil(form::isFinishing);
        // The form has closed, so the success tip shows on the cart.
        assertEquals("提交成功", tipOf(cart));
        // Reloads the cart, which should then list the new request as a fourth row.
        cart.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void nameModelAndNumberAreCheckedInTurn() {
        login(USER_TEL);
        Bundle bundle = new Bundle();
        // Opens the form as the product list would, rather than from the cart.
        bundle.putString(AddFindProductActivity.ARGS_SOURCE_ACTIVITY, "ProductListActivity");
        AddFindProductActivity form = open("find/product", bundle);
        click(form, R.id.submitButton);
        assertEquals("请输入配件名称", tipOf(form));

        // After the event with code 1 the name check passes and the next tip asks for the model;
        // codes 8 and 9 below do the same for model and quantity.
        EventBus.getDefault().post(new Event.ModifyResultEvent(1, "雨刮片"));
        click(form, R.id.submitButton);
        assertEquals("请输入配件型号", tipOf(form));

        EventBus.getDefault().post(new Event.ModifyResultEvent(8, "朗逸"));
        click(form, R.id.submitButton);
        assertEquals("请输入求购商品数量", tipOf(form));

        // A quantity of "0" is refused with the same tip as a missing one, and the form stays
        // open.
        EventBus.getDefault().post(new Event.ModifyResultEvent(9, "0"));
        click(form, R.id.submitButton);
        assertEquals("请输入求购商品数量", tipOf(form));
        assertTrue(!form.isFinishing());
    }
}
