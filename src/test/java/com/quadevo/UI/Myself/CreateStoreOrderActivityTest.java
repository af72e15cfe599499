/*
 * Tests the staff order form. Typing a known plate fills the driver's name and phone, disables the
 * phone field and hides the upload button. Picked parts and services fill their names joined by
 * commas, and the total follows the two prices. Submitting opens payment with the new id and
 * price. The second test submits repeatedly and expects the validation tips in a fixed order,
 * filling only the failing field each time.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quadevo.R;

import org.junit.Test;

public class CreateStoreOrderActivityTest extends StaffScreens {

    private CreateStoreOrderActivity createOrder() {
        StoreManageActivity menu = storeManage();
        tapMenu(menu, R.id.mainRecyclerView, "创建订单");
        return next(menu);
    }

    @Test
    public void aKnownPlateFillsTheDriverAndPickedPartsAndServiceMakeAnOrderToCollect() {
        CreateStoreOrderActivity form = createOrder();
        type(form, R.id.carLicenseEditText, "京A12345");
        waitUntil(() -> "张三".equals(text(form, R.id.userNameEditText)));
        assertEquals(USER_TEL, text(form, R.id.userTelEditText));
        // A known plate takes the phone from the found driver, so the field is locked and no
        // licence upload is offered.
        assertFalse(form.findViewById(R.id.userTelEditText).isEnabled());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.uploadButton).getVisibility());

        // Items 0 and 1 are picked, and their names appear as one comma-joined text.
        pick(form, R.id.partsNameButton, 3, 0, 1);
        assertEquals("机油滤清器,刹车片", text(form, R.id.partsNameEditText));
        pick(form, R.id.serviceNameButton, 4, 0);
        assertEquals("小保养", text(form, R.id.serviceNameEditText));
        type(form, R.id.partsPriceEditText, "150");
        // A lone "." in the service price counts as no amount, so the total is just the parts
        // price of 150. The second entry, 150 + 200.5, then gives 350.5.
        type(form, R.id.servicePriceEditText, ".");
        assertEquals(150, Double.parseDouble(text(form, R.id.totalPriceEditText)), 0);
        type(form, R.id.servicePriceEditText, "200.5");
        assertEquals(350.5, Double.parseDouble(text(form, R.id.totalPriceEditText)), 0);

        click(form, R.id.submitButton);
        waitUntil(form::isFinishing);
        Intent pay = started(form);
        assertEquals(ChoosePayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBundleExtra("PARAMS").getInt("ARGS_ORDER_ID") > 0);
        assertEquals(350.5, pay.getBundleExtra("PARAMS").getDouble("ARGS_ORDER_PRICE"), 0);
    }

    @Test
    public void theFormIsCheckedInOrderAndTheLicencePhotoIsUploaded() {
        CreateStoreOrderActivity form = createOrder();
        // Each row holds the expected tip, the field whose "EditText" id is typed next (or null),
        // and the value to type. Traced: zero fees pass their own checks, but their total of 0 is
        // refused; an empty total then asks for one, and 100 satisfies it. The short phone number
        // is only rejected last.
        String[][] steps = {
                {"请输入用户手机号", "userTel", "1380000"},
                {"请输入用户姓名", "userName", "赵六"},
                {"请输入车牌号", "carLicense", "京D00001"},
                {"请上传行驶证", null, null},
                {"请输入配件名称", "partsName", "刹车片"},
                {"请输入配件费", "partsPrice", "0"},
                {"请输入服务项目", "serviceName", "更换刹车片"},
                {"请输入服务费", "servicePrice", "0"},
                {"总金额不允许为0元", "totalPrice", ""},
                {"请输入总金额", "totalPrice", "100"},
                {"请输入正确的手机号", null, null}};
        for (String[] step : steps) {
            click(form, R.id.submitButton);
            waitUntil(() -> step[0].equals(tipOf(form)));
            if (step[1] != null) {
                // getIdentifier turns, for example, "userTel" into the id userTelEditText by name,
                // which ties the table to the layout's naming.
                type(form, form.getResources().getIdentifier(step[1] + "EditText", "id", form.getPackageName()), step[2]);
            } else if (step[0].equals("请上传行驶证")) {
                takeLicencePhoto(form);
            }
        }
        // The form stays open because the seven-digit phone number fails the final check.
        assertFalse(form.isFinishing());
    }
}
