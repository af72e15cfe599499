package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.Store.StoreDetailActivity;
import com.quadevo.UI.Store.StoreList.StoreListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFavoriteStoreActivityTest extends ServerTest {

    @Test
    public void listsTheFavouriteStoresPageByPageAndOpensOne() {
        login(USER_TEL);
        App.getInstance().openActivity("myself/favoriteStore", null);
        MyFavoriteStoreActivity activity = Robolectric.buildActivity(MyFavoriteStoreActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.storeListView);
        StoreListAdapter adapter = (StoreListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 5);

        // A drag at the end of the list loads the next page (the sixth favourite).
        list.setSelection(adapter.getCount());
        drag(list);
        waitUntil(() -> adapter.getCount() == 6);
        assertEquals("没有更多内容", ((TextView) activity.findViewById(R.id.contentTextView)).getText().toString());

        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter.getItemId(1), detail.getBundleExtra("PARAMS").getLong("store_id"));
    }

    private static void drag(ListView list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }
}
