/*
 * Checks the address list and the add/edit screen against the stub server. The list screen and its
 * RecyclerView are kept in fields so text() and backToList can read rows. onResume is called
 * directly to stand for returning from the add screen. Before rows are read by position, the tests
 * wait for both the adapter count and the laid-out children. Tests cover a user with no address,
 * editing and deleting, and the fields required on save.
 */
package com.quadevo.UI.Myself;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressManageActivityTest extends ScreenTest {

    private AddressManageActivity addresses;
    private RecyclerView list;

    private void openAddresses(final int rows) {
        addresses = open("address/list", null);
        list = addresses.findViewById(R.id.addressRecyclerView);
        // Both counts must match, because the adapter can hold the data before the rows exist as
        // children, and text() reads children.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    /**
     * Reads a laid-out child row by position, so openAddresses or backToList must have waited
     * first.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void fill(AddressAddActivity add, String name, String tel, String address) {
        ((EditText) add.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) add.findViewById(R.id.telEditText)).setText(tel);
        ((EditText) add.findViewById(R.id.addressEditText)).setText(address);
    }

    /** Back on the list after the add screen closed, as onResume reloads it. */
    private void backToList(int rows) {
        addresses.onResume();
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    }

    @Test
    public void withNoAddressTheAddScreenOpensOnceAndANewOneBecomesDefault() {
        // The staff user has no address, so the list starts the add screen by itself, with the
        // default box checked.
        login(STAFF_TEL);
        addresses = open("address/list", null);
        list = addresses.findViewById(R.id.addressRecyclerView);
        waitUntil(() -> shadowOf(addresses).peekNextStartedActivity() != null);
        assertNull(tipOf(addresses));
        AddressAddActivity add = next(addresses);
        assertTrue(((CheckBox) add.findViewById(R.id.defaultCheckBox)).isChecked());
        // back on the list before saving: the add screen is not opened again
        addresses.onResume();
        // Waiting for the loading view to hide lets the reload finish before checking that no
        // second add screen was started.
        waitUntil(() -> addresses.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        // peekNextStartedActivity above left the first intent in place for next.
        // getNextStartedActivity here finds no further start.
        assertNull(shadowOf(addresses).getNextStartedActivity());

        fill(add, "李师傅", "13800000002", "北京市朝阳区望京街10号");
        click(add, R.id.saveButton);
        waitUntil(add::isFinishing);
        backToList(1);
        // The first saved address is the default and carries the [默认] prefix.
        assertEquals("[默认] 北京市朝阳区望京街10号", text(0, R.id.addressTextView));
    }

    @Test
    public void anAddressIsEditedKeepingItsDefaultFlagThenAnotherIsDeleted() {
        login(USER_TEL);
        openAddresses(2);
        // The select marker is hidden in rows of a list opened this way.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.selectRelativeLayout).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.editButtonRelativeLayout));
        AddressAddActivity edit = next(addresses);
        // Row 0 is the default address. Changing only the name keeps its flag, as the prefix after
        // saving shows.
        assertTrue(((CheckBox) edit.findViewById(R.id.defaultCheckBox)).isChecked());
        ((EditText) edit.findViewById(R.id.nameEditText)).setText("张三丰");
        click(edit, R.id.saveButton);
        waitUntil(edit::isFinishing);
        addresses.onResume();
        waitUntil(() -> text(0, R.id.userNameTextView).equals("张三丰"));
        assertEquals("[默认] 北京市朝阳区建国路88号", text(0, R.id.addressTextView));

        click(list.getChildAt(1).findViewById(R.id.editButtonRelativeLayout));
        AddressAddActivity other = next(addresses);
        // On the edit screen, the toolbar right area asks to delete, and the positive button
        // confirms, leaving one row.
        click(other, R.id.toolbar_right_area);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(other::isFinishing);
        backToList(1);

        // The add button starts AddressAddActivity; only the class of the started screen is
        // checked.
        click(addresses, R.id.addAddressButton);
        Intent add = shadowOf(addresses).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void nameTelAndAddressAreNeeded() {
        login(USER_TEL);
        AddressAddActivity add = open("address/add", null);
        Button save = add.findViewById(R.id.saveButton);
        // Save is disabled while fields are empty, yet the click still gives the tip for the first
        // missing field. Fields are checked in order: name, tel, then address.
        assertFalse(save.isEnabled());
        click(save);
        assertEquals("请输入姓名", tipOf(add));

        // A tel of one space still counts as missing and keeps save disabled.
        fill(add, "王五", " ", "");
        assertFalse(save.isEnabled());
        click(save);
        assertEquals("请输入手机号码", tipOf(add));

        fill(add, "王五", "13800000003", "");
        click(save);
        assertEquals("请输入地址", tipOf(add));
        // With a tel typed and the address empty, the tel label is visible and the address label
        // is invisible. The screen stays open.
        assertEquals(View.VISIBLE, add.findViewById(R.id.telTextView).getVisibility());
        assertEquals(View.INVISIBLE, add.findViewById(R.id.addressTextView).getVisibility());
        assertFalse(add.isFinishing());
    }
}
