/*
 * Gives activities a fixed startup sequence in onCreate. It locks portrait orientation and sets
 * the layout, then stores the activity reference and calls initListeners, then initData. Last, it
 * binds views and calls initViews. Subclasses depend on this order: listeners and data exist
 * before views are configured. The base class also reports pause and resume to the analytics
 * agent.
 */
package com.elteza.choice.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.elteza.choice.util.Logger;

public abstract class BaseActivity extends com.trello.rxlifecycle2.components.RxActivity {

    protected Activity activity;

    protected abstract int initListeners();

    protected abstract int initData();

    protected abstract int initViews();

    protected abstract int getLayoutId();

    public void openActivity(Class pClass) {
        openActivity(pClass, false);
    }

    /**
     * Starts pClass with an explicit intent; the current activity finishes only when isFinish is
     * true.
     */
    public void openActivity(Class pClass, boolean isFinish) {
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    protected void initPage() {
        Logger.log("this Activity is : " + getClass().getSimpleName());
        // Binding must come before initViews, because subclasses touch bound fields there.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        activity = this;
        initListeners();
        initData();
        initPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
