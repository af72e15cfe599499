/*
 * Checks the user's car and plate lists. From the Myself tab menu, the car list loads two cars,
 * and tapping the second passes that car to the detail screen as a CarLicense under ARG_CAR. The
 * plate list route loads two plates, with the first plate at position 0.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.quadevo.Models.CarLicense;
import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;

import org.junit.Test;

public class CarListActivityTest extends TaoPeiWalletScreenTest {

    @Test
    public void myCarsFromTheMyselfTabOpenTheirDetail() {
        login(USER_TEL);
        CarListActivity a = tapMyselfMenu("我的车辆", CarListActivity.class);
        RecyclerView cars = a.findViewById(R.id.carListRecyclerView);
        waitUntil(() -> cars.getAdapter().getItemCount() == 2);
        // Position 1 is the second car, so the passed name is the second plate seeded for this
        // user.
        tap(cars, 1);
        assertEquals("京B67890", ((CarLicense) params(a, CarDetailActivity.class).getSerializable("ARG_CAR")).getName());
    }

    @Test
    public void myPlatesAreListed() {
        login(USER_TEL);
        CarLicenseListActivity a = open("car/license/list", null);
        RecyclerView plates = a.findViewById(R.id.licenseListRecyclerView);
        waitUntil(() -> plates.getAdapter().getItemCount() == 2);
        // The adapter's data is read directly, so the order is checked without depending on row
        // views being laid out.
        assertEquals("京A12345", ((CarLicenseListActivity.CarLicenseAdapter) plates.getAdapter()).getData().get(0).getName());
    }
}
