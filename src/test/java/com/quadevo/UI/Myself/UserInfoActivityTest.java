/*
 * Drives the user-info screen through its rows under Robolectric. Row 0 opens a picture-source
 * dialog that leads through a crop screen to an avatar upload, row 1 opens a name editor and row 2
 * opens a password editor. Before each test, openUserInfo logs in and opens the screen, so info is
 * set before any test body runs. Results of started activities are handed back through the
 * shadow's receiveResult, in the same order the screen starts them. Outcomes are read from tips,
 * row texts, the cached default user and the bytes the server serves.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.UI.User.LoginActivity;
import com.quadevo.UI.View.CutImageActivity;
import com.quadevo.Utils.ACache;
import com.quadevo.Models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UserInfoActivityTest extends ScreenTest {

    /**
     * Set anew before each test by openUserInfo; the row helpers below read through it.
     */
    private UserInfoActivity info;

    @Before
    public void openUserInfo() {
        login(USER_TEL);
        info = open("user/info", null);
    }

    private RecyclerView rows() {
        return info.findViewById(R.id.mainRecyclerView);
    }

    /**
     * Reads the text of the view with that id inside the row at that adapter position;
     * findViewByPosition only finds a row that is laid out, so the position must be on screen.
     */
    private String rowText(int position, int id) {
        return ((TextView) rows().getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        // Tapping row 0 shows a dialog whose first item picks from the gallery, and the screen
        // must then start a get-content intent for result.
        tapRow(rows(), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // the gallery answers with a picture file
        File picture = new File(info.getCacheDir(), "picked.png");
        // A blank 640 by 480 RGB PNG is enough for the crop step; its content matters only through
        // the bytes compared at the end.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the picture makes the screen start the crop screen for result, and that intent
        // is opened here as a real activity.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        CutImageActivity cut = open(crop.intent);
        click(cut, R.id.toolbar_right_area);
        assertTrue(cut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The crop screen writes its output under this fixed name in external storage, so a
        // non-empty file shows that the crop ran.
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_image.jpg");
        assertTrue(cropped.length() > 0);

        // Handing the crop result back starts the upload, and the test then waits for the success
        // tip.
        shadowOf(info).receiveResult(crop.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        waitUntil(() -> "修改成功".equals(tipOf(info)));
        String url = App.getDefaultUser().getAvatarUrl();
        // The new avatar URL must match both the in-memory default user and the copy cached under
        // DEFAULT_USER.
        assertEquals(url, ((User) ACache.get(info).getAsObject("DEFAULT_USER")).getAvatarUrl());
        // Downloading the URL and comparing its bytes with the cropped file checks that the
        // cropped image was uploaded, not the picked original.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), served);
    }

    @Test
    public void aPhotoFromTheCameraGoesToTheCropScreen() throws Exception {
        // External storage is marked mounted before the row is tapped, so the camera path can be
        // chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapRow(rows(), 0);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The second dialog item picks the camera, which must be started as an image-capture
        // intent.
        items.performItemClick(items.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera writes the photo where it was asked to
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 800 by 600 JPEG is written to the EXTRA_OUTPUT path, and the result intent is null
        // because the screen finds the photo by that path.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(CutImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen must receive the same Uri the camera wrote to, inside the PARAMS bundle.
        assertEquals(output, crop.getBundleExtra("PARAMS").getParcelable("ARG_CUT_IMAGE_URI"));
    }

    @Test
    public void theNameIsChangedOnItsOwnScreen() {
        // Row 1 opens the name editor as the next activity.
        tapRow(rows(), 1);
        nameModifyActivity name = next(info);
        EditText field = name.findViewById(R.id.nameEditText);
        // The field starts with the logged-in user's current name.
        assertEquals("张三", field.getText().toString());
        // A name of spaces keeps the save button disabled, and clicking it still yields the
        // enter-a-name tip.
        field.setText(" ");
        assertFalse(name.findViewById(R.id.saveButton).isEnabled());
        click(name, R.id.saveButton);
        assertEquals("请输入新姓名", tipOf(name));

        field.setText("张三丰");
        click(name, R.id.saveButton);
        // Saving waits on the server, and the success tip shows on the info screen only after the
        // editor finishes.
        waitUntil(name::isFinishing);
        assertEquals("修改成功", tipOf(info));
        // The row subtitle and the cached user both show the new name.
        assertEquals("张三丰", rowText(1, R.id.subTitleTextView));
        assertEquals("张三丰", ((User) ACache.get(info).getAsObject("DEFAULT_USER")).getName());
    }

    /**
     * Fills the old, new and repeated password fields; both password tests use it.
     */
    private static void fill(passwordModifyActivity screen, String old, String now, String again) {
        ((EditText) screen.findViewById(R.id.oldPasswordEditText)).setText(old);
        ((EditText) screen.findViewById(R.id.newPasswordEditText)).setText(now);
        ((EditText) screen.findViewById(R.id.rePasswordEditText)).setText(again);
    }

    @Test
    public void thePasswordIsChangedAndTheNewOneLogsIn() {
        tapRow(rows(), 2);
        passwordModifyActivity screen = next(info);
        // PASSWORD is the user's current password, and abcdef becomes the new one.
        fill(screen, PASSWORD, "abcdef", "abcdef");
        click(screen, R.id.saveButton);
        waitUntil(screen::isFinishing);
        assertEquals("密码修改成功", tipOf(info));

        // Logging in again with the new password and waiting for the login screen to finish shows
        // that the server stored it.
        LoginActivity login = open("user/login", null);
        ((EditText) login.findViewById(R.id.et_tel)).setText(USER_TEL);
        ((EditText) login.findViewById(R.id.et_smscode)).setText("abcdef");
        ((android.widget.CheckBox) login.findViewById(R.id.checkBox5)).setChecked(true);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
    }

    @Test
    public void thePasswordChecksRunInOrderAndAWrongOldPasswordIsRefused() {
        tapRow(rows(), 2);
        passwordModifyActivity screen = next(info);
        // Each row holds the old, new and repeated password and then the expected tip. Each row
        // breaks just one check, in the order the screen makes them: the empty fields first, then
        // lengths under six, then a mismatch. For example, the row with 12345 has only five
        // characters and fails only the old-password length check.
        String[][] cases = {
                {"", "abcdef", "abcdef", "原密码不能为空"},
                {PASSWORD, "", "abcdef", "新密码不能为空"},
                {PASSWORD, "abcdef", "", "确认密码不能为空"},
                {"12345", "abcdef", "abcdef", "原密码至少为6位"},
                {PASSWORD, "abcde", "abcdef", "新密码至少为6位"},
                {PASSWORD, "abcdef", "abcde", "确认密码至少为6位"},
                {PASSWORD, "abcdef", "abcdeg", "两次新密码输入不一致"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            click(screen, R.id.saveButton);
            assertEquals(c[3], tipOf(screen));
        }
        // A well-formed but wrong old password passes every local check and is refused by the
        // server, so the screen stays open.
        fill(screen, "654321", "abcdef", "abcdef");
        click(screen, R.id.saveButton);
        waitUntil(() -> "原密码错误".equals(tipOf(screen)));
        assertFalse(screen.isFinishing());
    }
}
