/*
 * Shows the header of a Q&A thread on its detail page: author avatar, name, time, like and answer
 * counts, title, body, and a grid of attached pictures made of QAListImageLineView rows. Each
 * setInfo call fills the fields and rebuilds the picture rows. This view registers itself as every
 * row's picture listener and relays a tapped picture id to whatever listener was set through
 * setOnPictureViewClickedListener.
 */
package com.quadevo.UI.QA.QADetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Models.QAImage;
import com.quadevo.Models.QAItem;
import com.quadevo.R;
import com.quadevo.UI.QA.QAList.QAListImageLineView;

import java.util.ArrayList;

public class QADetailTitleViewListener extends RelativeLayout implements QAListImageLineView.onPictureViewClickedListener {
    TextView userName;
    SimpleDraweeView icon;
    TextView dateView;
    TextView like;
    TextView comment;
    TextView title;
    TextView content;
    TextView totalReplyTextView;
    LinearLayout images;

    /**
     * Outer receiver of picture clicks; when it is null, clicks are dropped.
     */
    private QAListImageLineView.onPictureViewClickedListener onPictureViewClickedListener;

    public QADetailTitleViewListener(Context context) {
        super(context);
        initView(context);
    }

    public QADetailTitleViewListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QADetailTitleViewListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        buildComponents(context);
        images.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void buildComponents(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qa_detail_title_view, this);
        icon = (SimpleDraweeView) findViewById(R.id.avatarImageView);
        userName = (TextView) findViewById(R.id.qa_username);
        dateView = (TextView) findViewById(R.id.qa_detail_time);
        like = (TextView) findViewById(R.id.qa_like);
        comment = (TextView) findViewById(R.id.qa_comment);
        title = (TextView) findViewById(R.id.qa_title);
        content = (TextView) findViewById(R.id.qa_detail_content_text);
        totalReplyTextView = (TextView) findViewById(R.id.totalReplyTextView);
        images = (LinearLayout) findViewById(R.id.images);
    }

    public void setInfo(QAItem info) {
        if(info != null) {
            icon.setImageURI(info.getIconUrl());
            dateView.setText(info.getTime());
            userName.setText(info.getUserName());
            comment.setText("" + info.getAnswerCnt());
            // The answer count feeds both the comment label and the total-reply label.
            totalReplyTextView.setText("" + info.getAnswerCnt());
            like.setText("" + info.getLikeCnt());
            title.setText(info.getTitle());
            content.setText(info.getContentStr());

            // A null or empty list hides the whole picture area.
            ArrayList<QAImage> imgs = info.getImageList();
            int tempSize = imgs != null ? imgs.size() : 0;
            if(imgs != null && tempSize > 0) {
                images.setVisibility(VISIBLE);
                // Rows from an earlier setInfo are removed so that repeated calls do not stack
                // pictures.
                images.removeAllViews();
                // Pictures go in rows of three, and the remainder is placed first. For example, 7
                // pictures give fullLine 2 and lastCount 1.
                int fullLine = tempSize / 3;
                int index = 0;
                int lastCount = tempSize - fullLine * 3;

                // 剩余一张时改为两行各两张，避免单独一张
                if(lastCount == 1) {
                    // With at least one full row, one row of three is traded for two rows of two,
                    // so no row holds a lone picture. For example, 7 pictures become rows of 2, 2
                    // and 3, using indexes 0-1, 2-3 and then 4-6.
                    if(fullLine > 0) {
                        fullLine--;
                        for(int k = 0; k < 2; k++) {
                            QAListImageLineView line = new QAListImageLineView(getContext());
                            line.setImageInstance(imgs.get(index), imgs.get(index + 1), null);
                            line.setOnPictureViewClickedListener(this);
                            images.addView(line);
                            index += 2;
                        }
                    } else {
                        // A single picture gets a row of its own. Here fullLine is 0, so the loop
                        // below adds nothing.
                        QAListImageLineView line = new QAListImageLineView(getContext());
                        line.setImageInstance(imgs.get(index), null, null);
                        line.setOnPictureViewClickedListener(this);
                        images.addView(line);
                    }
                } else if(lastCount > 1) {
                    // A remainder of two goes into a leading two-slot row and moves index past two
                    // pictures. For example, 5 pictures give this row and then one row of three
                    // starting at index 2.
                    QAListImageLineView line = new QAListImageLineView(getContext());
                    line.setImageInstance(imgs.get(index), imgs.get(1), null);
                    line.setOnPictureViewClickedListener(this);
                    images.addView(line);
                    index += 2;
                }

                // Each full row takes three pictures from the current index. The arithmetic above
                // ends index at exactly the list size, so index + 2 stays within bounds: 7
                // pictures end at 4 + 3 = 7.
                for(int k = 0; k < fullLine; k++) {
                    QAListImageLineView line = new QAListImageLineView(getContext());
                    line.setImageInstance(imgs.get(index), imgs.get(index + 1), imgs.get(index + 2));
                    line.setOnPictureViewClickedListener(this);
                    images.addView(line);
                    index += 3;
                }
            } else {
                images.setVisibility(GONE);
            }
        }
    }

    /**
     * Every picture row reports clicks here, and the id is passed on unchanged if an outer
     * listener is set.
     */
    @Override
    public void onPictureViewClicked(long id) {
        if(onPictureViewClickedListener != null) {
            onPictureViewClickedListener.onPictureViewClicked(id);
        }
    }

    public void setOnPictureViewClickedListener(QAListImageLineView.onPictureViewClickedListener onPictureViewClickedListener) {
        this.onPictureViewClickedListener = onPictureViewClickedListener;
    }
}
