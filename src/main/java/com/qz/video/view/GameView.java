/*
 * Shows a game panel as a custom FrameLayout: every constructor inflates the game-player layout
 * into it and wires the close icon. Tapping that icon opens a confirmation dialog, and confirming
 * calls close2. close2 notifies the registered CloseListener, hides the view and destroys the
 * WebView when one is held.
 */
package com.qz.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qz.video.utils.DialogUtils;
import com.well.model.R;

public class GameView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private Context context;//上下文

    private WebView webView;
    private RelativeLayout rlGame;//游戏布局
    private ImageView ivCloseGame;
    private TextView tvError;


    /**
     * Callback fired by close2 before the view is hidden and the WebView is destroyed.
     */
    public interface CloseListener {
        void close();
    }

    /**
     * Public and nullable; close2 skips the callback when it is null.
     */
    public CloseListener listener;

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }


    /**
     * Each of the three constructors ends in initView, so the layout exists whichever inflation
     * path creates the view.
     */
    public GameView(Context context) {
        super(context);
        initView(context);
    }

    public GameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化view
    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // addView below then gives it FrameLayout's default match-parent params.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_player, null);

        ivCloseGame = rootView.findViewById(R.id.iv_closeGame);
        ivCloseGame.setOnClickListener(this);

        rlGame = rootView.findViewById(R.id.rlgame);
        tvError = rootView.findViewById(R.id.tv_error);

        this.addView(rootView);
    }

    /**
     * Order is callback, then hide, then destroy; INVISIBLE keeps the view's space in its parent.
     */
    public void close2() {
        if (listener != null) {
            listener.close();
        }
        setVisibility(INVISIBLE);//隐藏游戏布局
        if (null != webView) {
            webView.destroy();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_closeGame://关闭游戏布局
                // The stored context is cast to Activity, so this view must be created with an
                // Activity context or the cast throws here.
                DialogUtils.createConfirmDialog((Activity) context, context.getString(R.string.is_game_over), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close2();
                    }
                }).show();
                break;
        }
    }
}
