/*
 * Gives fragments shared helpers. Loading requests are forwarded to a listener the host sets, and
 * analytics page start and end follow resume and pause. The class also shows tips and hides the
 * keyboard. Its error view drives the host BaseActivity's error panel and refresh button instead
 * of views of its own, so the host must be a BaseActivity.
 */
package com.quadevo.Base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quadevo.Event.Event;
import com.quadevo.R;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//功能：EventBus扩展（onEmptyEvent维护方式）
public abstract class BaseFragment extends SupportFragment {

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Set by the host; while it is null, showLoading and hideLoading do nothing.
     */
    private OnFragmentActionListener onFragmentActionListener = null;

    public interface OnFragmentActionListener {
        void showLoadingByFragment();
        void hideLoadingByFragment();
    }

    public void setOnFragmentActionListener(OnFragmentActionListener listener) {
        onFragmentActionListener = listener;
    }

    public void showLoading() {
        if (onFragmentActionListener != null) {
            onFragmentActionListener.showLoadingByFragment();
        }
    }

    public void hideLoading() {
        if (onFragmentActionListener != null) {
            onFragmentActionListener.hideLoadingByFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the host activity's class name, so every fragment in one activity
        // reports under the same page; onPause ends it under that same name.
        MobclickAgent.onPageStart(getActivity().getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getActivity().getClass().getSimpleName());
    }

    public void showTip(String content) {
        // Unlike the activity version, this tip lasts 3000 ms and only centers the text, without
        // widening its container.
        Alert alert = Alerter.create(getActivity())
                .setText(content).setBackgroundColor(R.color.tipViewBackground)
                .setDuration(3000).show();
        alert.getIcon().setVisibility(View.GONE);

        alert.getText().setGravity(Gravity.CENTER);
    }

    public void showErrorTip(int errCode, String errMessage) {
        showTip(errMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(Event.EmptyEvent emptyEvent) {
        // Empty Event
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // getActivity() must be non-null, so call this only while the fragment is attached.
        View viewFocus = getActivity().getCurrentFocus();
        if (viewFocus != null) {
            InputMethodManager imManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
        }
    }

    public boolean isSupportExitWithBack() {
        return false;
    }

    protected BaseActivity getBaseActivity() {
        // The cast fails unless the host activity extends BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * Replaces the refresh button's listener on the host, overriding any listener set earlier
     * through the activity's own showErrorView.
     */
    public void showErrorView(final BaseActivity.OnRefreshButtonClickListener listener) {
        getBaseActivity().errorRelativeLayout.setVisibility(View.VISIBLE);
        getBaseActivity().refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefreshButtonClick();
                getBaseActivity().errorRelativeLayout.setVisibility(View.GONE);
            }
        });
    }
}
