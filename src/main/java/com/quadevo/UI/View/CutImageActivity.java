/*
 * Shows an image in a CutImageView for cropping and writes the result as a JPEG file. The router
 * bundle supplies the source URI and the output URI. The toolbar's right button saves the view's
 * bitmap to the output file and finishes with RESULT_OK, or with RESULT_CANCELED if writing throws
 * an IOException.
 */
package com.quadevo.UI.View;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;
import com.quadevo.Utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Router("cut/image")
public class CutImageActivity extends BaseActivity{

    private CutImageView cutImageView;

    private Uri outUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before getComponents looks up cutImageView, and initView
        // needs that field, so these three calls must stay in this order.
        setContentView(R.layout.activity_cut_avatar);

        getComponents();
        initView();
        setListener();
    }

    @Override
    protected String toolbarTitle(){
        return "选择图片";
    }

    protected void getComponents(){
        cutImageView = (CutImageView)this.findViewById(R.id.cut_image_view);

    }

    protected void initView(){

        Uri uri = (Uri) getRouterBundle().getParcelable("ARG_CUT_IMAGE_URI");
        outUri = (Uri) getRouterBundle().getParcelable("ARG_OUT_URI");
        // With no source URI the view is left without an image.
        if (uri != null)
            cutImageView.setImageBitmap(Utils.getBitmapFromUri(uri, 1920));

    }


    protected void setListener(){
        showRightButton("完成", new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Bitmap bitmap = cutImageView.getBitmap();
                try {
                    saveFile(bitmap, outUri);
                    Log.d(TAG, "onClick: ");
                    setResult(Activity.RESULT_OK);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    /**
     * Uses the URI's path as a local file path, so the output URI must point to a writable file.
     * The JPEG is written at quality 80, and the finally block closes the stream even if
     * compression throws.
     */
    public void saveFile(Bitmap bm, Uri uri) throws IOException {
        Log.d(TAG, "saveFile: " + uri.getPath());
        File myCaptureFile = new File(uri.getPath());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        Log.d(TAG, "saveFile: DONE");
    }
}
