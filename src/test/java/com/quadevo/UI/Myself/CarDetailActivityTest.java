/*
 * Drives the car detail screen through the base screen test's helpers, with every assertion made
 * on loaded data. openFromMyCars logs a user in, opens the car list route, taps the first car and
 * waits until the repair count text is no longer empty. One test checks a car with two repairs:
 * its second photo opens the picture viewer with a one-item image list, and its repair link passes
 * the plate on. The other test checks that a car with no repairs shows a tip instead.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadevo.Const.Const;
import com.quadevo.R;
import com.quadevo.UI.PictureListViewActivity;
import com.quadevo.UI.TaoPeiWalletScreenTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class CarDetailActivityTest extends TaoPeiWalletScreenTest {

    /**
     * The wait on the repair count text is what makes the returned screen usable, because
     * asserting before it fills could read an empty string.
     */
    private CarDetailActivity openFromMyCars(String tel) {
        login(tel);
        CarListActivity cars = open("car/list", null);
        RecyclerView list = cars.findViewById(R.id.carListRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        tap(list, 0);
        CarDetailActivity a = next(cars);
        waitUntil(() -> ((TextView) a.findViewById(R.id.fixRecordNumberTextView)).getText().length() > 0);
        return a;
    }

    @Test
    public void showsTheLicenceAndPhotosAndOpensTheRepairs() {
        CarDetailActivity a = openFromMyCars(USER_TEL);
        assertEquals("2", ((TextView) a.findViewById(R.id.fixRecordNumberTextView)).getText().toString());

        // carImageView2 is the second photo slot, and the viewer receives a one-element list
        // holding only the back image under the key qa_images.
        click(a, R.id.carImageView2);
        Bundle viewer = params(a, PictureListViewActivity.class);
        // The expected list is built from Const.BASE_URL, so it follows whatever server the
        // constant points at.
        assertEquals(new ArrayList<>(Collections.singletonList(Const.BASE_URL + "/files/car1_back.png")),
                viewer.getSerializable("qa_images"));

        click(a, R.id.fixRecordTextView);
        assertEquals("京A12345", params(a, CarOrderListActivity.class).getString("ARG_CARLICENSE"));
    }

    @Test
    public void aCarNeverRepairedSaysSo() {
        CarDetailActivity a = openFromMyCars("13800000003");
        assertEquals("0", ((TextView) a.findViewById(R.id.fixRecordNumberTextView)).getText().toString());
        // With a count of 0, the repair link only shows a tip instead of opening the repair list.
        click(a, R.id.fixRecordTextView);
        assertEquals("车辆无维修记录", tipOf(a));
    }
}
