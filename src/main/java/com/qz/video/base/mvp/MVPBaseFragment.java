package com.qz.video.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page with a presenter of type P, made from the type argument and bound to this page as V.
 */
public abstract class MVPBaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = BasePresenter.create(getClass(), MVPBaseFragment.class);
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
