/*
 * Receives WeChat SDK callbacks. The launching intent goes to the shared WeChatShare handler,
 * which calls back onReq or onResp, and each of these forwards the event and closes the activity.
 * If the handler rejects the intent, a toast is shown and the activity finishes.
 */
package com.elteza.choice.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.elteza.choice.R;
import com.elteza.choice.base.BaseActivity;
import com.elteza.choice.manager.WeChatShare;
import com.elteza.choice.widget.SimpleToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx;
    }

    /**
     * These init hooks do nothing and return 0.
     */
    @Override
    protected int initListeners() {
        return 0;
    }

    @Override
    protected int initData() {
        return 0;
    }

    @Override
    protected int initViews() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An exception from handling is only printed, and the activity stays open.
        try {
            if (!WeChatShare.INSTANCE.handleIntent(getIntent(), this)) {
                SimpleToast
                        .normal(this, getString(R.string.wx_text1), true)
                        .show();
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The result is ignored here, so a rejected new intent neither shows a toast nor finishes
        // the activity.
        WeChatShare.INSTANCE.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        WeChatShare.INSTANCE.onReq(baseReq);
        this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WeChatShare.INSTANCE.onResp(baseResp);
        this.finish();
    }
}
