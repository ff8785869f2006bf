/*
 * Receives the payment result through the WeChat SDK, posts it as EventBus events for the pages
 * listening below, and closes. handleIntent passes a WeChat callback to onResp and returns false
 * for any intent it cannot handle, which closes the page at once.
 */
package com.garmevan.yyplayer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garmevan.yyplayer.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调（微信 App 按 包名.wxapi.WXPayEntryActivity 调起）。
 * 透明页面，下面的支付页面仍在监听，结果通过 EventBus 发出后关闭：
 * 成功发 EVENT_PAY_SUCCESS（充值页）和 EVENT_PAY_FINISH（订单页），失败 EVENT_PAY_FAILED，取消 EVENT_PAY_CANCEL。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WEIXIN_APPID = "YOUR_WX_APP_ID";// 微信appid，与发起支付时一致

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WEIXIN_APPID);
        //不是微信的回调时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when the running instance is
        // reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of other types post nothing but still close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CODE.EVENT_PAY_SUCCESS));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CODE.EVENT_PAY_FINISH));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CODE.EVENT_PAY_CANCEL));
            } else {
                // Every errCode other than ERR_OK and ERR_USER_CANCEL, such as ERR_COMM, is
                // reported as failure.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CODE.EVENT_PAY_FAILED));
            }
        }
        // finish runs for every response, so the transparent page does not stay on top.
        finish();
    }
}
