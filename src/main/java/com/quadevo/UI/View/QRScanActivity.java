package com.quadevo.UI.View;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：录入用户的付款码，以 QRScanResultEvent 返回并关闭。
 * 这里没有相机和扫码器，付款码由输入框录入（扫码枪也会把码作为文字输入）
 */
@Router("qr/scan")
public class QRScanActivity extends BaseActivity {

    private EditText mCodeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        mCodeEditText = (EditText) findViewById(R.id.codeEditText);
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = mCodeEditText.getText().toString().trim();
                if (code.isEmpty()) {
                    showTip("请输入付款码");
                    return;
                }
                EventBus.getDefault().post(new Event.QRScanResultEvent(code));
                finish();
            }
        });
    }

    @Override
    protected String toolbarTitle() {
        return "扫描付款码";
    }
}
