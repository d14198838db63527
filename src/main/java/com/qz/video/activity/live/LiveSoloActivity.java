/*
 * Runs a one-to-one video session screen for either the host or the joining viewer; the "data"
 * intent extra's anchor flag decides which. onCreate reads that entity, builds the operation panel
 * and starts the guard and fan option requests. Engine callbacks then drive the session: join
 * success re-keys the local preview to its uid, connects the chat room and starts the viewer
 * heartbeat, and a peer join pushes or shows video and starts the duration ticker. Chat-room
 * messages feed the comment list, the watcher strip, gift animations and award or level notices,
 * while SoloMessageHandler runs timed UI steps keyed by message code. Most end paths check and set
 * soloEnded so only one end dialog appears, and onDestroy tears down the pusher, chat, handlers
 * and subscriptions.
 */
package com.qz.video.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2;
import com.lorvedor.module.livestudio.model.GiftModel;
import com.lorvedor.module.livestudio.view.luckyreward.RewardReceiveView;
import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.ToastUtil;
import com.talteren.bridge.pay.PayHelper;
import com.talteren.bridge.pay.RechargePayDialog;
import com.talteren.bridge.utils.AgeCalculator;
import com.talteren.bridge.utils.AppLocalConfig;
import com.brivatix.resources.bean.GiftsBean;
import com.talteren.network.bean.MyAssetEntity;
import com.talteren.network.bean.RecommendUserEntity;
import com.talteren.network.repository.FollowFriendRepository;
import com.talteren.network.response.FollowFriendEntity;
import com.talteren.network.response.UserInfoEntity;
import com.furolive.window.FloatWindowManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.dialog.AnchorTaskDialog;
import com.qz.video.activity_new.dialog.LiveTaskDialog;
import com.qz.video.activity_new.dialog.NobleDialog;
import com.qz.video.adapter.WatchingUserAdapter;
import com.qz.video.adapter.base.recycler.CommonRcvAdapter;
import com.qz.video.adapter.item.CommentItem;
import com.qz.video.adapter.recycler.CommentRcvAdapter;
import com.qz.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.lorvedor.module.livestudio.bean.message.NobleOpenMessageEntity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.serverparam.HtmlStyleEntity;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.socket.ExplosionlotteryEntity;
import com.qz.video.bean.socket.InfoUpdate;
import com.qz.video.bean.socket.JoinOk;
import com.qz.video.bean.socket.NewComment;
import com.brivatix.resources.bean.WatchingUserEntity;
import com.qz.video.bean.video.VideoEntity;
import com.qz.video.dialog.InputGiftDialog;
import com.qz.video.dialog.LiveRecommendDialog;
import com.qz.video.dialog.RiceRollContributorListDialog;
import com.qz.video.dialog.SoloQuestionConfirmDialog;
import com.qz.video.dialog.TrueWordAndAdventureDialog;
import com.qz.video.live.engine.LiveEngineCallback;
import com.qz.video.live.engine.frame.VideoFrameCallback;
import com.qz.video.live.rtmp.LivePusher;
import com.qz.video.live.solo.SoloHeartbeatManager;
import com.qz.video.live.solo.ui.GridVideoViewContainer;
import com.qz.video.mvp.bean.JsonApi;
import com.qz.video.mvp.bean.TencentPkSign;
import com.qz.video.mvp.event.RechargeEvent;
import com.qz.video.mvp.view.dialog.GiftDialog2;
import com.qz.video.mvp.view.gift.FrameSurfaceView;
import com.qz.video.mvp.view.gift.GiftRenderUtils;
import com.qz.video.mvp.view.gift.GiftSurfaceHelper;
import com.qz.video.mvp.view.gift.GiftViewCache;
import com.qz.video.mvp.view.gift.SlideInOutView;
import com.qz.video.mvp.view.graffiti.GraffitiDisplayView;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.DialogUtils;
import com.brivatix.common.util.GsonUtils;
import com.brivatix.commen.util.LogUtils2;
import com.qz.video.utils.MoneyUtils;
import com.qz.video.utils.NumberUtils;
import com.qz.video.utils.ThemeUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.view.BarrageAnimationView;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.LotteryDrawView;
import com.qz.video.view.MyRecyclerView;
import com.qz.video.view.MyUserPhoto;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.gift.GiftAnimationManager;
import com.qz.video.view.gift.action.type.AnimType;
import com.qz.video.view.gift.message.GiftMessage;
import com.qz.video.view.level.LevelNoticeAnimationView;
import com.qz.video.view.popwindow.GiftMenuPopup;
import com.qz.video.view_new.ProgressRelativeLayout;
import com.qz.video.view_new.marqueeview.SurfaceMarqueeView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.well.model.R;

import lib.core.base.prefs.AppPreferences;
import core.common.base.dialog.callback.ConfirmCallback;
import lib.core.base.http.api.ApiClient;
import lib.base.common.network.service.api.ChatApi;
import core.common.base.support.ChatRoomManager;
import core.common.base.support.ToastHelper;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Engine events arrive through LiveEngineCallback, registered in initEngine. Callbacks that change
 * views hop onto the main thread with runOnUiThread or uiHandler before reading or writing fields
 * such as remoteViews, soloEnded and the panel views.
 */
public class LiveSoloActivity extends BaseLiveSoloActivity implements LiveEngineCallback {
    /**
     * Set true in onCreate. It goes back to false in onDestroy, and also when the viewer leaves
     * through the recommend dialog's exit action. Being static and public, it reflects whether an
     * instance of this screen is currently between creation and destruction.
     */
    public static boolean isSoloRunning = false;
    /**
     * Filled by SoloCameraSource.onCapturerOpened from the source's consumer and handed to
     * LivePusher, so pusher frames reach the non-Tencent engine.
     */
    IVideoFrameConsumer videoConsumer;
    /**
     * Toggled only by SoloCameraSource: true after the capturer starts, false after it stops or
     * closes.
     */
    boolean isCapturing;
    private GiftModel giftModel;
    /**
     * Once true, the fatal-error, network-error, peer-left and end-message paths return early or
     * skip their dialog, so the user sees at most one end dialog per session. It is declared
     * volatile, so a write is visible to any thread that reads it.
     */
    private volatile boolean soloEnded;//是否已挂断
    /**
     * Copied from anchorInfo.isAnchor() in onCreate. Every host-versus-viewer branch below reads
     * this field, not the entity.
     */
    private boolean isAnchor = false;//是否是主播
    /**
     * Session parameters from the "data" intent extra. For the host, onCreate overwrites its solo
     * id from preferences and its name with the local user id, so later getName() calls return the
     * host's own id.
     */
    private AnchorAcceptSoloEntity2 anchorInfo;
    private View localVideoView;
    protected List<WatchingUserEntity> watchingUsers; //圈子用户列表
    private TextView watchCountTv;//在线人数
    private ImageView giftBtn;//礼物
    protected MyRecyclerView watchingRecycler;
    protected WatchingUserAdapter watchingAdapter;
    protected int reportType;
    /**
     * Index of the panel shown in viewFlipper: 0 is the operation panel and 1 is the clear panel.
     * The fling handler keeps it within 0..1.
     */
    protected int slideIndex = 0;
    /**
     * Either "normal" or "lianSong". Counts above 1 select "lianSong" (see setGiftMode and
     * giftMenuListener).
     */
    private String giftMode = "normal";
    /**
     * Number of gifts sent per burst click. It is reset to 1 by handler message 119, by
     * hideGiftPanel, by gift selection and when the count menu is dismissed.
     */
    private int comboCount;
    private ImageView switchCameraBtn;//切换摄像头
    private ImageView closeBtn;//关闭按钮
    private TextView anchorNameTv;
    private MyUserPhoto anchorLogo;
    private LinearLayout bottomBar;
    private FrameLayout guideView;//新手指导
    private Dialog exitDialog;//退出确认对话框
    protected SoloMessageHandler uiHandler;
    private ImageView questionBtn;
    private LevelNoticeAnimationView levelNoticeView;
    /**
     * Ten minutes in milliseconds. When elapsedMillis reaches it, message 101 makes the close
     * button visible, which matters for the host, whose close button starts invisible.
     */
    private int maxDurationMillis = 600000;
    private ImageView anchorTaskBtn;
    private TextView anchorTaskTv;
    private ImageView lotteryBtn;
    private TrueWordAndAdventureDialog questionDialog;
    GraffitiDisplayView graffitiView;
    private LotteryDrawView lotteryDrawView;
    private View highAwardView;
    private BarrageAnimationView barrageView;
    private BubbleFigureView bubbleFigure;

    private RewardReceiveView rewardReceiveView;
    /**
     * Incoming comments wait here, newest first at index 0, until flushComments moves them into
     * commentList.
     */
    private List<NewComment> pendingComments;
    /**
     * Backing list of commentAdapter, newest at index 0. The reversed layout draws index 0 at the
     * bottom.
     */
    private ArrayList<NewComment> commentList;
    private AnchorTaskDialog anchorTaskDialog;
    private LiveTaskDialog anchorTaskPanel;
    private FrameLayout awardFrame;
    private NobleDialog nobleDialog;
    /**
     * FIFO of noble-open notices. showNobleNotice shows the head, and each dialog dismissal
     * removes it and shows the next.
     */
    private List<NobleOpenMessageEntity> nobleQueue;
    private View sendGiftContainer;
    private LinearLayout burstGiftLayout;
    private TextView burstSendText;
    private TextView sendLuckyGiftCount;
    private List<GiftsBean> giftList;
    private ProgressRelativeLayout anchorLogoProgress;
    private ViewGroup operationPanel;
    private View clearPanel;
    private boolean joinedOk = false;
    private Handler delayHandler;
    /**
     * Local uid recorded in onJoinChannelSuccess, but only when a preview view was stored under
     * 0L, which happens only for the host. It stays 0 otherwise. pushStream uses it to leave the
     * local user out of the 1x1 user list.
     */
    private long clientUidValue = 0;
    /**
     * Set only by EventBus message 58, from the other party's name converted with
     * MoneyUtils.toAmount.
     */
    private long peerUserId;
    private RecyclerView commentRecycler;
    private CommentRcvAdapter commentAdapter;
    private ViewFlipper viewFlipper;
    private TextView durationTv;
    /**
     * Latest contribution count from onInfoUpdate. The contributor list opens on click only while
     * it is above 0.
     */
    private long riceRollCount;
    private TextView followBtnTv;
    private LinearLayout watermarkLayout;
    private TextView riceRollCountTv;
    private RiceRollContributorListDialog riceRollDialog;
    /**
     * Becomes true when the peer joins (onUserJoined). The host's 20-second join timeout ends the
     * session if it is still false.
     */
    private volatile boolean channelJoined = false;
    /**
     * Maps a uid to its render view for gridContainer. The host's preview is first stored under
     * key 0L because its uid is not known yet, then moved to the real uid after join success.
     * Remote views are added on peer join and cleared on release.
     */
    private final HashMap<Long, View> remoteViews = new HashMap<>();
    private RecyclerView giftQuantityRecycler;
    private GiftQuantityRcvAdapter giftQuantityAdapter;
    private Disposable heartBeatDisposable;
    /**
     * The activity field keeps this callback reachable, because GiftAnimationManager is given only
     * a WeakReference to it. The callback forwards every animated gift to onGiftMessage.
     */
    private Action1<GiftMessage> giftMessageCallback = new Action1<GiftMessage>() {
        @Override
        public void call(GiftMessage giftMessage) {
            onGiftMessage(giftMessage);
        }
    };
    /**
     * Advanced by 1000 on each tick of message 101 and reset by notifyRoomReady. It is formatted
     * into durationTv before being incremented, so the first tick shows zero.
     */
    protected long elapsedMillis;//已经进行的时长（豪秒）
    private GridVideoViewContainer gridContainer;
    private boolean hasSentGift;
    private Animation watermarkAnimation;
    private GuardOptionsEntity guardOptions;
    private AppPreferences appPreferences;
    private LiveRecommendDialog recommendDialog;
    private GestureDetector gestureDetector;
    private GiftDialog2 soloSettingsDialog;
    private InputGiftDialog reportInputDialog;
    private GiftAnimationManager giftAnimationManager;
    private View hornRunWayLayout;
    private AppCompatTextView hornNickNameTv;
    private SurfaceMarqueeView marqueeView;
    private ChatRoomManager chatRoomManager;
    private ChatRoomManager.ChatRoomListener chatRoomListener;
    private SoloCameraSource localCapturer;
    /**
     * The activity is held through a WeakReference, so delayed messages still in the queue do not
     * keep a destroyed activity alive. Messages are dropped once the reference is cleared or the
     * activity is finishing. onDestroy removes all pending messages.
     */
    protected static class SoloMessageHandler extends Handler {
        private WeakReference<LiveSoloActivity> activityRef;

        public SoloMessageHandler(LiveSoloActivity activity) {
            this.activityRef = new WeakReference<LiveSoloActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveSoloActivity theActivity = activityRef.get();
            // Every case touches views, so all of them are skipped once the screen is finishing. A
            // delayed message arriving after finish() has no effect.
            if (theActivity != null && !theActivity.isFinishing()) {
                switch (msg.what) {
                    // Self-rescheduling one-second ticker that runs until onDestroy clears the
                    // handler. Example trace: after notifyRoomReady, the first tick shows 0 s and
                    // sets elapsed to 1000. After 600 ticks elapsed equals 600000, so the close
                    // button becomes visible.
                    case 101://duration
                        theActivity.durationTv.setText(AgeCalculator.formatDuration(theActivity, theActivity.elapsedMillis));
                        theActivity.elapsedMillis += 1000;
                        if (theActivity.elapsedMillis >= theActivity.maxDurationMillis) {
                            theActivity.closeBtn.setVisibility(View.VISIBLE);
                        }
                        sendEmptyMessageDelayed(101, 1000);
                        break;
                    // Gift send-mode timeout, rescheduled 5 s after the last burst, count change
                    // or input-dialog dismissal. It hides the quantity list and the send
                    // container, restores the bottom bar and puts the combo back to 1.
                    case 119:
                        theActivity.hideGridView();
                        theActivity.sendLuckyGiftCount.setText(R.string.click_me);
                        theActivity.sendGiftContainer.setVisibility(View.GONE);
                        theActivity.bottomBar.setVisibility(View.VISIBLE);
                        theActivity.comboCount = 1;
                        break;
                    // Hides the lucky-reward view. The award handler re-arms this 5 s after each
                    // award, so a run of awards keeps the view up.
                    case 521:
                        theActivity.rewardReceiveView.hide();
                        break;
                    // Auto-hides the first-join guide 10 s after onGiftListReceived shows it.
                    // Tapping the guide removes this message first.
                    case 522:
                        theActivity.guideView.setVisibility(View.GONE);
                        break;
                    // Pending copies are removed before the message re-posts itself every 60 s, so
                    // repeated triggers from flings never stack into parallel chains. The fling
                    // back to the operation panel removes it.
                    case 563:
                        removeMessages(563);
                        theActivity.startWatermarkAnimation();
                        sendEmptyMessageDelayed(563, 60000);
                        break;
                    // Turns a gift message into a comment when needComment() is true. The type is
                    // 2 for notification animations and 3 for emoji animations. Effect type 6 is
                    // checked afterwards, so it forces type 2 even for an emoji. Example: combo
                    // index 2 gives content "<gift name> x 3". The comment goes through
                    // chatRoomListener, so it passes addComment's self-filter.
                    case 2200:
                        GiftMessage g = (GiftMessage) msg.obj;
                        if (g.needComment()) {
                            NewComment i = new NewComment();
                            if (g.getAnimType() == AnimType.NOTIFICATION) {
                                i.setType(2);
                            } else if (g.getAnimType() == AnimType.EMOJI) {
                                i.setType(3);
                            }
                            if (g.getEffectType() == 6) {
                                i.setType(2);
                            }
                            i.setNickname(g.getSenderName());
                            i.setContent(g.getGiftName() + " x " + (g.getComboIndex() + 1));
                            theActivity.chatRoomListener.onNewComment(i);
                        }
                        break;
                    // Posted 5 s after each type-5 queued gift. If no further type-5 gift restarts
                    // it, the gift panel is closed.
                    case 2201:
                        theActivity.hideGiftPanel();
                        break;
                }
            }
        }
    }
    /**
     * Called on gift selection and on every touch, so the bar and comments reappear after being
     * hidden.
     */
    private void showBottomBars() {
        bottomBar.setVisibility(View.VISIBLE);
        commentRecycler.setVisibility(View.VISIBLE);
    }
    /**
     * Tracks the last visible comment position while scrolling. When scrolling settles at the far
     * end of a list of at least 10 comments, it records the id of the last item in lastItemId.
     * Reaching the same item again leaves that id unchanged.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private long lastItemId = -1;
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // In the reversed layout, the last adapter position is the oldest comment, drawn at
            // the top. Example: with 12 comments and lastVisiblePosition 11, the condition holds
            // once scrolling is idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && commentAdapter.getItemCount() >= 10 && (lastVisiblePosition + 1) == commentAdapter.getItemCount()) {
                if (commentAdapter.getItemId(commentAdapter.getItemCount() - 1) == lastItemId) {
                    return;
                } else {
                    lastItemId = commentAdapter.getItemId(commentAdapter.getItemCount() - 1);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager;
            if (recyclerView.getLayoutManager() != null) {
                // The cast assumes the list uses a LinearLayoutManager, which initCommentList
                // installs.
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        }
    };

    /**
     * Reverse layout draws adapter position 0, the newest comment, at the bottom. flushComments
     * later flips stackFromEnd depending on the list size. Both lists are created here, so
     * addComment and flushComments must not run before bindViews has called this.
     */
    private void initCommentList() {
        commentList = new ArrayList<>();
        pendingComments = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.setItemAnimator(new DefaultItemAnimator());
        commentRecycler.setHasFixedSize(true);
        //初始化Adapter
        commentAdapter = new CommentRcvAdapter(this, commentList);
        commentRecycler.setAdapter(commentAdapter);
        commentRecycler.addOnScrollListener(scrollListener);
        // Returning false lets the RecyclerView still handle the touch itself, so comments keep
        // scrolling.
        commentRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        commentAdapter.setCommentItemListener(new CommentItem.CommentItemListener(){
            @Override
            public void onNicknameClick(View view, NewComment entity) {
            }

            @Override
            public void onContentClick(View view, NewComment entity) {
            }

            @Override
            public void onAvatarClick(View view, NewComment entity) {
            }

            @Override
            public void onCommentLongClick(View view, NewComment entity) {
            }
        });
    }

    /**
     * Lazily builds the gift and tool dialog once. bindViews and showAnchorPanel both call it, and
     * later calls only reuse the instance. Tool use stores the chosen quantity in reportType and
     * opens a text input. The submitted text goes to reportUser, which sends reportType together
     * with the text.
     */
    private void initSoloSettingsDialog() {
        if (soloSettingsDialog == null) {
            soloSettingsDialog = new GiftDialog2(this, true);
            soloSettingsDialog.setPopupAnchor(giftBtn);
            soloSettingsDialog.setAnchorName(anchorInfo.getName());
            soloSettingsDialog.setActionListener(new GiftDialog2.ToolActionListener(){
                @Override
                public void onCashInClick() {
                    PayHelper.startRecharge(LiveSoloActivity.this);
                }

                @Override
                public void onBeforeBuy() {
                    bottomBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onBuyCancelled() {
                    bottomBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onToolUse(int quantity) {
                    // reportType must be set before the input dialog is shown, because reportUser
                    // reads it when the text is submitted.
                    reportType = quantity;
                    if (reportInputDialog == null) {
                        reportInputDialog = new InputGiftDialog(LiveSoloActivity.this, text -> reportUserInput(text));
                    }
                    reportInputDialog.show();
                }

                @Override
                public void onNumberUpdated(String number) {
                }
                private void reportUserInput(String inputText) {
                    reportUser(inputText);
                }
            });
            // The bar hiding on show and the ImmersionBar.destroy on dismiss are a pair, so the
            // bar state set up for the dialog is released each time it closes.
            soloSettingsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ImmersionBar.with(LiveSoloActivity.this, soloSettingsDialog).hideBar(BarHide.FLAG_HIDE_BAR).init();
                }
            });
            soloSettingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ImmersionBar.destroy(LiveSoloActivity.this, soloSettingsDialog);
                }
            });
        }
    }

    /**
     * Host only (called from initEngine). It creates a GLSurfaceView or a TXCloudVideoView,
     * matching the pusher's render mode, and binds it to the grid under key 0L until
     * onJoinChannelSuccess knows the real uid.
     */
    private void initVideoView() {
        LivePusher.getInstance().init();
        if (LivePusher.getInstance().isGlRender()) {
            localVideoView = new GLSurfaceView(this);
        } else {
            localVideoView = new TXCloudVideoView(this);
        }
        localVideoView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LivePusher.getInstance().setPreviewView(localVideoView);
        remoteViews.put(0L, localVideoView);
        gridContainer.bindRemoteViews(getApplicationContext(), 0L, remoteViews);
        // The size is read in a posted runnable because measured sizes are still 0 until the view
        // has been laid out. Posting defers the read until after the next layout pass.
        if (LivePusher.getInstance().isGlRender()) {
            localVideoView.post(new Runnable() {
                @Override
                public void run() {
                    LivePusher.getInstance().setPreviewSize(localVideoView.getMeasuredWidth(), localVideoView.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * Inflates the video stub and places the operation panel at flipper index 0 and the clear
     * panel at index 1, matching slideIndex. If the stub is missing it returns before bindViews,
     * leaving every panel field null.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        ViewStub videoViewStub = (ViewStub) findViewById(R.id.video_view_stub);
        if (videoViewStub == null) {
            return;
        }
        View videoView = videoViewStub.inflate();
        anchorNameTv = (TextView) videoView.findViewById(R.id.player_anchor_name);
        watermarkLayout = (LinearLayout) videoView.findViewById(R.id.ll_watermark);
        anchorNameTv.setText("ID:" + anchorInfo.getName());
        // With a null root the attachToRoot flag is ignored and the inflated view is returned
        // unattached, so it can be added to the flipper below.
        operationPanel = (ViewGroup) inflater.inflate(R.layout.activity_solo_operation_pannel, null, true);
        clearPanel = inflater.inflate(R.layout.activity_player_clear_pannel, content, false);
        operationPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        viewFlipper.addView(operationPanel, 0);
        viewFlipper.addView(clearPanel, 1);
        bindViews(operationPanel);
    }

    /**
     * Order matters in this method. The settings dialog must exist before graffitiView reads its
     * graffiti gifts. commentRecycler must be found before initCommentList. watchingRecycler and
     * anchorLogo must be bound before initWatchingList and loadUserInfo use them.
     */
    private void bindViews(ViewGroup v) {
        setStatusHeight(v.findViewById(R.id.view_status));
        marqueeView = v.findViewById(R.id.live_solo_marquee_view);
        hornRunWayLayout = v.findViewById(R.id.live_solo_horn_run_way_layout);
        hornNickNameTv = v.findViewById(R.id.live_solo_horn_run_way_nick_name);
        marqueeView.setOnMargueeListener(new SurfaceMarqueeView.MarqueeListener() {
            @Override
            public void onFinished() {
                if (hornRunWayLayout != null) {
                    hornRunWayLayout.setVisibility(View.GONE);
                }
            }
        });
        closeBtn = v.findViewById(R.id.live_close_iv);
        watchingRecycler = v.findViewById(R.id.watching_user_rv);
        anchorLogo = v.findViewById(R.id.player_user_logo_iv);
        //显示头像
        Glide.with(LiveSoloActivity.this).load(anchorInfo.logoUrl)
                .placeholder(R.mipmap.zj_head_n_img).error(R.mipmap.zj_head_n_img).into(anchorLogo);
        anchorLogoProgress = v.findViewById(R.id.player_anchor_logo_rl);
        watchCountTv = (TextView) v.findViewById(R.id.player_watch_info_count_tv);
        watchCountTv.setText(getString(R.string.unit_person, "0"));
        durationTv = (TextView) v.findViewById(R.id.player_duration_tv);
        followBtnTv = v.findViewById(R.id.player_anchor_follow_tv);
        riceRollCountTv = v.findViewById(R.id.rice_roll_count_tv);
        //礼物按钮
        giftBtn = (ImageView) v.findViewById(R.id.live_room_gift_iv);
        bottomBar = (LinearLayout) v.findViewById(R.id.rl_bottom);
        //切换摄像头按钮
        switchCameraBtn = (ImageView) v.findViewById(R.id.live_switch_camera_iv);
        //真心话大冒险
        questionBtn = v.findViewById(R.id.iv_live_solo_question);
        //中奖动画
        awardFrame = v.findViewById(R.id.fl_solo_award);
        // 抽奖
        lotteryDrawView = v.findViewById(R.id.lv_lottery_draw_view);
        lotteryBtn = v.findViewById(R.id.iv_lottery_btn);
        lotteryBtn.setOnClickListener(clickListener);
        anchorTaskBtn = v.findViewById(R.id.anchor_task_iv);
        anchorTaskBtn.setOnClickListener(clickListener);
        anchorTaskTv = v.findViewById(R.id.ic_user_anchor_task);
        anchorTaskTv.setOnClickListener(clickListener);
        //爆灯
        highAwardView = v.findViewById(R.id.iv_high_award);
        // The lottery button shows only for a viewer, and only while the lottery preference is
        // enabled. The host never sees it.
        if (appPreferences.isLotteryEnabled()) {
            if (isAnchor) {
                lotteryBtn.setVisibility(View.GONE);
            } else {
                lotteryBtn.setVisibility(View.VISIBLE);
            }
        } else {
            lotteryBtn.setVisibility(View.GONE);
        }
        //关闭按钮
        closeBtn.setOnClickListener(clickListener);
        giftBtn.setOnClickListener(clickListener);
        anchorLogo.setOnClickListener(clickListener);
        switchCameraBtn.setOnClickListener(clickListener);
        riceRollCountTv.setOnClickListener(clickListener);
        followBtnTv.setOnClickListener(clickListener);
        questionBtn.setOnClickListener(clickListener);
        rewardReceiveView = v.findViewById(R.id.receive_lucky_view);
        levelNoticeView = (LevelNoticeAnimationView) v.findViewById(R.id.level_anim_view);

        guideView = v.findViewById(R.id.guide_fr);
        // A manual tap removes the pending 10-second auto-hide, so message 522 does not fire later
        // on an already hidden guide.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiHandler.removeMessages(522);
                guideView.setVisibility(View.GONE);
            }
        });
        // The follow button shows only for a viewer who does not already follow the anchor. A
        // successful follow hides it again.
        if (!isAnchor && !anchorInfo.isFollowed()) {
            followBtnTv.setVisibility(View.VISIBLE);
        }
        // The host starts with the close button invisible, which message 101 reveals after
        // maxDurationMillis, and sees the task button and the contribution count. The viewer gets
        // close and question buttons, and the camera-switch button is hidden.
        if (isAnchor) {
            closeBtn.setVisibility(View.INVISIBLE);
            anchorTaskBtn.setVisibility(View.VISIBLE);
            anchorTaskTv.setVisibility(View.GONE);
            questionBtn.setVisibility(View.GONE);
            giftBtn.setVisibility(View.GONE);

            riceRollCountTv.setVisibility(View.VISIBLE);
        } else {
            riceRollCountTv.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            anchorTaskBtn.setVisibility(View.GONE);
            anchorTaskTv.setVisibility(View.GONE);
            questionBtn.setVisibility(View.VISIBLE);
            switchCameraBtn.setVisibility(View.GONE);
        }
        riceRollCountTv.setText(getString(R.string.contribute_value, 0));
        graffitiView = v.findViewById(R.id.graffiti_display_view);
        initSoloSettingsDialog();
        graffitiView.setList(soloSettingsDialog.getGraffitiGifts());
        graffitiView.refresh();
        commentRecycler = v.findViewById(R.id.video_comment_lv);
        initCommentList();

        sendGiftContainer = v.findViewById(R.id.rl_send_gift_container);
        bubbleFigure = v.findViewById(R.id.bfv);
        burstGiftLayout = v.findViewById(R.id.burst_lucky_gift_ll);
        burstGiftLayout.setOnClickListener(clickListener);
        burstSendText = v.findViewById(R.id.tv_burst_send_text);
        sendLuckyGiftCount = v.findViewById(R.id.send_lucky_gift_count);
        // Quantity choices come from a JSON string list in preferences. A self-input label is
        // appended as the final entry, so it always sits at the end of the quantity list.
        String goodCountSting = AppPreferences.getInstance().getString("key_param_goods_send_quantity");
        List<String> goodsQuantity = new ArrayList<>();
        goodsQuantity.addAll((Collection<String>) GsonUtils.fromJson(goodCountSting, new TypeToken<List<String>>() {
        }.getType()));
        goodsQuantity.add(getString(R.string.self_input));
        // Animations are drawn into two containers, one for normal effects and one for
        // notifications. Finished gifts come back through the weakly referenced
        // giftMessageCallback.
        giftAnimationManager = new GiftAnimationManager((ViewGroup) v.findViewById(R.id.animator_fl),
                (ViewGroup) v.findViewById(R.id.animator_fl_notification),
                new WeakReference<Action1<GiftMessage>>(giftMessageCallback));
        barrageView = (BarrageAnimationView) v.findViewById(R.id.show_barrage_animation_GAV);
        giftQuantityAdapter = new GiftQuantityRcvAdapter(this, goodsQuantity);
        giftQuantityRecycler = v.findViewById(R.id.gift_quantity_list);
        // A reversed vertical layout draws the first quantity at the bottom, nearest the send
        // button.
        giftQuantityRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        giftQuantityRecycler.setAdapter(giftQuantityAdapter);
        giftQuantityAdapter.setOnItemClickListener(new CommonRcvAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Choosing the self-input entry opens the number dialog. Any other entry is parsed
                // with NumberUtils.parseInt (second argument 1) and sent through sendGiftCount,
                // which ignores counts below 1.
                if (position < giftQuantityAdapter.getItemCount()) {
                    String quantityStr = giftQuantityAdapter.getList().get(position);
                    if (getString(R.string.self_input).equals(quantityStr)) {
                        showCustomGiftInput();
                    } else {
                        int quantity = NumberUtils.parseInt(quantityStr, 1);
                        sendGiftCount(quantity);
                    }
                }
            }
        });
        initWatchingList();
        loadUserInfo();
    }

    /**
     * Horizontal strip of the room's viewers. The adapter is given the host's name when this
     * device is the host and an empty string otherwise. The list instance is shared with the chat
     * listener, which fills and trims it.
     */
    private void initWatchingList() {
        LinearLayoutManager watchingLayoutManager = new LinearLayoutManager(this);
        watchingLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        watchingLayoutManager.setReverseLayout(false);
        watchingLayoutManager.setStackFromEnd(false);
        watchingRecycler.setLayoutManager(watchingLayoutManager);//设置布局管理器

        //圈子用户列表
        watchingUsers = new ArrayList<>();
        String userName = isAnchor ? anchorInfo.getName() : "";
        watchingAdapter = new WatchingUserAdapter(this, watchingUsers, userName);
        watchingAdapter.setOnItemClickListener(new WatchingUserAdapter.WatchingItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                watchingUsers.size();
            }
        });
        watchingRecycler.setAdapter(watchingAdapter);     //设置适配器
    }

    /**
     * When isFilterSelf is true, comments named with the current user id are dropped unless their
     * type is 2; if the user id is empty, everything passes. Each kept comment is put at the head
     * of pendingComments. It is flushed at once only when the last visible position is 7 or less.
     * Example: lastVisible 3 flushes now; lastVisible 12 keeps it pending until a later call finds
     * the list near the newest end.
     */
    private void addComment(NewComment item, boolean isFilterSelf) {
        if (!isFinishing() && item != null) {
            //自己发的消息和进圈消息，不再另外显示，等待服务器过滤后返回
            if (!isFilterSelf || TextUtils.isEmpty(AppLocalConfig.getUserId()) || !(AppLocalConfig.getUserId().equals(item.getName()) && item.getType() != 2)) {
                pendingComments.add(0, item);
                LinearLayoutManager layoutManager = (LinearLayoutManager) commentRecycler.getLayoutManager();
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem <= 7) {
                    flushComments();
                }
            }
        }
    }

    /**
     * Filters the pending batch, prepends it to commentList, removes blank entries and scrolls to
     * position 0, the newest. Fewer than 5 comments turns stackFromEnd off and 5 or more turns it
     * on. Example: 3 comments gives false, 5 gives true. The pending list is cleared only after
     * addAll has copied its items.
     */
    private void flushComments() {
        if (pendingComments.size() == 0) {
            return;
        }
        pendingComments = filterComments(pendingComments);
        commentList.addAll(0, pendingComments);
        removeHiddenComments();
        LinearLayoutManager layoutManager = (LinearLayoutManager) commentRecycler.getLayoutManager();
        // 消息较少时从顶部排列
        if (commentList.size() < 5) {
            if (layoutManager.getStackFromEnd()) {
                layoutManager.setStackFromEnd(false);
            }
        } else if (!layoutManager.getStackFromEnd()) {
            layoutManager.setStackFromEnd(true);
        }
        commentAdapter.notifyDataSetChanged();
        commentRecycler.smoothScrollToPosition(0);
        pendingComments.clear();
        commentRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the dialog with the current anchor details and the latest guard options each time
     * before showing it, with scene type 1, so data loaded after creation is picked up.
     */
    private void showAnchorPanel() {
        initSoloSettingsDialog();
        if(anchorInfo!= null) {
            soloSettingsDialog.setFansHint(anchorInfo.getClientName());
            soloSettingsDialog.setVideoId(anchorInfo.getVid());
            soloSettingsDialog.setAnchorName(anchorInfo.getName());

        }
        soloSettingsDialog.setSceneType(1);
        soloSettingsDialog.setGuardOptions(guardOptions);
        soloSettingsDialog.refreshPackageTools();
        soloSettingsDialog.show();
    }

    /**
     * The 119 timeout is cancelled while the number dialog is open, so the send container stays
     * visible while the user types. On dismiss it is re-armed for 5 s unless a 119 is already
     * pending.
     */
    private void showCustomGiftInput() {
        uiHandler.removeMessages(119);
        DialogUtils.showNumberInput(LiveSoloActivity.this, new DialogUtils.DialogListener() {
            @Override
            public void onInput(String content) {
                int quantity = NumberUtils.parseInt(content, 1);
                sendGiftCount(quantity);
            }

            @Override
            public void dismiss() {
                if (!uiHandler.hasMessages(119)) {
                    uiHandler.sendEmptyMessageDelayed(119, 5 * 1000);
                }
            }
        });
    }

    /**
     * Reads the cached gift catalog from the "gift_list" preference. The catalog is later passed
     * to GiftSurfaceHelper.showGifts for each chat gift batch. Comments produced by the surface
     * helper go through addComment with self-filtering on.
     */
    private void initGiftSurface() {
        String giftList2 = appPreferences.getString("gift_list");
        giftList = (List<GiftsBean>) GsonUtils.fromJson(giftList2, new TypeToken<List<GiftsBean>>() {
        }.getType());
        GiftSurfaceHelper.init((FrameSurfaceView) findViewById(R.id.frame_surface_view), (SlideInOutView) findViewById(R.id.slide_in_out_view), new GiftSurfaceHelper.GiftCommentListener() {
            @Override
            public void onComment(NewComment newComment) {
                if (newComment != null) {
                    addComment(newComment, true);
                }
            }
        });
    }
    /**
     * One listener for every panel button, dispatched by view id. The burst button is also clicked
     * programmatically by sendGiftCount.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.burst_lucky_gift_ll:
                    // Sends a bubble burst of comboCount items with 2000 as its second argument.
                    // It then restarts the 5-second 119 timer, so every burst keeps the send mode
                    // open a little longer.
                    bubbleFigure.sendBurst(comboCount,2000);
                    uiHandler.removeMessages(119);
                    uiHandler.sendEmptyMessageDelayed(119, 5000);
                    break;
                case R.id.player_anchor_follow_tv:
                    // Follows the anchor using name and video id. Only a response whose data is
                    // true shows the success toast and hides the tapped view, v. A fail response
                    // with a message is shown as a toast.
                    FollowFriendRepository.searchFollowFriends(anchorInfo.getName(), anchorInfo.getVid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<FollowFriendEntity, Object>() {
                        @Override
                        public void onSuccess(FollowFriendEntity followFriendEntity) {
                            if (followFriendEntity != null && followFriendEntity.getData()) {
                                ToastUtils2.show(getApplicationContext(), R.string.msg_follow_success);
                                v.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(@Nullable FailResponse<Object> response) {
                            if (response == null) return;
                            ToastHelper.showMessage(response.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onOtherError(@NonNull Throwable e) {

                        }
                    });
                    break;
                case R.id.iv_live_solo_question:
                    // Created once with the anchor name and video id, then reused, so later
                    // changes to anchorInfo do not reach it.
                    if (questionDialog == null) {
                        questionDialog = new TrueWordAndAdventureDialog(mActivity);
                        questionDialog.setAnchorName(anchorInfo.getName());
                        questionDialog.setVideoId(anchorInfo.getVid());
                    }
                    questionDialog.show();
                    break;
                case R.id.iv_lottery_btn:
                    lotteryDrawView.startDraw(anchorInfo.getVid());
                    break;
                case R.id.ic_user_anchor_task:
                    if (anchorTaskDialog == null) {
                        anchorTaskDialog = new AnchorTaskDialog(LiveSoloActivity.this,anchorInfo.getName());
                    }
                    anchorTaskDialog.show();
                    break;
                case R.id.anchor_task_iv:
                    if (anchorTaskPanel == null) {
                        anchorTaskPanel = new LiveTaskDialog(LiveSoloActivity.this, anchorInfo.getVid());
                    }
                    anchorTaskPanel.show();
                    break;
                case R.id.live_close_iv:
                    onExitClick();
                    break;
                case R.id.live_room_gift_iv:
                    showAnchorPanel();
                    break;
                case R.id.live_switch_camera_iv:
                    LivePusher.getInstance().switchCamera();
                    break;
                // A new contributor dialog is built on each click, and only while the received
                // count is positive.
                case R.id.rice_roll_count_tv:
                    if (riceRollCount > 0) {
                        riceRollDialog = new RiceRollContributorListDialog(LiveSoloActivity.this, anchorInfo.getName(), getResources().getConfiguration().orientation, true, true);
                        riceRollDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Host-side bridge used on the Tencent engine. Each texture frame from LivePusher is wrapped
     * with the EGL context current on the calling thread and pushed to the engine. It is installed
     * in onJoinChannelSuccess, and releaseSolo and onDestroy clear it.
     */
    protected VideoFrameCallback videoFrameCallback = new VideoFrameCallback() {
        @Override
        public void onFrame(int streamType, int width, int height, int rotation, long timestamp, int idTexture) {
            final TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
            frame.texture = new TRTCCloudDef.TRTCTexture();
            frame.texture.textureId = idTexture;
            frame.texture.eglContext14 = EGL14.eglGetCurrentContext();
            frame.width = width;
            frame.height = height;
            frame.pixelFormat = 2;
            frame.bufferType = 3;
            frame.rotation = rotation;
            getEngine().pushVideoFrame(frame);
        }
    };

    /**
     * Non-Tencent engines only. A 640x480 texture source is created once and set as the engine's
     * video source. When it opens, it hands its consumer to LivePusher.
     */
    private void initLocalVideo() {
        if (!getEngine().isTencentEngine()) {
            if (localCapturer == null) {
                localCapturer = new SoloCameraSource(null, 640, 480);
                localCapturer.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
            }
            getEngine().setVideoSource(localCapturer);
        }
    }

    private void showRechargeDialog() {
        new RechargePayDialog(getSupportFragmentManager()).showDialog();
    }
    /**
     * The gesture detector sees every event before normal dispatch, so flings are caught even over
     * child views. The method always returns false, whatever the children did.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);//监听滑动事件
        super.dispatchTouchEvent(ev);
        return false;
    }

    /**
     * Sends reportType as a string together with the typed text and shows the server's reterr text
     * as a toast. The input dialog is dismissed only when retval is "ok", so after any other
     * result the user can edit and resend.
     */
    private void reportUser(String content) {
        ChatApi.reportUser(reportType + "", content).subscribe(new ResponseObserver<JsonApi<Object>, Object>() {
            @Override
            public void onSuccess(JsonApi<Object> result) {
                LogUtils2.debug("跑道喇叭", "onNext：" + result.toString());
                ToastUtils2.show(LiveSoloActivity.this, result.getReterr());
                if (TextUtils.equals("ok", result.getRetval())) {
                    reportInputDialog.dismiss();
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                if (response == null) return;
                ToastHelper.showMessage(response.getMessage());
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * The new theme version always opens the in-room recharge dialog. Otherwise the recharge page
     * is opened when the "key_room_charge_desc" preference is empty, and the dialog when it has
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RechargeEvent rechargeEvent) {
        if (ThemeUtils.isNewVersion()) {
            showRechargeDialog();
        } else {
            String desc = AppPreferences.getInstance().getString("key_room_charge_desc");
            if (TextUtils.isEmpty(desc)) {
                PayHelper.startRecharge(this);
            } else {
                showRechargeDialog();
            }
        }
    }

    /**
     * Hops onto the main thread. It starts the host join timeout, installs the frame callback and
     * reports the solo id (Tencent), records the local uid and moves the host preview from key 0L
     * to that uid. It then connects the chat room and starts the viewer heartbeat.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final long uid, int elapsed) {

        LogUtils2.info("LiveSoloActivity", "onJoinChannelSuccess ==== "
                + channel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startJoinTimeout();
                if (getEngine().isTencentEngine()) {
                    if (isAnchor) {
                        LivePusher.getInstance().setFrameCallback(videoFrameCallback);
                    }
                    reportSoloId(anchorInfo.getSoloId());
                }
                getEngine().setLocalUid(uid);
                // Only the host stored a preview under 0L. On the viewer this remove returns null,
                // so clientUidValue stays 0.
                View view = remoteViews.remove(0L);
                if (view != null) {
                    remoteViews.put(uid, view);
                    clientUidValue = uid;
                }
                onGiftListReceived(true);
                startHeartBeat();
            }
        });
    }

    /**
     * Host only, and armed at most once because delayHandler is created only on the first call.
     * After 20 s, if no peer has joined, it marks the session ended and shows a dialog that
     * finishes on confirm. onDestroy removes the pending runnable.
     */
    private void startJoinTimeout() {
        if (!isAnchor) {
            return;
        }
        if (delayHandler == null) {
            delayHandler = new Handler(Looper.getMainLooper());
            // 对方未在规定时间内加入则结束
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (!channelJoined) {
                        soloEnded = true;
                        DialogUtils.showMessageDialog(LiveSoloActivity.this, getString(R.string.other_cant_join_solo),
                                new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });
                    }
                }
            }, 20 * 1000);
        }
    }

    @Override
    public void onFirstRemoteFrame(int uid, int elapsed) {

    }

    @Override
    public void onRemoteVideoStateChanged() {
    }

    /**
     * 断开连接
     */
    @Override
    protected void releaseEngine() {
        getEngine().setRole(anchorInfo.isAnchor());
        remoteViews.clear();
    }

    @Override
    public void onBackPressed() {
        onExitClick();
    }

    /**
     * Bobs the watermark up by up to 20 px. CycleInterpolator(3) gives three oscillations within
     * the 1600 ms duration (1000 * 1600 / 1000). It runs only while the watermark is visible,
     * which happens after swiping to the clear panel.
     */
    protected void startWatermarkAnimation() {
        watermarkAnimation = new TranslateAnimation(0f, 0f, 0f, -20.0f);
        watermarkAnimation.setInterpolator(new CycleInterpolator(3f));
        watermarkAnimation.setRepeatCount(0);
        watermarkAnimation.setDuration(1000 * 1600 / 1000);
        watermarkAnimation.setRepeatMode(Animation.REVERSE);
        if (watermarkLayout != null && watermarkLayout.getVisibility() == View.VISIBLE) {
            watermarkLayout.requestFocus();
            watermarkLayout.clearAnimation();
            watermarkLayout.startAnimation(watermarkAnimation);
        }
    }

    /**
     * Hops onto the main thread and ignores the call once the session has ended or the screen is
     * finishing. It releases engine resources before the dialog appears. The host also stops the
     * push stream on confirm before finishing.
     */
    @Override
    public void onFatalError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (soloEnded || isFinishing()) {
                    return;
                }
                soloEnded = true;
                releaseSolo();
                DialogUtils.showMessageDialog(LiveSoloActivity.this, getString(R.string.network_error_exit_solo),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                if (isAnchor) {
                                    stopPush();
                                }
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * 网络断开，关闭圈子
     */
    @Override
    public void onNetworkError() {
        // Delayed 1 s through uiHandler, so it also runs on the main thread when called from a
        // network callback. loginIm's failures lead here too. The soloEnded check prevents a
        // second dialog.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soloEnded || isFinishing()) {
                    return;
                }
                soloEnded = true;
                releaseSolo();
                DialogUtils.showMessageDialog(mActivity,
                        getString(R.string.other_network_error), new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                if (isAnchor) {
                                    stopPush();
                                }
                                finish();
                            }
                        });
            }
        }, 1000);
    }

    /**
     * 对方中途掉线或者退出，结束连线
     *
     * @param uid
     */
    @Override
    public void onUserLeft(long uid, int elapsed) {
        // Removes the peer's view, reports the quit and stops the host's push at once, whatever
        // soloEnded says. The dialog appears only if the session was still running. In the new
        // theme version the viewer's confirm does not finish the screen, while the host's does; in
        // the old version both finish. Only the viewer cancels its heartbeat here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                remoteViews.remove(uid);
                quitSolo();
                if (isAnchor) {
                    stopPush();
                }
                if (!soloEnded) {
                    soloEnded = true;
                    DialogUtils.showMessageDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo),
                            new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    if (ThemeUtils.isNewVersion()) {
                                        if (isAnchor) {
                                            finish();
                                        }
                                    } else {
                                        finish();
                                    }
                                }
                            });
                }
                if (!isAnchor) {
                    cancelHeartBeat();
                }
            }
        });
    }

    /**
     * 获取签名后加入RTC频道
     */
    private void loginIm() {
        // Tencent path. It fetches a signature for the local user id and joins with it, passing an
        // empty channel string and uid 0. The channel was set beforehand by setSoloChannel in
        // initEngine. Any failure ends the session through onNetworkError, and fail responses also
        // show their message.
        String user = AppLocalConfig.getUserId();
        ChatApi.fetchTencentSign(user).subscribe(new ResponseObserver<TencentPkSign, Object>() {
            @Override
            public void onSuccess(TencentPkSign result) {
                //登录腾讯云
                getEngine().joinRtc(result.getUserSign(), "", 0L);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                onNetworkError();
                if (response == null) return;
                ToastUtil.show(EVBaseNetworkClient.getContext(), response.getMessage());
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                onNetworkError();
            }
        });
    }

    /**
     * Closes the quantity list and resets combo and mode. Called directly for non-type-5 gifts,
     * and through message 2201 after a type-5 send sequence goes quiet.
     */
    private void hideGiftPanel() {
        giftQuantityRecycler.setVisibility(View.INVISIBLE);
        comboCount = 1;
        giftMode = "normal";
        bottomBar.setVisibility(View.VISIBLE);
    }
    /**
     * A count above 1 switches to "lianSong" mode. Example: selecting 10 gives comboCount 10 and
     * "lianSong", while selecting 1 keeps "normal". Dismissing the menu resets only the count.
     */
    private final GiftMenuPopup.Callback giftMenuListener = new GiftMenuPopup.Callback() {
        @Override
        public void onDismiss() {
            comboCount = 1;
        }

        @Override
        public void onCountSelected(String label, int number) {
            comboCount = number;
            giftMode = number > 1? "lianSong" : "normal";
        }
    };
    private GiftPagerView.OnGiftViewClickListener giftPagerListener = new GiftPagerView.OnGiftViewClickListener() {
        @Override
        public void onGiftSendStart() {
        }

        @Override
        public void onGiftSendEnd() {
        }

        // Choosing a new gift restores the bars, resets to a single normal send and opens the
        // count menu anchored on the gift button.
        @Override
        public void onGiftSelected(GiftsBean giftsBean) {
            showBottomBars();

            giftMode = "normal";
            comboCount = 1;
            GiftMenuPopup.show(findViewById(R.id.live_room_gift_iv), giftMenuListener);
        }

        // Type-5 gifts keep the panel open and restart the 5-second 2201 close timer; any other
        // type closes it at once. The local animation is skipped only when type is 5 and
        // giftsNumber is 1. The purchase request is then sent for every queued gift.
        @Override
        public void onGiftQueued(ChatGiftEntity entity, String goodsNumber, int giftsNumber) {
            if (entity.getType() != 5) {//连送礼物不结束发送消息
                hideGiftPanel();
            } else {
                uiHandler.removeMessages(2201);
                uiHandler.sendEmptyMessageDelayed(2201, 5000);
            }
            try {
                if (entity.getType() != 5 || giftsNumber != 1)
                    giftAnimationManager.sendGift(entity, goodsNumber, giftsNumber);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            hasSentGift = true;
            // On a non-null asset result, the new barley and e-coin balances go into preferences,
            // where canShowGift reads the e-coin value, and fan options are reloaded. The error
            // callback discards its message.
            giftModel.sendGift(entity.gdid + "", entity.getGcnt() + "", anchorInfo.getVid(), anchorInfo.getName(), null, (Function1<MyAssetEntity, Unit>) myAssetEntity -> {
                if(myAssetEntity!= null){
                    appPreferences.put("key_param_asset_barley_account",myAssetEntity.getBarley());
                    appPreferences.put("key_param_asset_e_coin_account",myAssetEntity.getEcoin());
                    loadFansOptions();
                }
                return null;
            }, (Function1<String, Unit>) s -> {
                return null;
            });
        }

        @Override
        public void onGiftCombo(int index, ChatGiftEntity entity, String goodsNumber, int giftsNumber) {
        }

        @Override
        public void onBatchSend(ChatGiftEntity entity, String goodsNumber, int giftsNumber) {
            try {
                giftAnimationManager.sendGift(entity, goodsNumber, giftsNumber);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLianSongSend(ChatGiftEntity entity, String goodsNumber, int giftsNumber) {
        }

        @Override
        public void onAnchorNumberUpdated(String number) {
        }
    };
    /**
     * Counts below 1 are ignored. Example: 10 sets comboCount 10 and "lianSong"; 1 sets "normal".
     * The programmatic click then runs the burst branch of clickListener, which sends comboCount
     * gifts.
     */
    private void sendGiftCount(int count) {
        if (count < 1) {
            return;
        }
        setGiftMode(false,count,count == 1? "normal" : "lianSong");//单次点击赠送礼物，连送数量可能大于1
        burstGiftLayout.performClick();
    }
    /**
     * Besides storing the count and mode, this restarts the 5-second 119 timeout, so the send
     * container stays up for another five seconds.
     */
    private void setGiftMode(boolean slient, int count, String gm) {
        comboCount = count;
        giftMode = gm;
        uiHandler.removeMessages(119);
        uiHandler.sendEmptyMessageDelayed(119, 5 * 1000);
    }

    /**
     * Called from onUserJoined. It restarts the displayed duration from zero and starts the
     * message 101 ticker.
     */
    public void notifyRoomReady() {
        elapsedMillis = 0;
        uiHandler.sendEmptyMessage(101);
    }

    /**
     * Session-level EventBus messages, delivered on the main thread. 17 releases and shows a
     * different text to host and viewer, without checking soloEnded. 18, 59 and 63 end the session
     * once. 58 records the peer id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage msg) {
        if (!isFinishing() && msg != null) {
            if (msg.getWhat() == 17) {
                String sorryInfo = getString(R.string.sorry_your_no_money_for_user_solo);
                if (!isAnchor) {
                    sorryInfo = getString(R.string.sorry_your_no_money_for_solo);
                }
                releaseSolo();
                DialogUtils.showMessageDialog(LiveSoloActivity.this, sorryInfo, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            } else if (msg.getWhat() == 18) {
                if (soloEnded) {
                    return;
                }
                soloEnded = true;
                releaseSolo();
                quitSolo();
                DialogUtils.showMessageDialog(LiveSoloActivity.this, getString(R.string.net_error_for_solo),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
            } else if (msg.getWhat() == 58) {
                // The peer is the client for the host and the anchor for the viewer. Its name is
                // converted with MoneyUtils.toAmount, and only while the engine is Tencent or its
                // channel is active.
                if (getEngine().isTencentEngine() || getEngine().isChannelActive()) {
                    String clientName = isAnchor ? anchorInfo.getClientName() : anchorInfo.getName();
                    peerUserId = MoneyUtils.toAmount(clientName);
                }
            } else if (msg.getWhat() == 59) {//未结束Solo收到的结束连线消息
                if (soloEnded) {
                    return;
                }
                soloEnded = true;
                releaseSolo();
                quitSolo();
                DialogUtils.showMessageDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                if (ThemeUtils.isNewVersion()) {
                                    if (isAnchor) {
                                        stopPush();
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        });
            } else if (msg.getWhat() == 63) {//已结束Solo收到的结束连线消息
                // Acts only when the sender equals the entity's client name. Messages from anyone
                // else are ignored before soloEnded is checked.
                Object senderId = msg.getObject();
                if (senderId == null || !senderId.toString().equals(anchorInfo.getClientName())) {
                    return;
                }
                if (soloEnded) {
                    return;
                }
                soloEnded = true;
                releaseSolo();
                quitSolo();
                DialogUtils.showMessageDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                if (ThemeUtils.isNewVersion()) {
                                    if (isAnchor) {
                                        stopPush();
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Pusher callbacks are detached first, so no further frames are pushed into the engine while
     * it is being released. Then the engine role is reset, the views are dropped and the heartbeat
     * stops.
     */
    private void releaseSolo() {
        LivePusher.getInstance().setFrameCallback(null);
        LivePusher.getInstance().setFrameConsumer(null);
        releaseEngine();
        cancelHeartBeat();
    }

    private void stopPush() {
        getEngine().stopPushing(anchorInfo.getPushUrl());
    }

    /**
     * Reached when reportJoin fails. It unregisters this screen from engine events, so no later
     * callback reopens a dialog, then stops the push and reports the quit. The engine role is
     * reset only when the user confirms.
     */
    private void onSoloNetworkError() {
        if (!soloEnded && !isFinishing()) {
            soloEnded = true;
            getEngine().removeEventCallback(this);
            remoteViews.clear();
            stopPush();
            quitSolo();
            DialogUtils.showMessageDialog(this, getString(R.string.net_error_for_solo_money), new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    getEngine().setRole(anchorInfo.isAnchor());
                    finish();
                }
            });
        }
    }

    /**
     * Fire-and-forget quit request. Every result callback is empty, so the end dialogs never wait
     * on it.
     */
    private void quitSolo() {
        ApiClient.quitSolo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Object, Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * Rebinds the grid around the local uid, then walks at most the first 4 grid items and calls
     * setRemoteStream(uid, 0) for each one that is not the local user. Example: with 6 views only
     * items 0-3 are examined.
     */
    private void subscribeRemoteViews() {
        gridContainer.bindRemoteViews(this, getEngine().getUid(), remoteViews);
        int number = remoteViews.size();
        if (number > 4) {
            number = 4;
        }
        for (int i = 0; i < number; i++) {
            long uid = gridContainer.getItem(i).uid;
            if (getEngine().getUid() != uid) {
                getEngine().setRemoteStream((int) uid, 0);
            }
        }
    }

    /**
     * Viewers drop gifts that canShowGift rejects. Accepted gifts are posted to uiHandler as
     * message 2200, so the comment is built on the main looper where the handler was created.
     */
    private void onGiftMessage(GiftMessage msg) {
        if (!isAnchor && !canShowGift(msg.getGiftName())) {
            return;
        }
        Message m = uiHandler.obtainMessage(2200, msg);
        uiHandler.sendMessage(m);
    }
    private void hideGridView() {
        if (giftQuantityRecycler.getVisibility() == View.VISIBLE) {
            giftQuantityRecycler.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Viewer only. Any earlier subscription is cancelled first, so repeated joins never run two
     * timers. The interval ticks immediately (initial delay 0) and then every
     * "heart_beat_interval" seconds, default 5. Each tick sends a heartbeat request and ignores
     * its result.
     */
    private void startHeartBeat() {
        if (isAnchor) {
            return;
        }
        cancelHeartBeat();
        heartBeatDisposable = Observable.interval(0L, AppPreferences.getInstance(this).getInt("heart_beat_interval", 5), TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ApiClient.heartbeat().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Object, Object>() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> response) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
            }
        });
    }

    /**
     * The host loads its own profile and the viewer loads the anchor's. The avatar replaces the
     * one Glide loaded from anchorInfo.logoUrl, and the nickname becomes the dialog's fans hint if
     * the dialog exists.
     */
    private void loadUserInfo() {
        String user = isAnchor ? AppLocalConfig.getUserId() : anchorInfo.getName();
        ApiClient.fetchUserInfo(user).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<UserInfoEntity, Object>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                if (isFinishing() || result == null) {
                    return;
                }
                UserViewUtils.loadHeadImage(mActivity, result.getAvatar(), anchorLogo);
                if (soloSettingsDialog != null) {
                    soloSettingsDialog.setFansHint(result.getNickname());
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });

    }

    /**
     * An exit dialog that is already showing blocks a second one. The host leaves only when
     * ThemeUtils.isAnchorExitAllowed() is true; otherwise confirming does nothing. A viewer gets
     * the recommend dialog in the new theme version, built once, or finishes directly.
     */
    private void onExitClick() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = DialogUtils.showConfirmDialog(LiveSoloActivity.this, getString(R.string.is_solo_call_exit),
                true, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (isAnchor) {//圈主直接退出
                            if (ThemeUtils.isAnchorExitAllowed()) {
                                stopPush();
                                finish();
                            }
                        } else {
                            if (ThemeUtils.isNewVersion()) {
                                if (recommendDialog == null) {
                                    recommendDialog = new LiveRecommendDialog.Builder(getSupportFragmentManager())
                                            .setExitClickListener(this::onRecommendExitSelected)
                                            .setItemClickListener(this::onRecommendUserSelected)
                                            .build();
                                }
                                if (anchorInfo == null) {
                                    return;
                                }
                                recommendDialog.showWithLiveId(anchorInfo.getName());
                            } else {
                                finish();
                            }
                        }
                    }
                    // A recommended user who is not live opens that user's profile by name; in
                    // both branches this screen finishes.
                    private Unit onRecommendUserSelected(RecommendUserEntity recommendUserEntity) {
                        if (recommendUserEntity.getLive() == null) {
                            Intent intent = new Intent(LiveSoloActivity.this, UserCenterActivity.class);
                            intent.putExtra("extra_user_id", recommendUserEntity.getName());
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                        return null;
                    }
                    // Leaving from the recommend dialog clears the running flag and reports the
                    // quit before finishing, unlike the plain finish path.
                    private Unit onRecommendExitSelected(LiveRecommendDialog dialog) {
                        isSoloRunning = false;
                        quitSolo();
                        finish();
                        return null;
                    }
                });
    }

    /**
     * 圈子上报ID
     */
    private void reportSoloId(String soloId) {
        // Sends the solo id, called only on the Tencent engine. All results are ignored.
        ApiClient.reportSoloId(soloId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Object, Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * 移除隐藏消息
     */
    private void removeHiddenComments() {
        // Collects first and removes afterwards, because removing during the for-each would throw
        // ConcurrentModificationException. An entry is dropped only when both its content and its
        // custom content are empty.
        List<NewComment> del = new ArrayList<>();
        for (NewComment item : commentList) {
            if (TextUtils.isEmpty(item.getContent()) && TextUtils.isEmpty(item.getCustomContent())) {
                del.add(item);
            }
        }
        commentList.removeAll(del);
    }

    /**
     * 过滤消息
     *
     */
    private List<NewComment> filterComments(List<NewComment> list) {
        // Returns a new list without comments whose name is "0" and whose content starts with the
        // fixed prefix tested here. All other comments keep their order.
        List<NewComment> result = new ArrayList<>();
        for (NewComment item : list) {
            if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("0")
                    && item.getContent().startsWith("(斗地主)")) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * 加载主播粉丝牌选项
     */
    private void loadFansOptions() {
        // Updates the dialog only when the cost list is non-empty and the dialog already exists;
        // otherwise the result is discarded. Called at start-up and after every successful gift
        // purchase.
        ApiClient.fetchFansOptions(anchorInfo.getName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<FansOptionsEntity, Object>() {
            @Override
            public void onSuccess(FansOptionsEntity result) {
                if (result != null && result.getCostList() != null && result.getCostList().size() > 0) {
                    if (soloSettingsDialog != null) {
                        soloSettingsDialog.setFansCosts(result.getCostList());
                        soloSettingsDialog.setAnchorId(result.getFid());
                    }
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }
    /**
     * A gift name missing from the catalog always returns false, so a viewer hides that gift. A
     * matching name returns true when the stored e-coin balance is at least 0, when the gift's
     * cost type is 0, or when this screen has not sent a gift yet.
     */
    private boolean canShowGift(String giftName) {
        List<GiftsBean> gifts = DensityUtils.getGiftBeans(this);
        for (GiftsBean gift : gifts) {
            if (giftName.equals(gift.getName())) {
                if (appPreferences.getLong("key_param_asset_e_coin_account", 0L) >= 0
                        || gift.getCostType() == 0 || !hasSentGift) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized, so concurrent callers see a consistent queue. Only the head is shown, and only
     * when no notice is already showing. Dismissal removes the head and calls this again, so the
     * queue drains one notice at a time.
     */
    private synchronized void showNobleNotice() {
        if (nobleQueue.size() > 0) {
            if (nobleDialog == null) {
                nobleDialog = new NobleDialog(mActivity, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (nobleQueue.size() > 0) {
                            nobleQueue.remove(0);
                            showNobleNotice();
                        }
                    }
                });
            }
            if (!nobleDialog.isShowing()) {
                nobleDialog.showNoble(nobleQueue.get(0).getNoble_level(), nobleQueue.get(0).getNickname());
            }
        }
    }

    /**
     * Safe to call repeatedly: a disposed or missing subscription is skipped.
     */
    private void cancelHeartBeat() {
        if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
            heartBeatDisposable.dispose();
        }
    }

    /**
     * The chat listener is created once and reused, so its runway and barrage buffers persist
     * across reconnects. An existing manager reconnects. Otherwise a new one is created, but only
     * when a chat IP is present. The first-join guide is shown once to viewers, and the preference
     * flag is cleared so it never shows again.
     */
    protected void onGiftListReceived(boolean isInit) {
        if(chatRoomListener == null) {
            chatRoomListener = new ChatRoomManager.ChatRoomListener() {
                List<ChatMessageEntity.RunwayEntity> runways = new ArrayList<>();
                List<ChatMessageEntity.BarrageEntity> barrages = new ArrayList<>();

                @Override
                public void onJoinOk(JoinOk body) {
                    if (isFinishing()) {
                        return;
                    }
                    // Self and room info come from the manager after the join, so gift animations
                    // can tell the local user's gifts apart. The watcher list is then replaced,
                    // not merged.
                    giftAnimationManager.setSelfInfo(chatRoomManager.getSelfInfo());
                    giftAnimationManager.setRoomInfo(chatRoomManager.getRoomInfo());
                    watchingUsers.clear();
                    watchingUsers.addAll(body.getWatching_list());
                    watchingAdapter.notifyDataSetChanged();
                }
                @Override
                public void onNewComment(NewComment newComment) {
                    addComment(newComment, true);
                }

                @Override
                public void onNotice(String body) {
                    super.onNotice(body);
                }

                @Override
                public void onWatchingUsersJoined(List<WatchingUserEntity> list) {
                    //自己不用添加自己
                    if (list.size() != 1 || !AppLocalConfig.getUserId().equals(list.get(0).getName())) {
                        if (AppLocalConfig.getUserId().equals(list.get(0).getName())) {
                            list.remove(0);
                        }
                        watchingAdapter.addUsers(list);
                        if (watchingAdapter.getItemCount() > 9) {
                            watchingRecycler.scrollToPosition(watchingAdapter.getItemCount() - 1);
                        }
                    }
                }

                @Override
                public void onWatchingUsersLeft(List<WatchingUserEntity> list) {
                    // Matches leavers by name against every current watcher. Matches are gathered
                    // first and removed together, so the index loop is never disturbed by removal.
                    List<WatchingUserEntity> removeItems = new ArrayList<>();
                    int value = watchingUsers.size();
                    for (int i = 0; i < value; i++) {
                        for (WatchingUserEntity userEntity : list) {
                            if (userEntity.getName().equals(watchingUsers.get(i).getName())) {
                                removeItems.add(watchingUsers.get(i));
                            }
                        }
                    }
                    watchingUsers.removeAll(removeItems);
                    watchingAdapter.notifyDataSetChanged();
                }
                @Override
                public void onInfoUpdate(InfoUpdate m) {
                    if (isFinishing()) {
                        return;
                    }
                    if (m != null) {
                        // Refreshes the contribution value, online count and anchor experience
                        // progress from one update. The progress bar is skipped if it was never
                        // bound.
                        riceRollCount = m.getRiceRoll_count();
                        riceRollCountTv.setText(getString(R.string.contribute_value, riceRollCount));
                        watchCountTv.setText(getString(R.string.unit_person, String.valueOf(m.getWatching_count())));
                        if (anchorLogoProgress != null) {
                            anchorLogoProgress.setProgress(m.getAnchor_exp_progress());
                        }
                    }
                }
                @Override
                public void onGiftList(List<ChatGiftEntity> list) {
                    GiftSurfaceHelper.showGifts(LiveSoloActivity.this.mActivity, list, graffitiView, giftList);
                }

                @Override
                public void onChatMessages(List<ChatMessageEntity> body) {
                    // Handles each chat item field by field: horn runway, barrage, host-only
                    // system message, noble notice, host-only solo question, the user's own award,
                    // level notice and high-award toggle. Barrages from the whole batch are shown
                    // together after the loop.
                    for (ChatMessageEntity item : body) {
                        if (item.getRunway() != null) {
                            runways.add(item.getRunway());
                        }
                        // Only a top runway of type 4 drives the horn marquee. Any exception while
                        // filling it is logged and the loop continues. The marquee's finish
                        // listener hides the layout again.
                        if (item.getTop_runway() != null && item.getTop_runway().getType() == 4) {
                            try {
                                hornRunWayLayout.setVisibility(View.VISIBLE);
                                hornNickNameTv.setText(item.getTop_runway().getNick_name() + "：");
                                marqueeView.setText(item.getTop_runway().getDetail());
                                marqueeView.startScroll();
                                LogUtils2.debug("跑道消息透传", "跑道喇叭开始...");
                            } catch (Exception e) {
                                LogUtils2.debug("跑道消息透传", "跑道消息透传异常：" + e.toString());
                            }
                        }
                        if (item.getBarrage() != null) {
                            barrages.add(item.getBarrage());
                        }
                        // 系统消息
                        if (item.getAuthormsg() != null && isAnchor) {
                            String msg = item.getAuthormsg().getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                NewComment newComment = new NewComment();
                                newComment.setNickname(getString(R.string.system_message));
                                newComment.setContent(msg);
                                commentList.add(0, newComment);
                                removeHiddenComments();
                                commentAdapter.notifyDataSetChanged();
                                commentRecycler.smoothScrollToPosition(0);
                            }
                        }
                        NobleOpenMessageEntity nobleOpenMessageEntity = item.getBuy_noble_msg();
                        // Notices from the current user are skipped. Others are queued and shown
                        // one at a time.
                        if (nobleOpenMessageEntity != null && !nobleOpenMessageEntity.getName().equals(AppLocalConfig.getUserId())) {
                            nobleQueue.add(nobleOpenMessageEntity);
                            showNobleNotice();
                        }

                        if (item.getSoloquestion() != null && isAnchor) {
                            ChatMessageEntity.SoloQuestionEntity messageEntity = item.getSoloquestion();
                            if (messageEntity != null) {
                                new SoloQuestionConfirmDialog(LiveSoloActivity.this.mActivity, messageEntity).show();
                            }
                        }

                        //中奖通知
                        ChatMessageEntity.GiftAwardEntity giftAwardEntity = item.getGiftAward();
                        // Only awards to the current user with a positive converted e-coin value
                        // are shown. Each one re-arms the 5-second hide (521). The reward view is
                        // started first if it is not running.
                        if (giftAwardEntity != null && AppLocalConfig.getUserId().equals(giftAwardEntity.getName())) {
                            int value = MoneyUtils.toAmount(giftAwardEntity.getEcoin());
                            if (value > 0) {
                                uiHandler.removeMessages(521);
                                uiHandler.sendEmptyMessageDelayed(521, 5000);
                                if (rewardReceiveView.isRunning()) {
                                    rewardReceiveView.showReward(value);
                                } else {
                                    rewardReceiveView.start();
                                    rewardReceiveView.showReward(value);
                                }
                            }
                        }
                        if (item.getLevel_msg() != null) {
                            ChatMessageEntity.LevelMessageEntity levelMessageEntity = item.getLevel_msg();
                            boolean isWholeRoom = levelMessageEntity.isWhole_room();
                            // Whole-room level messages show for everyone; otherwise the message
                            // must name the current user. The HTML parts are concatenated into a
                            // single system comment.
                            if (isWholeRoom || YZBApplication.getUserInfo().getName().equals(levelMessageEntity.getName())) {
                                if (levelMessageEntity.isAnimation()) {
                                    levelNoticeView.showNotice(levelMessageEntity);
                                }
                                List<HtmlStyleEntity> msg_htmls = levelMessageEntity.getMsg_html();
                                if (msg_htmls != null) {
                                    StringBuilder sb = new StringBuilder();
                                    for (HtmlStyleEntity htmlEntity : msg_htmls) {
                                        sb.append(htmlEntity.getString());
                                    }
                                    NewComment newComment = new NewComment();
                                    newComment.setContent(sb.toString());
                                    newComment.setNickname(getString(R.string.system_message));
                                    commentList.add(0, newComment);
                                    removeHiddenComments();
                                    commentAdapter.notifyDataSetChanged();
                                    commentRecycler.smoothScrollToPosition(0);
                                }
                            }
                        }
                        ExplosionlotteryEntity highAwardEntity = item.getExplosionlottery();
                        if (highAwardEntity != null) {
                            int explosion = highAwardEntity.getExplosion();
                            // Explosion value 1 shows the high-award badge; any other value hides
                            // it.
                            if (explosion == 1) {
                                if (highAwardView != null) {
                                    highAwardView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (highAwardView != null) {
                                    highAwardView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    if (barrages.size() > 0) {
                        barrageView.showBarrages(barrages);
                        barrages.clear();
                    }
                }
            };
        }
        // Chat server address and video id are taken from anchorInfo. The object is only used when
        // a new manager is created.
        VideoEntity vo = new VideoEntity();
        vo.setVid(anchorInfo.getVid());
        vo.setHcs_ip(anchorInfo.getChatIp());
        vo.setHcs_port(anchorInfo.getChatPort());
        if (chatRoomManager != null) {
            chatRoomManager.connect(isInit);
        } else {
            if (anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getChatIp())) {
                chatRoomManager = new ChatRoomManager(this, vo.getVideoEntity2(), chatRoomListener,true);
                chatRoomManager.connect(isInit);
            }
        }
        //展示新手指南
        if (appPreferences.getBoolean("IS_FIRST_JOIN_SOLO", true) && !isAnchor) {
            guideView.setVisibility(View.VISIBLE);

            appPreferences.putBoolean("IS_FIRST_JOIN_SOLO", false);
            uiHandler.sendEmptyMessageDelayed(522, 10 * 1000);
            appPreferences.putBoolean("IS_FIRST_JOIN_SOLO", false);

        }
    }
    /**
     * Keeps one GuardOptionsEntity and replaces its list, creating it on the first success. The
     * dialog receives it if already built; otherwise showAnchorPanel passes it later.
     */
    public void loadGuardOptions() {
        ApiClient.fetchGuardOptions(anchorInfo.getName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<GuardOptionsEntity, Object>() {
            @Override
            public void onSuccess(GuardOptionsEntity result) {
                if (result != null) {
                    if (guardOptions == null) {
                        guardOptions = new GuardOptionsEntity();
                    }
                    guardOptions.setList(result.getList());
                    if (soloSettingsDialog != null) {
                        soloSettingsDialog.setGuardOptions(guardOptions);
                    }
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }
    @Override
    public void onStreamPushed(String url, int error, int millis) {
    }

    @Override
    public void onStreamStopped() {
    }

    /**
     * Registers this screen for engine events before joining, so the join callbacks are not
     * missed. The host's preview and source are set up before the join. Tencent parses the channel
     * id as a long and signs in; if parsing throws, the exception is printed and no join happens.
     * Other engines join directly with the token.
     */
    @Override
    protected void initEngine() {
        getEngine().setChannelProfile(0);
        getEngine().addEventCallback(this);
        gridContainer = findViewById(R.id.grid_video_view_container);

        if (isAnchor) {
            initVideoView();
            initLocalVideo();
        }
        if (getEngine().isTencentEngine()) {
            if (anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getChannelId())) {
                try {
                    getEngine().setSoloChannel(Long.parseLong(anchorInfo.getChannelId()));
                    loginIm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            getEngine().joinRtc(anchorInfo.getToken(), anchorInfo.getChannelId(),
                    getEngine().getUid());
        }

    }
    /**
     * The handler and noble queue are created before the intent is read, so later code can post to
     * them. A missing entity shows a toast and finishes before any view is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSoloRunning = true;
        giftModel = new ViewModelProvider(this).get(GiftModel.class);
        FloatWindowManager.WindowHelper.dismiss();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_activity_solo);
        nobleQueue = new ArrayList<>();
        uiHandler = new SoloMessageHandler(this);
        anchorInfo = getIntent().getParcelableExtra("data");
        if (anchorInfo == null) {
            ToastUtils2.show(mActivity, R.string.network_error_cant_chat);
            finish();
            return;
        }
        isAnchor = anchorInfo.isAnchor();
        // type is declared outside this class and is set here from the entity.
        type = anchorInfo.getType();
        appPreferences = AppPreferences.getInstance(this);
        if (isAnchor) {
            String soloId = appPreferences.getString("key_solo_id");
            anchorInfo.setSoloId(soloId);
            anchorInfo.setName(AppLocalConfig.getUserId());
        }
        // Viewer-only horizontal flings switch panels when the horizontal distance exceeds 120 px.
        // Example: x 500 to 300 is 200, so the screen moves to the clear panel, shows the
        // watermark and starts message 563 after 1 s. Swiping back hides the watermark and stops
        // the 563 chain.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if(e1 == null || e2 == null) {
                    return false;
                }
                if (isAnchor) {
                    return false;
                }
                if (e1.getX() - e2.getX() > 120) {
                    if (slideIndex < 1) {
                        slideIndex++;
                        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_right_in));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_left_out));
                        viewFlipper.showNext();
                        if (watermarkLayout != null) {
                            watermarkLayout.setVisibility( View.VISIBLE);
                        }
                        uiHandler.sendEmptyMessageDelayed(563, 1000);
                    }
                    return true;
                } else if (e1.getX() - e2.getX() < -120) {
                    if (slideIndex > 0) {
                        slideIndex--;
                        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_left_in));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_right_out));
                        viewFlipper.showPrevious();
                        if (watermarkLayout != null) {
                            watermarkLayout.setVisibility(View.INVISIBLE);
                        }
                        uiHandler.removeMessages(563);
                        if (watermarkAnimation != null) {
                            watermarkAnimation.cancel();
                            watermarkAnimation = null;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // EventBus registration comes before the views are built, pairing with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        loadGuardOptions();
        loadFansOptions();
        initGiftSurface();
    }
    /**
     * The host stops pushing before super.onDestroy. A successful join report clears the stored
     * solo id, posts message 57 and stops SoloHeartbeatManager. All pending handler messages, the
     * join timeout and the heartbeat are removed, so no timer fires after destruction.
     */
    @Override
    protected void onDestroy() {
        if (isAnchor) {
            getEngine().stopPushing(anchorInfo.getPushUrl());
        }
        super.onDestroy();
        isSoloRunning = false;
        if (graffitiView != null) {
            graffitiView.release();
        }
        localCapturer = null;
        if (isAnchor) {
            LivePusher.getInstance().setFrameConsumer(null);
            LivePusher.getInstance().setFrameCallback(null);
        }
        if (giftAnimationManager !=null) {
            giftAnimationManager.release();
        }
        if(chatRoomManager != null) chatRoomManager.disconnect();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        //Solo 组队结束
        if (joinedOk) {
            appPreferences.putString("key_solo_id", "");
            EventBus.getDefault().post(new EventBusMessage(57));
            SoloHeartbeatManager.getInstance().stop();
        }
        EventBus.getDefault().unregister(this);
        cancelHeartBeat();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (nobleDialog != null) {
            nobleDialog.release();
        }
    }

    /**
     * The pusher is paused on every pause, but released, together with the gift caches, only when
     * the screen is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LivePusher.getInstance().onPause();
        if (isFinishing()) {
            LivePusher.getInstance().release();
        }

        if (isFinishing()) {
            GiftViewCache.INSTANCE.clear();
            GiftRenderUtils.INSTANCE.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LivePusher.getInstance().onResume();
    }

    /**
     * Every touch that reaches the activity brings back the bars and resets the lottery view's
     * idle timer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sendGiftContainer.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        showBottomBars();
        lotteryDrawView.resetIdleTimer();
        return super.onTouchEvent(event);
    }

    /**
     * Hops onto the main thread and marks the peer as joined, which defeats the host's 20-second
     * timeout. The host pushes and reports the join. The viewer creates an engine-specific render
     * view for the uid and rebinds the grid. The duration ticker then starts from zero.
     */
    @Override
    public void onUserJoined(long uid, int elapsed) {
        LogUtils2.debug("sssss", "onUserJoined ==== " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                channelJoined = true;
                pushStream(uid);
                if (isAnchor) {
                    getEngine().startPushing(anchorInfo.getPushUrl());
                    reportJoin();
                } else {
                    if (getEngine().isTencentEngine()) {
                        TXCloudVideoView renderView = new TXCloudVideoView(LiveSoloActivity.this);
                        remoteViews.put(uid, renderView);
                        getEngine().setupRemoteView(renderView, (int) uid);
                    } else {
                        SurfaceView renderView = getEngine().createSurfaceView(mActivity);
                        // For the non-Tencent surface, both z-order flags keep the remote surface
                        // drawn above other window content.
                        renderView.setZOrderOnTop(true);
                        renderView.setZOrderMediaOverlay(true);
                        remoteViews.put(uid, renderView);
                        getEngine().setupRemoteSurfaceView(renderView, 1, (int) uid);
                    }
                    subscribeRemoteViews();
                }
                notifyRoomReady();
            }
        });
    }

    /**
     * Non-Tencent engines only, and only when a push URL is present. The transcoding canvas is
     * 640x720 with 2-channel, 48 kbps AAC-LC audio at 30 fps and a user count of 2. The local user
     * fills a 360x640 area at the origin.
     */
    private void pushStream(long uid) {
        if (!getEngine().isTencentEngine()) {
            if (TextUtils.isEmpty(anchorInfo.getPushUrl())) {
                return;
            }
            LiveTranscoding transcoding = new LiveTranscoding();
            transcoding.audioChannels = 2;
            transcoding.audioBitrate = 48;
            transcoding.width = 640;
            transcoding.height = 720;
            transcoding.videoFramerate = 30;
            transcoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;
            transcoding.userCount = 2;

            LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
            transcodingUser.uid = (int)getEngine().getUid();
            transcodingUser.x = 0;
            transcodingUser.audioChannel = 0;
            transcodingUser.y = 0;
            transcodingUser.width = 360;
            transcodingUser.height = 640;
            transcoding.addUser(transcodingUser);

            // Every key in remoteViews except the local uid is added as a 1x1 user at the origin.
            // The local uid was already added as the 360x640 user above. The uid passed in is
            // included too, even if its view is not in remoteViews yet.
            Set<Long> ids = new HashSet<>(remoteViews.keySet());
            ids.add(uid);
            for(Long id : ids){
                if(clientUidValue != id) {
                    LiveTranscoding.TranscodingUser transcodingUser2 = new LiveTranscoding.TranscodingUser();
                    transcodingUser2.uid = (int) (long) id;
                    transcodingUser2.x = 0;
                    transcodingUser2.y = 0;
                    transcodingUser2.width = 1;
                    transcodingUser2.height = 1;
                    transcodingUser2.audioChannel = 0;
                    transcodingUser2.alpha = 1;
                    transcoding.addUser(transcodingUser2);
                }
            }
            // The layout is applied before pushing starts, so the pushed stream uses it from its
            // first frame.
            getEngine().setLiveTranscoding(transcoding);

            if (isAnchor) {
                getEngine().startPushing(anchorInfo.getPushUrl());
            }
        }
    }

    /**
     * A successful report sets joinedOk, which gates the solo-id cleanup and the heartbeat-manager
     * stop in onDestroy. Any failure ends the session through onSoloNetworkError.
     */
    private void reportJoin() {
        ApiClient.joinSolo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Object, Object>() {
            @Override
            public void onSuccess(Object result) {
                joinedOk = true;
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                onSoloNetworkError();
            }
            @Override
            public void onOtherError(@NonNull Throwable e) {
                onSoloNetworkError();
            }
        });
    }

    /**
     * Texture video source used as the engine's custom input on non-Tencent engines. When the
     * engine opens it, its consumer is handed to LivePusher, so rendered frames flow into the
     * engine. isCapturing follows its start, stop and close callbacks.
     */
    private class SoloCameraSource extends TextureSource {

        public SoloCameraSource(EglBase.Context eglContext, int width, int height) {
            super(eglContext, width, height);
        }

        public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
            // mPixelFormat is a protected field of TextureSource. It is set from the enum's int
            // value before the source is handed to the engine.
            mPixelFormat = pixelFormat.intValue();
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.TEXTURE.intValue();
        }

        @Override
        protected void onCapturerClosed() {
            isCapturing = false;
        }

        @Override
        protected boolean onCapturerOpened() {
            // The consumer is read from the base class reference each time the capturer opens, so
            // a reopened capturer installs its current consumer on LivePusher.
            videoConsumer = mConsumer.get();
            LivePusher.getInstance().setFrameConsumer(videoConsumer);
            return true;
        }

        @Override
        protected boolean onCapturerStarted() {
            isCapturing = true;
            return true;
        }

        @Override
        protected void onCapturerStopped() {
            isCapturing = false;
        }
    }
}
