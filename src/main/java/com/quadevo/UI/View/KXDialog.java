/*
 * Provides a dialog with an optional icon, title, message and up to two buttons, set up through
 * chained setters that each return the dialog. The child views are looked up in onCreate, which
 * Dialog runs on the first show() or create(). The setters must be called after that point, or the
 * view fields are still null. A null or empty value hides the matching view. A button's click
 * wrapper calls the caller's listener and then hides the dialog.
 */
package com.quadevo.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

public class KXDialog extends Dialog {

    SimpleDraweeView iconImageView ;
    TextView titleTextView;
    TextView messageTextView;
    Button leftButton;
    Button rightButton;

    RelativeLayout leftButtonRelativeLayout;
    RelativeLayout rightButtonRelativeLayout;

    Context mContext;

    /**
     * A null or empty title clears the text and removes the view from the layout with GONE;
     * setMessage follows the same rule.
     */
    public KXDialog setTitle(String title){
        if (title != null && !title.isEmpty()) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setText("");
            titleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public KXDialog setMessage(String message){
        if (message != null && !message.isEmpty()) {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        } else {
            messageTextView.setText("");
            messageTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Loads the icon from the URI string through the drawee view. An empty value only hides the
     * view and leaves any earlier image in it.
     */
    public KXDialog setIconURI(String URI){
        if (URI != null && !URI.isEmpty()) {
            iconImageView.setImageURI(URI);
            iconImageView.setVisibility(View.VISIBLE);
        }else{
            iconImageView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The button and its container are shown or hidden together, so a GONE button takes no layout
     * space; setRightButtonText does the same for the right side.
     */
    public KXDialog setLeftButtonText(String text){
        if (text != null && !text.isEmpty()){
            leftButton.setText(text);
            leftButton.setVisibility(View.VISIBLE);
            leftButtonRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            leftButton.setText("");
            leftButton.setVisibility(View.GONE);
            leftButtonRelativeLayout.setVisibility(View.GONE);
        }

        return this;
    }

    public KXDialog setRightButtonText(String text){
        if (text != null && !text.isEmpty()) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
            rightButtonRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            rightButton.setText("");
            rightButton.setVisibility(View.GONE);
            rightButtonRelativeLayout.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * The listener receives the button itself as its view, and the dialog is then hidden rather
     * than dismissed, so it can be shown again. A null listener leaves any earlier handler in
     * place.
     */
    public KXDialog addLeftButtonOnClickListener(final View.OnClickListener listener){
        if (listener != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(leftButton);
                    KXDialog.this.hide();
                }
            });
        }
        return this;
    }

    public KXDialog addRightButtonOnClickListener(final View.OnClickListener listener){
        if (listener != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(rightButton);
                    KXDialog.this.hide();
                }
            });
        }
        return this;
    }

    public KXDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public KXDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected KXDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_kx);
        initView();
    }

    /**
     * Must run after setContentView so that findViewById searches the inflated dialog layout.
     */
    private void initView(){
        iconImageView = (SimpleDraweeView) findViewById(R.id.iconImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        messageTextView = (TextView) findViewById(R.id.messageTextView);
        leftButton = (Button) findViewById(R.id.leftButton);
        rightButton = (Button) findViewById(R.id.rightButton);

        leftButtonRelativeLayout = (RelativeLayout) findViewById(R.id.leftButtonRelativeLayout);
        rightButtonRelativeLayout = (RelativeLayout) findViewById(R.id.rightButtonRelativeLayout);
    }

}
