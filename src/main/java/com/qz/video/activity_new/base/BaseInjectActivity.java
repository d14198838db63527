package com.qz.video.activity_new.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brivatix.ui.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen whose views are bound by ButterKnife. The hooks run in order: intent, views, data. A
 * screen with @Subscribe methods receives events while it lives.
 */
public abstract class BaseInjectActivity extends AppCompatActivity {
    protected Activity mActivity;
    /** Opened from a shared link; leaving it goes back to the home page. */
    protected boolean mFromSharePage;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {
            // no @Subscribe methods
        }
        handleIntent(getIntent());
        if (isFinishing()) {
            return;
        }
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void handleIntent(Intent intent) {
        mFromSharePage = intent.getBooleanExtra("extra_from_share_page", false);
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    public void onViewClick(View view) {
    }

    /** Where a screen starts the SDKs it needs; none by default. */
    protected void initSdksPlaceholder() {
    }

    protected void setFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Starts the app again from its launcher screen. */
    protected void reStartHomepage() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /** Shows the loading dialog with the text of resId. */
    protected void showLoadingDialog(int resId, boolean cancelable, boolean cancelOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loadingDialog.showMessage(getString(resId));
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Gives view (a spacer at the top) the height of the status bar. */
    protected void setStatusHeight(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** The screen draws under a transparent status bar with dark icons. */
    protected void setFullLightStatusBar() {
        initStatusBar();
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The screen draws under a transparent status bar. */
    protected void initStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
