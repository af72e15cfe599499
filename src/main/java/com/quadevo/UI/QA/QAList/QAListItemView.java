/*
 * Renders one question in the Q&A list: avatar, an optional featured badge, name, counts, title
 * and body, plus a preview of up to three pictures and up to two answers. setInfo copies fields
 * from a QAItem. It passes the first picture URLs to a QAListImageLineView and formatted answers
 * to a QAListItemAnswerPreviewView, and each of those hides itself when given nothing.
 */
package com.quadevo.UI.QA.QAList;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.QADetailInfo;
import com.quadevo.Models.QAImage;
import com.quadevo.Models.QAItem;
import com.quadevo.R;

import java.util.ArrayList;

public class QAListItemView extends BaseRelativeLayout {

    private SimpleDraweeView icon;
    private ImageView imgGood;
    private TextView userName;
    private TextView comment;
    private TextView like;
    private TextView title;
    private TextView content;
    private QAListImageLineView images;

    private QAListItemAnswerPreviewView answerPreview;

    public QAListItemView(Context context) {
        super(context);
    }

    public QAListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QAListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.qa_item_layout;
    }

    @Override
    protected void getComponents(Context context) {
        icon = (SimpleDraweeView) findViewById(R.id.avatarImageView);
        userName = (TextView) findViewById(R.id.qa_username);
        imgGood = (ImageView) findViewById(R.id.qa_good);
        like = (TextView) findViewById(R.id.qa_like);
        comment = (TextView) findViewById(R.id.qa_comment);
        title = (TextView) findViewById(R.id.qa_title);
        content = (TextView) findViewById(R.id.qa_content);
        images = (QAListImageLineView) findViewById(R.id.images);
        answerPreview = (QAListItemAnswerPreviewView) findViewById(R.id.answerPreview);
    }

    public void setInfo(QAItem info) {
        if(info != null) {
            icon.setImageURI(info.getIconUrl());

            // The badge image is shown only when getIsGood is true, and is hidden otherwise so
            // reused views do not keep it.
            if(info.getIsGood()) {
                imgGood.setVisibility(VISIBLE);
            } else {
                imgGood.setVisibility(GONE);
            }
            userName.setText(info.getUserName());
            comment.setText("" + info.getAnswerCnt());
            like.setText("" + info.getLikeCnt());
            title.setText(info.getTitle());
            content.setText(info.getContentStr());

            ArrayList<QAImage> imgs = info.getImageList();
            String u1 = null;
            String u2 = null;
            String u3 = null;

            // Capped at three, because the picture row has three slots.
            int size = imgs.size();
            if(size > 3) size = 3;

            // The cases fall through: size 3 fills u3, u2 and u1, size 2 fills u2 and u1, and size
            // 0 fills none, which leaves the row hidden.
            switch(size) {
                case 3:
                    u3 = imgs.get(2).getUrl();
                case 2:
                    u2 = imgs.get(1).getUrl();
                case 1:
                    u1 = imgs.get(0).getUrl();
            }

            images.setImageUrls(u1, u2, u3);

            ArrayList<QADetailInfo> answers = info.getAnswerList();
            // Only the first two answers are previewed.
            size = answers.size();
            if(size > 2) size = 2;
            // u1 and u2 are reused for answer text, so they are cleared first; otherwise picture
            // URLs would appear in the answer preview when there are fewer than two answers.
            u1 = null;
            u2 = null;

            // Falls through the same way as the picture switch, so each preview line reads
            // "username:content".
            switch(size) {
                case 2:
                    QADetailInfo ans = answers.get(1);
                    u2 = ans.getUsername() + ":" + ans.getMsgContent();
                case 1:
                    ans = answers.get(0);
                    u1 = ans.getUsername() + ":" + ans.getMsgContent();
            }

            answerPreview.setAnswers(u1, u2);
        }
    }

}
