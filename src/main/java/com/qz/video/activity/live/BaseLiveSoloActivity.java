package com.qz.video.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brivatix.common.util.StatusBarUtil;
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2;
import com.qz.video.live.engine.LiveEngine;

/**
 * 一对一连线页面基类: 持有本次连线的 RTC 引擎。
 * 子类在 onCreate 中建好界面, 之后 initEngine 加入频道; 页面销毁时引擎随之释放。
 */
public abstract class BaseLiveSoloActivity extends AppCompatActivity {
    protected AppCompatActivity mActivity;
    /** Solo type, from the call's data. */
    protected int type;
    private LiveEngine engine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AnchorAcceptSoloEntity2 solo = getIntent().getParcelableExtra("data");
        // A call on Agora comes with its token; a TRTC call signs in with a fetched signature.
        engine = new LiveEngine(getApplicationContext(), solo == null || TextUtils.isEmpty(solo.getToken()));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isFinishing()) {
            initEngine();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        engine.release();
    }

    protected LiveEngine getEngine() {
        return engine;
    }

    /** Gives the status bar's space to the view, for a layout drawn under it. */
    protected void setStatusHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    /** Joins the call; runs once the subclass has built its views. */
    protected abstract void initEngine();

    /** Lets go of the call's video views and roles. */
    protected abstract void releaseEngine();
}
