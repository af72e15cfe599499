/*
 * Full-screen image viewer reached through the router path imageList/withUrlList. onCreate first
 * binds the views with ButterKnife, then getData loads the URL list from the router bundle into
 * PictureListView and jumps to the chosen page, and finally the close icon is set to finish the
 * activity.
 */
package com.quadevo.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;
import com.quadevo.UI.View.PictureListView.PictureListView;

import java.util.ArrayList;

@Router(value = {"imageList/withUrlList"})
public class PictureListViewActivity extends BaseActivity {


    @BindView(R.id.id_viewpager)
    PictureListView pictureListView;
    @BindView(R.id.closeIcon)
    ImageView closeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_layout);
        ButterKnife.bind(this);
        // getData must come after ButterKnife.bind, because pictureListView is null until binding.
        getData();
        initView();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    private void getData(){
        Bundle bundle = getRouterBundle();
        // The page defaults to 0 when qa_img_select is absent. If qa_images holds something other
        // than an ArrayList, the cast below throws ClassCastException.
        int selectedPage = bundle.getInt("qa_img_select", 0);
        ArrayList<String> urlList = (ArrayList<String>) bundle.getSerializable("qa_images");
        pictureListView.addUrls(urlList);
        pictureListView.setCurrentItem(selectedPage);
    }

    private void initView(){
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
