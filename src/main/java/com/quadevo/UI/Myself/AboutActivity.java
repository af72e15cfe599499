/*
 * Shows the about screen with a fixed toolbar title and a version label made of "v" followed by
 * the name from Utils.getAppVersionName.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;
import com.quadevo.Utils.Utils;

@Router("about")
public class AboutActivity extends BaseActivity {

    @BindView(R.id.appVersionTextView)
    TextView mAppVersionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showBottomSpaceBar(true);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // setContentView and ButterKnife.bind must run before this line, because the bound field
        // is null until bind assigns it.
        mAppVersionTextView.setText("v" + Utils.getAppVersionName());
    }

    @Override
    protected String toolbarTitle() {
        return "关于我们";
    }
}
