/*
 * Renders one comment on a Q&A detail page: avatar, a who-replied-to-whom header, time, text and a
 * like control, all filled from a QADetailInfo by setInfo. The constructors inflate the layout and
 * wire the like and reply areas, which pass the current info to an optional QADetailActionListener
 * when clicked. setInfo must run with non-null data before addLiked, because addLiked and setLiked
 * read the stored info. addLiked then updates both the view and that same info object.
 */
package com.quadevo.UI.QA.QADetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Application.App;
import com.quadevo.Models.QADetailInfo;
import com.quadevo.R;

public class QADetailICommentView extends RelativeLayout {

    private SimpleDraweeView iconView;
    private TextView userNameView;
    private TextView userNameMiaView;
    private TextView userNameLastView;
    private TextView timeView;
    private TextView contentView;
    private ImageView imgLike;
    private TextView likeView;

    private RelativeLayout likeButtonLayout;
    private RelativeLayout replyButtonLayout;

    /**
     * Last non-null item passed to setInfo. Click callbacks hand it back and addLiked changes it,
     * so it stays null until setInfo has run with data.
     */
    private QADetailInfo info;

    /**
     * While this is null, clicks on the like and reply areas do nothing.
     */
    private QADetailActionListener listener = null;

    public interface QADetailActionListener {
        void onLikeClicked(QADetailICommentView view, QADetailInfo info);
        void onReplyClicked(QADetailICommentView view, QADetailInfo info);
    }

    public QADetailICommentView(Context context) {
        super(context);
        initView(context);
    }

    public QADetailICommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QADetailICommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setDetailActionListener(QADetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves every view and the stored info as they were.
     */
    public void setInfo(QADetailInfo info) {
        if(info != null) {
            this.info = info;
            timeView.setText(info.getDate());
            likeView.setText("" + info.getLike());
            contentView.setText(info.getMsgContent());
            iconView.setImageURI(info.getIconUrl());

            // Only the icon changes here; setLiked also rewrites the count text that was just set
            // above.
            setLiked(info.isLikedBool());

            String username = info.getUsername();
            String toUser = info.getAnsName();

            // When the author is the current user, the name is drawn in the primary colour and
            // shown as "我". If App.isNotNormal() is true, the real name is kept in brackets, so a
            // username of abc becomes "我[abc]".
            if(info.isSelfAnsBool()) {
                userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                if(App.isNotNormal()) {
                    username = "我[" + username + "]";
                } else {
                    username = "我";
                }
            } else {
                userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.qa_bottom_font_color));
            }
            // The addressee gets the same treatment as the author when the comment is aimed at the
            // current user: highlighted, and replaced by "我" or "我[name]".
            if(info.isToSelfBool()) {
                userNameLastView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                if(App.isNotNormal()) {
                    toUser = "我[" + toUser + "]";
                } else {
                    toUser = "我";
                }
            } else {
                userNameLastView.setTextColor(ContextCompat.getColor(getContext(), R.color.qa_bottom_font_color));
            }
            // Equal target ids mean a reply to the thread itself. The header then reads author,
            // "回答", "主题", and the addressee colour chosen above is reset to the normal colour. As
            // a result, the addressee name and any to-self highlight are never shown in this case.
            if(info.getToAnsId() == info.getToMsgId()) {
                userNameView.setText("\"" + username + "\" ");
                userNameMiaView.setText("回答");
                userNameLastView.setText("主题");
                userNameLastView.setTextColor(ContextCompat.getColor(getContext(), R.color.qa_bottom_font_color));
            } else {
                // A reply to another user reads author, "回复", quoted addressee; the separating
                // space sits before the addressee rather than after the author.
                userNameView.setText("\"" + username + "\"");
                userNameMiaView.setText("回复");
                userNameLastView.setText(" \"" + toUser + "\"");
            }
        }
    }

    /**
     * Applies a like locally, once. If the stored info is already liked, nothing happens.
     * Otherwise the icon switches, the count rises by one and the info is flagged as liked, so a
     * second call does nothing.
     */
    public void addLiked() {
        if(!info.isLikedBool()) {
            setLiked(true);
            // The count is raised before the text is redrawn, because setLiked just above drew the
            // old value; for example, 4 becomes 5 on screen.
            info.addLike();
            likeView.setText("" + info.getLike());
            info.setIsLiked(true);
        }
    }

    /**
     * Both branches refresh the count text from info, so info must already be set.
     */
    private void setLiked(boolean liked) {
        if(liked) {
            imgLike.setImageResource(R.drawable.icon_liked);
            likeView.setText("" + info.getLike());
        } else {
            imgLike.setImageResource(R.drawable.icon_like);
            likeView.setText("" + info.getLike());
        }
    }

    /**
     * The views must be looked up before listeners can be attached to the like and reply areas.
     */
    private void initView(Context context) {
        buildComponents(context);
        setListener();
    }

    private void buildComponents(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qa_detail_comment_view, this);
        iconView = (SimpleDraweeView) findViewById(R.id.avatarImageView);
        userNameView = (TextView) findViewById(R.id.qa_username);
        userNameMiaView = (TextView) findViewById(R.id.qa_username_mid);
        userNameLastView = (TextView) findViewById(R.id.qa_username_last);
        timeView = (TextView) findViewById(R.id.qa_detail_time);
        contentView = (TextView) findViewById(R.id.qa_detail_content_text);
        imgLike = (ImageView) findViewById(R.id.qa_detail_like_icon);
        likeView = (TextView) findViewById(R.id.qa_like);

        likeButtonLayout = (RelativeLayout) findViewById(R.id.likeButtonLayout);
        replyButtonLayout = (RelativeLayout) findViewById(R.id.replyButtonLayout);
    }

    private void setListener() {
        likeButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the info that is current at click time, which is null if setInfo never
                // received data.
                if(listener != null) listener.onLikeClicked(QADetailICommentView.this, info);
            }
        });
        replyButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onReplyClicked(QADetailICommentView.this, info);
            }
        });
    }

}
