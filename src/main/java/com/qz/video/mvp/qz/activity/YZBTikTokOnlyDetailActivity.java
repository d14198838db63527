/*
 * Shows one short video clip full screen, chosen by a clip id in the launch intent, with its like,
 * comment, share and gift counts, follow and buy buttons and an expandable description. onCreate
 * finds the views and sets click listeners, then initData asks ClipsViewModel to load the clip and
 * observes it, so each loaded value flows into bindDetails, which fills the views and starts
 * playback. Clicks in onClick go to the presenter, and its results come back through the
 * TikTokView callbacks, which change the shared details object and redraw the counts. For paid
 * clips a timer releases the player when the free preview time runs out, unless payment unlocks
 * the clip or the activity pauses first.
 */
package com.qz.video.mvp.qz.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvedor.module.livestudio.model.ClipsViewModel;
import com.lorvedor.module.livestudio.util.FastClickUtil;
import com.lorvedor.module.livestudio.util.animationUtil.NewGiftDialogUtilsKt;
import com.lorvedor.module.livestudio.view.EmptyControlVideo;
import com.lorvedor.sdk.network.session.UserSession;
import com.brivatix.common.util.LogUtil;
import com.brivatix.resources.view.SlideInOutView2;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.bean.ShortVideoDetails;
import com.talteren.network.bean.ShortVideoListBean;
import com.gyf.immersionbar.ImmersionBar;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.base.mvp.MVPBaseActivity;
import com.qz.video.bean.event.ShareEvent;
import com.qz.video.dialog.ShareDialog;
import com.qz.video.utils.DensityUtils;
import com.brivatix.commen.util.LogUtils2;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.StateLayout;
import com.qz.video.view.bubble.BubbleFigureView;
import com.well.model.R;

import dev.framework.base.helper.bitmap.ImageLoader;
import lib.core.base.prefs.AppPreferences;
import app.video.base.clips.view.TikTokView;
import app.video.base.clips.presenter.TikTokPresenter;
import app.video.base.clips.ui.dialog.BuyDialog;
import app.video.base.clips.ui.dialog.CommentDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own TikTokView, so presenter results arrive at the callbacks below. It is
 * also the click listener for every control except the back button, which uses a lambda.
 */
public class YZBTikTokOnlyDetailActivity extends MVPBaseActivity<TikTokView, TikTokPresenter> implements TikTokView, View.OnClickListener {

    ImageView avatarView;
    TextView shareText;
    TextView praiseText;
    TextView commentText;
    TextView giftText;
    TextView titleText;
    TextView buyText;

    TextView saySomethingView;

    AppCompatCheckedTextView expandView;

    AppCompatCheckedTextView addAttentionView;
    private ImageView coverImage;
    private EmptyControlVideo videoPlayer;
    /**
     * The clip now on screen. It is replaced by bindDetails and changed in place by the presenter
     * callbacks. Most click branches and callbacks read it without a null check.
     */
    ShortVideoDetails details;
    /**
     * Holds the free preview countdown's subscription, so onPause and onPayUnlocked can dispose
     * it. Disposing it stops the countdown before it can release the player.
     */
    Disposable timerDisposable;
    BuyDialog buyDialog;


    View sendGiftContainer;
    GiftPagerView giftPagerView;

    String anchorName;

    LinearLayout burstLuckyGiftLayout;

    /**
     * This value is passed to giftPagerView.sendGift. Nothing in this class reassigns it.
     */
    private String giftMode = "normal";

    RecyclerView giftQuantityList;

    TextView luckyGiftCountText;
    TextView burstSendText;
    BubbleFigureView bubbleFigureView;
    /**
     * The default is 0 until the handler's reset message sets it to 1. Both sendBurst and sendGift
     * receive it on each burst click.
     */
    private int burstState;

    /**
     * Message 119 resets the lucky gift burst UI. onClick removes any pending 119 and posts a new
     * one 5000 ms later, so the reset runs 5 seconds after the last burst click, not the first.
     * The null checks keep it from failing if the views were not found.
     */
    private Handler burstHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            if (message.what == 119) {
                if (luckyGiftCountText != null)
                    luckyGiftCountText.setText(getString(R.string.click_me));

                if (sendGiftContainer != null)
                    sendGiftContainer.setVisibility(View.GONE);

                if (giftPagerView != null)
                    giftPagerView.setSendButtonVisible(true);

                burstState = 1;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    View giftToolView;
    String currentUserName;
    /**
     * Preferences store from which the stored coin balance is read when buying.
     */
    AppPreferences walletManager;
    ViewGroup notificationContainer;
    SlideInOutView2 slideInOutView;


    private void onBackClick(View view) {
        finish();
    }

    /**
     * The text is first set multi-line so getLineCount measures the full description. If it wraps
     * past one line, the title is collapsed to one ellipsized line and the expand toggle is shown.
     * Example: a two-line description gives lineCount 2, so the title collapses and the toggle
     * appears.
     */
    private void updateDescription(ShortVideoDetails details) {
        titleText.setSingleLine(false);
        titleText.setText(details.getDescription());
        int lineCount = titleText.getLineCount();
        LogUtils2.debug("短视频", "  当前line：" + lineCount + "内容：" + details.getDescription());
        if (lineCount <= 1) {
            expandView.setVisibility(View.GONE);
        } else {
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            expandView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks what to show for a count. Zero or a negative value shows the label text instead of a
     * number. Values from 10000 up are divided by 10000, formatted with one decimal and given the
     * 万 suffix. Example: 12345 becomes 1.2345, shown as "1.2万". 9999 is shown as "9999".
     */
    private void setCountText(int value, String text, TextView textView) {
        LogUtil.debug("短视频", text + " --> " + value);
        if (value <= 0) {
            textView.setText(text);
        } else if (value >= 10000) {
            Double v = value / 10000.0;
            DecimalFormat format = new DecimalFormat("#.0");
            textView.setText(format.format(v) + "万");
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    CommentDialog commentDialog;

    private void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * With null data this only clears details. Every click handler except gift dereferences
     * details, so onClick skips them while details is null.
     */
    private void bindDetails(final ShortVideoDetails data) {
        this.details = data;
        if (null != data) {
            setCountText(data.getLikeCount(), "点赞", praiseText);
            setCountText(data.getCommentCount(), "评论", commentText);
            setCountText(data.getShareCount(), "分享", shareText);
            setCountText(data.getGiftCount(), "礼物", giftText);

            addAttentionView.setSelected(data.isFollowed());
            praiseText.setSelected(data.isLiked());
            nickNameText.setText(data.getNickname());

            ImageLoader.INSTANCE.loadImage(avatarView, data.getAnchorLogo());

            // True when the clip's anchor is the logged-in session user. On their own clip the
            // follow and buy buttons are both hidden.
            boolean isDouble = TextUtils.equals(data.getAnchorName(), UserSession.INSTANCE.getUserName());
            if (data.isFollowed() || isDouble) {
                addAttentionView.setVisibility(View.GONE);
            } else {
                addAttentionView.setVisibility(View.VISIBLE);
            }

            if (data.isNeedPay() && !isDouble) {
                buyText.setVisibility(View.VISIBLE);
            } else {
                buyText.setVisibility(View.GONE);
            }

            // The thumbnail stays visible as a cover until the player reports onPrepared.
            Glide.with(coverImage).load(data.getThumb()).into(coverImage);
            coverImage.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(data.getDescription())) {
                expandView.setVisibility(View.GONE);
            } else {

                // Posted rather than called directly because getLineCount is only meaningful once
                // the title has been laid out at its width.
                titleText.post(() -> updateDescription(data));
            }

            // Each bind calls setUp again with the play url and starts playback from the start.
            // onPayUnlocked relies on this to resume the clip.
            videoPlayer.setUp(data.getPlayUrl(), false, null);
            videoPlayer.startPlayLogic();
            // The countdown starts only for a paid clip that is not the user's own. After an
            // unlock needPay is false, so rebinding starts no new timer.
            if (data.isNeedPay() && !isDouble) {
                startFreeCountdown(data.getFreeTime());
            }
            // 监听播放器事件
            videoPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);
                    // On an error the cover is shown again, so the screen is not left on a blank
                    // player.
                    coverImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStartPrepared(String url, Object... objects) {
                    super.onStartPrepared(url, objects);
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    coverImage.setVisibility(View.GONE);
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    // Restarting on auto-complete makes the clip loop while the url is non-empty.
                    if (!TextUtils.isEmpty(url)) {
                        videoPlayer.startPlayLogic();
                    }
                }

                @Override
                public void onComplete(String url, Object... objects) {
                    super.onComplete(url, objects);
                    // 取消监听
                    videoPlayer.setVideoAllCallBack(null);
                }
            });
        }
    }


    /**
     * The "clipsId" extra key must match the one initData reads back.
     */
    public static void launch(Context context, final String clipsId) {
        Intent intent = new Intent(context, YZBTikTokOnlyDetailActivity.class);
        intent.putExtra("clipsId", clipsId);
        context.startActivity(intent);
    }

    /**
     * Emits freeTime, freeTime-1 … 0, one per second, starting at once, then completes. Example:
     * freeTime 3 emits 3, 2, 1, 0 at 0, 1, 2 and 3 seconds. onComplete then releases every video,
     * which ends the preview. The values themselves are ignored in onNext.
     */
    private void startFreeCountdown(long freeTime) {
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(freeTime + 1)
                .map(elapsed -> freeTime - elapsed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 关闭播放器
                        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    }
                });
    }

    /**
     * The same countdown shape as the free preview. The follow button is checked as soon as the
     * subscription starts and hidden when the count completes. With the 1 second onFollowResult
     * passes, it emits 1 and 0 and hides the button after about a second. The disposable is not
     * kept, so pausing does not stop it.
     */
    private void startFollowCountdown(long freeTime) {
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(freeTime + 1)
                .map(elapsed -> freeTime - elapsed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (addAttentionView != null) addAttentionView.setChecked(true);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        addAttentionView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The view model load is requested before observing. Each value the view model later
     * publishes, including a null, goes through onDetailsChanged into bindDetails. If the extra is
     * absent, getStringExtra yields null and that is what gets loaded.
     */
    private void initData() {
        walletManager = AppPreferences.getInstance(getContext());
        currentUserName = AppLocalConfig.getUserName();

        if (getIntent() != null) {
            clipsId = getIntent().getStringExtra("clipsId");
            clipsViewModel.loadDetails(clipsId);
        }
        clipsViewModel.getDetails().observe(this, details -> onDetailsChanged(details));
    }

    private void onDetailsChanged(ShortVideoDetails data) {
        bindDetails(data);
    }

    @Override
    public void handlePlayUrl(List<ShortVideoListBean> beans) {

    }

    @Override
    public void onDataLoaded(boolean hasMore) {

    }

    @Override
    public void onListLoaded(boolean hasMore) {

    }

    /**
     * Changes the local count by one in the liked or unliked direction rather than reloading. The
     * position argument is ignored because this screen holds a single clip.
     */
    @Override
    public void updateLikeState(int position, boolean isLike) {
        if (praiseText != null) {
            if (isLike) {
                praiseText.setSelected(true);
                details.setLikeCount(details.getLikeCount() + 1);
                setCountText(details.getLikeCount(), "点赞", praiseText);
            } else {
                praiseText.setSelected(false);
                details.setLikeCount(details.getLikeCount() - 1);
                setCountText(details.getLikeCount(), "点赞", praiseText);
            }
        }
    }

    @Override
    public void onShareCountIncreased(int position) {
        details.setShareCount(details.getShareCount() + 1);
        setCountText(details.getShareCount(), "分享", shareText);
    }

    /**
     * Clears needPay first, so the rebind below neither shows the buy button nor restarts the
     * countdown. Disposing the timer keeps its onComplete from releasing the player that is about
     * to resume.
     */
    @Override
    public void onPayUnlocked(int position) {
        details.setNeedPay(false);
        buyDialog.dismiss();
        // 关闭数字倒计时
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // 隐藏购买
        if (buyText != null) buyText.setVisibility(View.GONE);
        // 继续播放
        bindDetails(details);
        presenter.onPaySucceeded();
    }

    @Override
    public void onDetailsRefreshed(int position, String clipsId, ShortVideoDetails data) {
        // Copies fresh fields into the bound details, but description, play url and
        // price stay as they were. The labels below are drawn from data, not from details.
        if (null != details) {
            details.setLikeCount(data.getLikeCount());
            details.setAnchorLogo(data.getAnchorLogo());
            details.setAnchorName(data.getAnchorName());
            details.setCommentCount(data.getCommentCount());
            details.setFollowed(data.isFollowed());
            details.setFreeTime(data.getFreeTime());
            details.setGiftCount(data.getGiftCount());
            details.setLiked(data.isLiked());
            details.setShareCount(data.getShareCount());
            details.setShareUrl(data.getShareUrl());
            details.setNeedPay(data.isNeedPay());

            // 最新的数据
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCountText(data.getLikeCount(), "点赞", praiseText);
                    setCountText(data.getShareCount(), "分享", shareText);
                    setCountText(data.getGiftCount(), "礼物", giftText);
                    setCountText(data.getCommentCount(), "评论", commentText);

                    praiseText.setSelected(data.isLiked());

                    // Own-clip detection here compares against currentUserName read in initData,
                    // where bindDetails uses the session user name.
                    if (data.isFollowed() || TextUtils.equals(currentUserName, data.getAnchorName())) {
                        addAttentionView.setVisibility(View.GONE);
                    } else {
                        addAttentionView.setVisibility(View.VISIBLE);
                    }

                    if (!data.isNeedPay() || TextUtils.equals(currentUserName, data.getAnchorName())) {
                        buyText.setVisibility(View.GONE);
                    } else {
                        buyText.setVisibility(View.VISIBLE);
                    }
                }
            }, 100L);
        }
    }

    /**
     * Only a successful follow starts the 1 second countdown that hides the button. An unfollow
     * just records the flag and leaves the button as it is.
     */
    @Override
    public void onFollowResult(int position, boolean follow) {
        details.setFollowed(follow);
        details.getAnchorName();
        if (follow) {
            startFollowCountdown(1L);
        }
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        stateLayout.setEmptyHintText(getContext().getResources().getString(R.string.no_attention_anchor));
        stateLayout.setEmptyImageRes(R.drawable.ic_tag_freind_follow);
    }

    /**
     * Delivered on the main thread from the event bus. It reports a share at position 0 for the
     * bound clip, and the presenter's reply comes back through onShareCountIncreased.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {

        presenter.reportShare(0, details.getClipsId());
    }

    @Override
    public void onClick(View v) {
        // The fast-click check runs first, so a rapid second tap on any control is dropped.
        if (FastClickUtil.isFastClick(getContext())) return;
        // The burst and expand branches are the only ones that do not read details. Every other
        // control does nothing until a clip has loaded.
        if (details == null && v.getId() != R.id.burst_lucky_gift_ll && v.getId() != R.id.zhan_kai) return;
        if (v.getId() == R.id.burst_lucky_gift_ll) {
            bubbleFigureView.sendBurst(burstState, 2000);
            giftPagerView.sendGift(burstState, giftMode);
            burstHandler.removeMessages(119);
            burstHandler.sendEmptyMessageDelayed(119, 5000L);


            giftQuantityList.setVisibility(View.GONE);
        } else if (v.getId() == R.id.commit) {
            // Compares the clip price with the coin balance stored under this preference key, 0
            // when unset. If the price is greater it opens the cash-in screen instead of buying.
            // Example: price 50 with balance 30 goes to cash-in; with balance 50 it buys. This
            // activity is the buy dialog's commit listener.
            if (details.getPrice() > walletManager.getLong("key_param_asset_e_coin_account", 0L)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.buyClips(0, details.getClipsId());
            }
        } else if (v.getId() == R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", details.getAnchorName());
            startActivity(intent);
        } else if (v.getId() == R.id.praise) {

            presenter.toggleLike(0, details.getClipsId());
        } else if (v.getId() == R.id.comment) {
            // The comment dialog is created once and shared with the say_something branch, so its
            // listeners are set only by whichever branch creates it first. On show it gets the
            // current count; on dismiss its count is copied back into details and the label.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // 回调设置评论个数
                        details.setCommentCount(commentDialog.getCommentCount());
                        setCountText(commentDialog.getCommentCount(), "评论", commentText);
                    }
                });
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        commentDialog.setCommentCount(details.getCommentCount());
                    }
                });
            }
            commentDialog.setCommentTitle(details.getCommentCount() + getString(R.string.comment_count));
            commentDialog.setClipsId(details.getClipsId());
            commentDialog.showDialog(false);
        } else if (v.getId() == R.id.gift) {
            LogUtil.debug("短视频", " -------------- 礼物点击事件");
            // This branch repeats the null check and also requires a non-empty clip id before
            // opening the gift dialog.
            if (details != null && !TextUtils.isEmpty(details.getClipsId())) {
                anchorName = details.getAnchorName();
                NewGiftDialogUtilsKt.showGiftDialog(getContext(), getSupportFragmentManager(), anchorName + "", details.getClipsId() + "", slideInOutView, false, () -> Unit.INSTANCE, null);
            }
        } else if (v.getId() == R.id.share) {
            String[] shareData = DensityUtils.getShareTexts(this, 17, details.getNickname(), details.getDescription(), "", "");
            new ShareDialog(details.getAnchorLogo(), details.getShareUrl(), shareData[0], shareData[1]).showDialog();
        } else if (v.getId() == R.id.add_attention) {
            presenter.follow(0, details.getAnchorName(), !details.isFollowed());
        } else if (v.getId() == R.id.buy) {
            // The balance is read from preferences on every tap, so the buy dialog shows the
            // current stored value.
            long value = walletManager.getLong("key_param_asset_e_coin_account", 0L);
            // The dialog is built once and reused. Later taps only refresh its nickname, price and
            // balance.
            if (buyDialog == null) {
                buyDialog = new BuyDialog(getContext());
                buyDialog.setOnCommitListener(this);
            }
            buyDialog.setPayInfo(details.getNickname(), details.getPrice(), value);
            buyDialog.show();
        } else if (v.getId() == R.id.zhan_kai) {
            // Flips the checked state, then makes the title single-line when collapsed and
            // multi-line when expanded. The label switches between 收起 and 展开.
            if (expandView != null) {
                expandView.setChecked(!expandView.isChecked());
                expandView.setText(expandView.isChecked() ? "收起" : "展开");
                if (titleText != null) {
                    titleText.setSingleLine(!expandView.isChecked());
                }
            }
        } else if (v.getId() == R.id.say_something) {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // 回调设置评论个数
                        details.setCommentCount(commentDialog.getCommentCount());
                        setCountText(commentDialog.getCommentCount(), "评论", commentText);
                    }
                });
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        commentDialog.setCommentCount(details.getCommentCount());
                    }
                });
            }
            commentDialog.setCommentTitle(details.getCommentCount() + getString(R.string.comment_count));
            commentDialog.setClipsId(details.getClipsId());
            commentDialog.showDialog(true);
        }
    }

    AppCompatTextView nickNameText;

    private ClipsViewModel clipsViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy. Without that pairing
        // the bus would keep delivering ShareEvent to a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_only_detail_tik_tok);
        initImmersionBar();

        clipsViewModel = new ViewModelProvider(this).get(ClipsViewModel.class);

        sendGiftContainer = findViewById(R.id.rl_send_gift_container);
        avatarView = findViewById(R.id.avatar);
        praiseText = findViewById(R.id.praise);
        commentText = findViewById(R.id.comment);
        giftText = findViewById(R.id.gift);

        findViewById(R.id.backImg).setOnClickListener(view -> onBackClick(view));

        shareText = findViewById(R.id.share);

        titleText = findViewById(butterknife.R.id.title);
        addAttentionView = findViewById(R.id.add_attention);
        videoPlayer = findViewById(R.id.texture_view);
        buyText = findViewById(R.id.buy);
        nickNameText = findViewById(R.id.nick_name);

        expandView = findViewById(R.id.zhan_kai);

        saySomethingView = findViewById(R.id.say_something);

        coverImage = findViewById(R.id.cover_image);

        notificationContainer = findViewById(R.id.animator_fl_notification);

        giftPagerView = findViewById(R.id.gv_user_gift);
        giftToolView = findViewById(R.id.ll_gift_tool);
        burstLuckyGiftLayout = (LinearLayout) findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = (RecyclerView) findViewById(R.id.gift_quantity_list);
        luckyGiftCountText = (TextView) findViewById(R.id.send_lucky_gift_count);
        burstSendText = (TextView) findViewById(R.id.tv_burst_send_text);
        bubbleFigureView = (BubbleFigureView) findViewById(R.id.bfv);
        slideInOutView = (SlideInOutView2) findViewById(R.id.slide_in_out_view2);


        burstLuckyGiftLayout.setOnClickListener(this);

        setStateLayout((StateLayout) findViewById(R.id.state_layout));

        avatarView.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        giftText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        addAttentionView.setOnClickListener(this);

        buyText.setOnClickListener(this);
        expandView.setOnClickListener(this);
        saySomethingView.setOnClickListener(this);

        // Runs after every view and listener is set, because the observed details are bound
        // straight into these views.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player and clearing the pending burst message stop work that would
        // otherwise touch this activity's views after destruction.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        burstHandler.removeMessages(119);
        burstHandler = null;
        if (commentDialog != null)
            commentDialog.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the free preview timer is disposed on pause, and it is not restarted in onResume. A
        // paused preview therefore no longer ends by itself.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Initialised to an empty string, then replaced in initData by the intent extra.
     */
    private String clipsId = "";
}
