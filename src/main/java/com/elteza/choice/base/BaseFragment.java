/*
 * Gives fragments a fixed lifecycle. onCreate calls initData and then initListeners. onCreateView
 * inflates the layout once and reuses it later. onViewCreated binds views to that layout and calls
 * initViews. The attached activity is kept in activity for subclasses.
 */
package com.elteza.choice.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends com.trello.rxlifecycle2.components.RxFragment {

    protected Activity activity;
    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract int initViews(View view);

    protected abstract int initData();

    protected abstract int initListeners();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; the cast fails otherwise.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here data loads before listeners, the reverse of BaseActivity's order.
        initData();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // A view can have only one parent, so a reused rootView is removed from its old
            // container before it is returned for re-adding.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs on each view creation, so the fields point at the cached rootView.
        ButterKnife.bind(this, rootView);
        initViews(view);

    }
}
