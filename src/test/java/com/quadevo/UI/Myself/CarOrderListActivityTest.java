/*
 * Tests the per-car repair order list, which is opened by route with the plate under
 * ARG_CARLICENSE. listOf digs the RecyclerView out of the DropDownMenu's view tree, and row taps a
 * position and then returns that row's view. The tests check which screen or tip each kind of
 * order opens. They also cover narrowing the list with the state filter, a store order awaiting
 * payment and its SKU text, and paging that grows the list from twenty to twenty-two rows.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.Api.Order.ConfirmOrderByAdminApi;
import com.quadevo.Models.Order;
import com.quadevo.R;
import com.quadevo.UI.Mall.OrderDetailActivity;
import com.quadevo.UI.TaoPeiWalletScreenTest;
import com.quadevo.UI.View.DropDownMenu.DropDownMenu;

import org.junit.Test;

public class CarOrderListActivityTest extends TaoPeiWalletScreenTest {

    private CarOrderListActivity openForCar(String plate) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_CARLICENSE", plate);
        return open("car/orders", bundle);
    }

    /**
     * Walks a fixed path: the menu's third child, then its first child, then the first
     * RecyclerView among that view's children. If the menu's child order changes, this throws the
     * AssertionError instead of finding the list.
     */
    private static RecyclerView listOf(CarOrderListActivity a) {
        DropDownMenu menu = a.findViewById(R.id.dropDownMenu);
        ViewGroup refresh = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(0);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so callers only pass
     * rows that are on screen.
     */
    private static View row(RecyclerView list, int position) {
        tap(list, position);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsACarsRepairsByTheChosenStateAndOpensThem() {
        // the store confirms order 2 done on 京A12345 (car 1)
        call(new ConfirmOrderByAdminApi(login(STAFF_TEL).getToken(), "365812", 1));
        // The staff login only supplies the token for confirming the order; the user logs in
        // afterwards so the list is opened as the car owner.
        login(USER_TEL);
        CarOrderListActivity a = openForCar("京A12345");
        RecyclerView list = listOf(a);
        // last made first: 7 (wallet, paid back), 6 (wallet, owed), 2 (done)
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Each kind of row reacts differently. The repaid wallet order only shows a tip, and the
        // owed wallet order opens the wallet order detail with its id as the string "6". The done
        // store order opens the order detail with the Order object itself.
        click(row(list, 0).findViewById(R.id.rootView));
        assertEquals("该订单已还款", tipOf(a));
        click(row(list, 1).findViewById(R.id.rootView));
        assertEquals("6", params(a, WYOrderDetailActivity.class).getString("ARG_WYORDER_QUERY_ID"));
        click(row(list, 2).findViewById(R.id.rootView));
        assertEquals(2, ((Order) params(a, OrderDetailActivity.class).getSerializable("PARAM_ORDER")).getId());
        // The control button of the done order leads to evaluation with the same Order, separately
        // from the row's own click.
        click(row(list, 2).findViewById(R.id.orderControlButton));
        assertEquals(2, ((Order) params(a, OrderEvaluateActivity.class).getSerializable("PARAM_ORDER")).getId());

        // 无忧币未还款
        DropDownMenu menu = a.findViewById(R.id.dropDownMenu);
        // The first child's first child opens the filter. Option 2 is then clicked in the ListView
        // held by the menu's third child, with the view, position and id all given as 2.
        click(((ViewGroup) menu.getChildAt(0)).getChildAt(0));
        ListView options = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(0);
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        // After filtering, only order 6, the owed wallet order, remains.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(6, ((CarOrderListActivity.CarOrderListAdapter) list.getAdapter()).getData().get(0).getId());
    }

    @Test
    public void aStoreOrderWaitingToBePaidIsListedAndOpensItsPayment() {
        login(USER_TEL);
        CarOrderListActivity a = openForCar("京B67890");
        RecyclerView list = listOf(a);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        String text = ((TextView) row(list, 0).findViewById(R.id.productSKUTextView)).getText().toString();
        // The SKU text is made of labelled lines for parts name, parts fee, service, service fee
        // and plate. startsWith leaves room for any lines after the plate.
        assertTrue(text, text.startsWith("配件名称: 机油滤清器\n配件费用: ￥150.00\n服务项目: 小保养\n服务费用: ￥200.00\n车牌号码: 京B67890"));
        click(row(list, 0).findViewById(R.id.rootView));
        Bundle args = params(a, WYOrderDetailActivity.class);
        assertEquals("8", args.getString("ARG_WYORDER_QUERY_ID"));
        // ARG_STYLE is 1 for this awaiting-payment store order, whereas the repay-all path in the
        // charge test passes 0.
        assertEquals(1, args.getInt("ARG_STYLE"));
    }

    @Test
    public void loadsMoreRepairsAtTheEndOfTheList() {
        walletOrders(20);
        CarOrderListActivity a = openForCar("京A12345");
        RecyclerView list = listOf(a);
        // The first page shows twenty rows. Scrolling to the last index, 19, triggers the next
        // load, so the count reaches 22.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
    }
}
