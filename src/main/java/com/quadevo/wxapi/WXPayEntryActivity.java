/*
 * Receives WeChat SDK callbacks in an activity: each incoming intent, at creation or on reuse,
 * goes to IWXAPI.handleIntent, which calls back onResp with this activity as handler. A payment
 * response is posted on the default EventBus as a WeiXinPayCompleteEvent carrying whether it
 * succeeded and the raw response.
 */
package com.quadevo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadevo.Event.Event;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/*
 * @description 微信支付结果回调页：微信支付完成后由微信打开，发出 WeiXinPayCompleteEvent 后关闭
 *
 * */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new Event.WeiXinPayCompleteEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, resp));
        }
        // Called for every response type, so the screen closes after any response.
        finish();
    }
}
