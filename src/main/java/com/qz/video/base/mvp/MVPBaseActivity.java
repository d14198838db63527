package com.qz.video.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qz.video.view.StateLayout;

/**
 * A screen with a presenter of type P, made from the type argument and bound to this screen as V.
 */
public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements View.OnClickListener {
    protected P presenter;
    protected StateLayout stateLayout;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = BasePresenter.create(getClass(), MVPBaseActivity.class);
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    /** A load the presenter ran has ended. */
    public void onRefreshDone(boolean isSuccess) {
    }

    /** The view that shows this screen's empty state. */
    public void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public void showEmptyState() {
        stateLayout.showEmpty();
    }

    /** The user asked to load again after a failure. */
    public void onRetry() {
    }
}
