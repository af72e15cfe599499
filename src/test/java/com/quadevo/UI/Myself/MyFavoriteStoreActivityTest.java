/*
 * Drives the favourite-store screen as a logged-in user: the first load shows five rows, a drag at
 * the end of the list fetches a sixth and the footer then reads 没有更多内容, and tapping a row starts
 * the store detail screen.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.Store.StoreDetailActivity;

import org.junit.Test;

public class MyFavoriteStoreActivityTest extends MainScreen {

    @Test
    public void listsTheFavouriteStoresPageByPageAndOpensOne() {
        login(USER_TEL);
        MyFavoriteStoreActivity activity = open("myself/favoriteStore", null);
        ListView list = activity.findViewById(R.id.storeListView);
        waitUntil(() -> rows(list) == 5);

        // A drag at the end of the list loads the next page (the sixth favourite).
        list.setSelection(list.getCount() - 1);
        drag(list, 300, 100);
        waitUntil(() -> rows(list) == 6);
        assertEquals("没有更多内容", ((TextView) activity.findViewById(R.id.contentTextView)).getText().toString());

        // A row tap is simulated directly on the list, passing the row's adapter item id as the
        // click's id argument.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The adapter item id of the tapped row is what travels to the detail screen as store_id
        // in its params bundle.
        assertEquals(list.getItemIdAtPosition(2), params(detail).getLong("store_id"));
    }
}
