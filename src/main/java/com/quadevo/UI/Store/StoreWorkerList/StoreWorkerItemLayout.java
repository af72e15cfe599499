/*
 * Shows one store worker as an avatar, a name and a skills line, and serves as the reusable row
 * view for the worker list adapter. Outside the editor the row starts hidden and becomes visible
 * once loadInfo fills it.
 */
package com.quadevo.UI.Store.StoreWorkerList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreWorkerUnit;
import com.quadevo.R;

public class StoreWorkerItemLayout extends BaseRelativeLayout {

    private StoreWorkerUnit info;

    private SimpleDraweeView iconView;
    private TextView nameTextView;
    private TextView skillTextView;

    public StoreWorkerItemLayout(Context context) {
        super(context);
    }

    public StoreWorkerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreWorkerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.store_worker_item_layout;
    }

    @Override
    protected void getComponents(Context context) {
        if (!isInEditMode()) {
            // The row stays hidden until loadInfo has data; in edit mode it stays visible so the
            // preview shows the layout.
            setVisibility(GONE);
        }
        iconView = findViewById(R.id.avatarImageView);

        nameTextView = findViewById(R.id.nameTextView);

        skillTextView = findViewById(R.id.skillTextView);

    }

    public void loadInfo(StoreWorkerUnit info) {
        setVisibility(VISIBLE);
        this.info = info;
        // A null or empty image URL falls back to the default avatar.
        if (info.getImgURL() != null && !info.getImgURL().isEmpty()) {
            iconView.setImageURI(info.getImgURL());
        } else {
            // default avatar bundled as an app resource
            iconView.setImageURI("res://com.quadevo/2130837828");
        }
        nameTextView.setText(info.getName());
        skillTextView.setText(info.getSkills());
    }

    /**
     * This returns null until loadInfo has been called.
     */
    public StoreWorkerUnit getInfo() {
        return info;
    }
}
