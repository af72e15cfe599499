package com.quadevo.UI.QA;

import static com.quadevo.UI.QA.QAReplyActivityTest.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.Main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

public class QAMaskActivityTest extends ServerTest {

    /** The gallery's media store: every image it is asked about is the file at path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Staff open the mask screen from the reply screen's picker (MainActivity routes the request). */
    private QAMaskActivity openMaskScreen() {
        login(STAFF_TEL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QAReplyActivity reply = reply(2, null);
        ViewGroup masks = reply.findViewById(R.id.maskList);
        waitUntil(() -> masks.getChildCount() == 2);
        reply.findViewById(R.id.addMaskLayout).performClick();
        return Robolectric.buildActivity(QAMaskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void staffCreateAMaskWithAnUploadedAvatar() throws Exception {
        QAMaskActivity mask = openMaskScreen();
        ((EditText) mask.findViewById(R.id.maskNameText)).setText("热心车主");
        mask.findViewById(R.id.maskIconLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(mask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Gallery.path = avatar.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(mask).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        SimpleDraweeView icon = mask.findViewById(R.id.subImageView);
        waitUntil(() -> icon.getController() != null);

        mask.findViewById(R.id.toolbar_right_area).performClick();
        waitUntil(mask::isFinishing);
        ViewGroup masks = reply(2, null).findViewById(R.id.maskList);
        waitUntil(() -> masks.getChildCount() == 3);
        assertEquals("热心车主", ((TextView) masks.getChildAt(2).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void aMaskNeedsANameNotTakenAndAnAvatar() {
        QAMaskActivity mask = openMaskScreen();
        EditText name = mask.findViewById(R.id.maskNameText);
        mask.findViewById(R.id.maskIconLayout).performClick();
        assertEquals("请输入马甲名称", tipOf(mask));
        mask.findViewById(R.id.toolbar_right_area).performClick();
        assertEquals("请输入马甲名称", tipOf(mask));

        name.setText("老司机");
        mask.findViewById(R.id.maskIconLayout).performClick();
        assertEquals("马甲姓名已经重复", tipOf(mask));

        name.setText("新马甲");
        mask.findViewById(R.id.toolbar_right_area).performClick();
        assertEquals("请选择头像", tipOf(mask));
    }
}
