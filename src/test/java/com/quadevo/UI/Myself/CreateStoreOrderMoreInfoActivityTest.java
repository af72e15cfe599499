/*
 * Tests the screen that edits a store order's parts and service. It opens with the info under
 * ARGS_INITINFO, and both submit and back post a CreateStoreOrderMoreInfoEvent on the default
 * EventBus with the typed values, then finish. Posted records the info of the last event it
 * receives. It is registered only around the click, so the post has to happen during that click to
 * be seen.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.quadevo.Event.Event;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class CreateStoreOrderMoreInfoActivityTest extends StaffScreens {

    public static class Posted {
        CreateStoreOrderMoreInfo info;

        @Subscribe
        public void on(Event.CreateStoreOrderMoreInfoEvent event) {
            info = event.info;
        }
    }

    private CreateStoreOrderMoreInfoActivity moreInfo() {
        login(STAFF_TEL);
        CreateStoreOrderMoreInfo info = new CreateStoreOrderMoreInfo();
        info.setPartsName("刹车片");
        info.setPartsPrice(560);
        info.setServiceName("更换刹车片");
        info.setServicePrice(300);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARGS_INITINFO", info);
        return open("store/order/create/more/info", bundle);
    }

    @Test
    public void editedPartsAndServiceArePostedOnSubmit() {
        CreateStoreOrderMoreInfoActivity screen = moreInfo();
        // The initial price of 560 is shown as a double, hence "560.0".
        assertEquals("560.0", text(screen, R.id.partsPriceEditText));
        // Picking item 2 adds its name to the existing service name after a comma.
        pick(screen, R.id.serviceNameButton, 4, 2);
        type(screen, R.id.servicePriceEditText, "120");
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        click(screen, R.id.submitButton);
        EventBus.getDefault().unregister(posted);
        assertEquals("刹车片", posted.info.getPartsName());
        assertEquals("更换刹车片,四轮定位", posted.info.getServiceName());
        assertEquals(120, posted.info.getServicePrice(), 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goingBackPostsWhatIsTypedToo() {
        CreateStoreOrderMoreInfoActivity screen = moreInfo();
        // An emptied parts price is posted as 0, not rejected.
        type(screen, R.id.partsPriceEditText, "");
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        click(screen, R.id.backButton);
        EventBus.getDefault().unregister(posted);
        assertEquals(0, posted.info.getPartsPrice(), 0);
        assertTrue(screen.isFinishing());
    }
}
