/*
 * Exercises the part edit screen when adding a part as the staff user and when updating or
 * deleting one reached through a store's list and its product detail page. Each text field is
 * changed on the separate modify screen by modified, which returns the value shown before, so
 * tests can also check what was loaded. addPicture runs the whole picture flow: chooser dialog,
 * content pick, crop screen and the wait for the new thumbnail.
 */
package com.quadevo.UI.TaoPei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;
import com.quadevo.UI.Mall.ProductDetailActivity;
import com.quadevo.UI.ModifyActivity;
import com.quadevo.UI.View.CutImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class TaoPeiEditActivityTest extends TaoPeiWalletScreenTest {

    /**
     * With a null tel the bundle carries no default tel, so the tel field starts empty.
     */
    private TaoPeiEditActivity openAdd(String defaultTel) {
        login(STAFF_TEL);
        Bundle bundle = new Bundle();
        if (defaultTel != null) {
            bundle.putString("ARGS_DEFAULT_TEL", defaultTel);
        }
        return open("taopei/edit", bundle);
    }

    /**
     * Index 0 holds no row so field numbers 1 to 7 index the array directly; field 6 is the tel
     * row.
     */
    private static final int[] ROWS = {0, R.id.partsNameMainRelativeLayout, R.id.partsDescMainRelativeLayout,
            R.id.stockMainRelativeLayout, R.id.priceMainRelativeLayout, R.id.fitCarModelMainRelativeLayout,
            R.id.telMainRelativeLayout, R.id.freightPriceMainRelativeLayout};

    /** Edits field 1..7 on the "modify" screen; answers the value it showed first. */
    private String modified(TaoPeiEditActivity a, int field, String value) {
        click(a.findViewById(ROWS[field]));
        ModifyActivity modify = next(a);
        EditText input = modify.findViewById(R.id.valueEditText);
        String before = input.getText().toString();
        input.setText(value);
        click(modify, R.id.toolbar_right_area);
        // Waiting for the modify screen to finish keeps each edit complete before the next field
        // is opened.
        waitUntil(modify::isFinishing);
        return before;
    }

    private static void chooseType(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.partsTypeSpinner)).setSelection(position);
        waitUntil(() -> true);
    }

    /** Picks a local picture, crops it on "cut/image" and waits for its upload. */
    private void addPicture(TaoPeiEditActivity a) throws Exception {
        RecyclerView images = a.findViewById(R.id.partsImagesRecyclerView);
        int before = images.getAdapter().getItemCount();
        click(a, R.id.addPartsImageRelativeLayout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 of the dialog must start a content pick for result, as the next lines assert.
        dialog.getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(Environment.getExternalStorageDirectory(), "part.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // peek reads the crop request without taking it off the queue, so next(a) can still open
        // the crop screen; the intent is kept to send the crop result back later.
        Intent crop = shadowOf(a).peekNextStartedActivityForResult().intent;
        CutImageActivity cut = next(a);
        click(cut, R.id.toolbar_right_area);
        assertTrue(cut.isFinishing());
        // The crop screen's own result code goes back with the crop request, and the upload counts
        // as done once the adapter holds one item more than before.
        shadowOf(a).receiveResult(crop, shadowOf(cut).getResultCode(), null);
        waitUntil(() -> images.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void addsAPartWithItsFieldsAndAPicture() throws Exception {
        TaoPeiEditActivity a = openAdd("010-88880001");
        modified(a, 1, "前保险杠");
        modified(a, 2, "原厂拆车件");
        modified(a, 3, "2");
        modified(a, 4, "450");
        modified(a, 5, "丰田 卡罗拉");
        // Field 6, the tel, is left alone because openAdd supplied a default tel.
        modified(a, 7, "20");
        chooseType(a, 2);
        addPicture(a);
        addPicture(a);
        // a long press removes a picture
        RecyclerView images = a.findViewById(R.id.partsImagesRecyclerView);
        // Position 0 is the first of the two pictures; confirming the dialog leaves one.
        images.getLayoutManager().findViewByPosition(0).findViewById(R.id.imageView).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, images.getAdapter().getItemCount());

        click(a, R.id.toolbar_right_area);
        waitUntil(a::isFinishing);
        assertEquals("添加商品成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheFieldsInOrderBeforeAdding() throws Exception {
        TaoPeiEditActivity a = openAdd(null);
        // Each step gives the field to fix, its new value and the tip the submit must show first,
        // so the checks run name, stock, price, car model, type, tel, picture. A stock of 0 still
        // draws the stock tip, while description and freight are never filled and never block.
        String[][] steps = {{"1", "前保险杠", "请输入配件名称"}, {"3", "0", "请输入库存数量"}, {"3", "2", "请输入库存数量"},
                {"4", "450", "请输入商品单价"}, {"5", "丰田 卡罗拉", "请输入适用车型"}, {null, null, "请选择配件类型"},
                {"6", "13900000000", "请输入联系电话"}, {null, null, "请添加配件图"}};
        for (String[] step : steps) {
            click(a, R.id.toolbar_right_area);
            assertEquals(step[2], tipOf(a));
            if (step[0] != null) {
                modified(a, Integer.parseInt(step[0]), step[1]);
            } else if (step[2].equals("请选择配件类型")) {
                chooseType(a, 1);
            }
        }
        for (int i = 0; i < 3; i++) {
            addPicture(a);
        }
        click(a, R.id.addPartsImageRelativeLayout);
        assertEquals("最多允许添加3张图片", tipOf(a));
    }

    /**
     * Set by openFromProductDetail so the delete test can later check that the detail screen
     * closed.
     */
    private ProductDetailActivity detail;

    /** The store's part 7, opened from the store's list and its detail page ("编辑"). */
    private TaoPeiEditActivity openFromProductDetail(TaoPeiListActivity list) {
        RecyclerView rows = list.findViewById(R.id.productListRecyclerView);
        // The store must list exactly one part before row 0 is tapped, and the edit button is
        // waited for until it is shown.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        tap(rows, 0);
        detail = next(list);
        waitUntil(() -> detail.findViewById(R.id.taopeiEditButton).isShown());
        click(detail, R.id.taopeiEditButton);
        return next(detail);
    }

    @Test
    public void updatesAndDeletesAPartOfTheStore() {
        login(STAFF_TEL);
        StoreDetailInfo store = new StoreDetailInfo(1);
        store.setTitle("快修车服务中心(朝阳店)");
        Bundle bundle = new Bundle();
        bundle.putInt("ARGS_TYPE", 1);
        bundle.putSerializable("ARGS_STORE", store);
        TaoPeiListActivity list = open("taopei/list", bundle);

        TaoPeiEditActivity a = openFromProductDetail(list);
        assertEquals("原厂刹车片(前)", ((TextView) a.findViewById(R.id.partsNameTextView)).getText().toString());
        // The price row showed 380.0 before the change to 360.
        assertEquals("380.0", modified(a, 4, "360"));
        click(a, R.id.submitButton);
        waitUntil(a::isFinishing);
        assertEquals("更新商品信息成功", ShadowToast.getTextOfLatestToast());

        TaoPeiEditActivity b = openFromProductDetail(list);
        // Reopening the part shows the saved price, so the update reached the server.
        assertEquals("￥360.0", ((TextView) b.findViewById(R.id.priceSubTitleTextView)).getText().toString());
        click(b, R.id.deleteButton);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // back to the list: the screens above it close
        waitUntil(() -> "删除商品成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deleting, both the edit and the detail screens close while the list stays open.
        assertTrue(b.isFinishing() && detail.isFinishing() && !list.isFinishing());
    }
}
