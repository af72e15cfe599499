/*
 * Shows one selectable mask entry as an image plus a name, inflated from a layout into this
 * RelativeLayout, and reports a tap to a listener. Each constructor inflates the children and
 * installs a touch handler. setInfo then fills in the image and name and stores the item and
 * listener that the handler passes on when the touch is released.
 */
package com.quadevo.UI.QA.QAMask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Models.QAMaskItem;
import com.quadevo.R;

public class QAMaskListItem extends RelativeLayout {

    /**
     * Receives the item stored by setInfo when a touch on this row is released. QAMaskSelectedView
     * implements it to record the chosen entry.
     */
    public interface OnItemClickListener {
        void OnQAMaskListItemClicked(QAMaskItem info);
    }

    public QAMaskListItem(Context context) {
        super(context);
        initView(context);
    }

    public QAMaskListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QAMaskListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private QAMaskItem info;
    private OnItemClickListener listener;

    /**
     * Must be called after construction because it uses the child views found by buildComponents.
     * Until it is called, the touch handler sees a null listener and does nothing.
     */
    public void setInfo(QAMaskItem info, OnItemClickListener listener) {
        iconImage.setImageURI(info.getIconUrl(), getContext());
        nameView.setText(info.getUserName());

        this.info = info;
        this.listener = listener;
    }


    private void initView(Context context) {
        buildComponents(context);
        // 布局Click事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.OnQAMaskListItemClicked(info);
                    }
                }
                // Returning true consumes every touch event, including ACTION_DOWN, so the view
                // keeps receiving the gesture up to ACTION_UP. It also means any OnClickListener
                // set on this view is never reached.
                return true;
            }
        });
    }

    private SimpleDraweeView iconImage;
    private TextView nameView;

    private void buildComponents(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qa_mask_item_layout, this);

        iconImage = (SimpleDraweeView) findViewById(R.id.subImageView);
        nameView = (TextView) findViewById(R.id.nameTextView);
    }
}
