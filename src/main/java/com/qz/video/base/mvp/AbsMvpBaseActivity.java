/*
 * onCreate builds the presenter named as the subclass's second type argument and attaches this
 * activity as its view. It then sets the layout and runs initStatusBar, initView and initListener
 * in that order. onDestroy detaches the presenter.
 */
package com.qz.video.base.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A presenter screen that sets its layout and runs its hooks in order: status bar, views, listeners.
 */
public abstract class AbsMvpBaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create walks up to the class whose parent is AbsMvpBaseActivity and calls P's
        // no-argument constructor; a P without one raises IllegalStateException.
        presenter = BasePresenter.create(getClass(), AbsMvpBaseActivity.class);
        // The cast is unchecked, so the activity must implement V.
        presenter.attachView((V) this);
        // The content is set before the hooks run, so initView can find the layout's views.
        setContentView(getLayoutId());
        initStatusBar();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Detaching drops pending requests and clears the view, so late answers never reach this
        // destroyed screen.
        presenter.detachView();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    protected abstract int getLayoutId();

    protected void initStatusBar() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }
}
