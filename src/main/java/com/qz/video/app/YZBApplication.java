/*
 * Application subclass that sets up the app's shared services once per process start. When the
 * class loads, a static block registers default pull-to-refresh header and footer creators for
 * SmartRefreshLayout. onCreate stores the singleton and, only in the main process, calls initSdks.
 * initSdks starts the SDKs in a fixed order: activity tracking, account, statistics, HTTP,
 * components and MMKV, then push, the chat database, the downloader, PayPal, WeChat, the live SDK
 * and a global RxJava error handler. The class also holds the static chat DaoSession and live-room
 * flags that other code reads through this singleton.
 */
package com.qz.video.app;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorvedor.evlivemodule.utils.AccessTokenUtil;
import com.lorvedor.module.livestudio.LiveStudioManager;
import com.lorvedor.sdk.im.EVIMClient;
import com.lorvedor.sdk.network.NetworkConfig;
import com.brivatix.resources.VaApiInitializer;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.NetworkManager;
import com.talteren.network.response.UserInfoEntity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.qz.video.chat_new.greendao.DaoMaster;
import com.qz.video.chat_new.greendao.DaoSession;
import com.qz.video.push.MiPush;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.utils.ContextUtils;
import com.qz.video.utils.AccountUtils;
import com.qz.video.utils.ActivityStack2;
import com.qz.video.utils.component.ComponentInitializer;
import com.qz.video.utils.http.AsyncHttpHelper;
import com.obtavo.lib_base.BaseApplication;
import com.obtavo.lib_base.lifecycle.ActivityStack;
import com.obtavo.lib_base.sdk.SdkInitializer;
import com.obtavo.lib_base.sdk.ServerConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mmkv.MMKV;
import com.tencent.mta.track.StatisticsDataAPI;
import com.well.model.R;

import lib.core.base.prefs.AppPreferences;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.greendao.database.Database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.Locale;

import app.msgservice.MsgSocketClient;

public class YZBApplication extends BaseApplication {

    private static final String TAG = YZBApplication.class.getSimpleName();
    private int unusedCounter = 0;
    /**
     * Stays null until initDatabase succeeds in the main process, so callers of getDaoSession must
     * cope with null in other processes or after a failed open.
     */
    private static DaoSession daoSession = null;

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets these defaults; a drag rate of 1.0 makes the header move one-to-one with the
        // finger.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.header_tab_color);
                layout.setDragRate(1.0f);
                MaterialHeader header = new MaterialHeader(context);
                return header;
            }
        });

        // Footer background and primary colour are both colorF2, the accent is black3, and the
        // title text size is 13.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorF2));
                footer.setAccentColor(ContextCompat.getColor(context,R.color.black3));
                footer.setTextSizeTitle(13);
                footer.setPrimaryColor(ContextCompat.getColor(context, R.color.colorF2));
                layout.setDragRate(1.0f);
                return footer;
            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.header_tab_color);
            layout.setDragRate(1.0f);
            MaterialHeader header = new MaterialHeader(context);
            return header;
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.darker_gray);
            return new ClassicsFooter(context);
        });
    }

    /**
     * Assigned first thing in onCreate, so getInstance, getPrefs and isHomeVideoEnabled return or
     * use null if called earlier.
     */
    private static YZBApplication instance;
    private int liveStatus;
    private boolean inLiveRoom;
    private boolean liveStudioRunning;

    // Suppresses the hidden API warning shown by the system on Android 9+
    private void disableHiddenApiWarning() {
        // Each try block is independent, so a failure in the first is printed and the second still
        // runs. The first block only makes the String constructor accessible and never creates an
        // instance.
        try {
            Class<?> packageParserPackageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> ctor = packageParserPackageClass.getDeclaredConstructor(String.class);
            ctor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);

            // Setting mHiddenApiWarningShown to true on the current ActivityThread makes the
            // system treat its hidden-API warning as already shown.
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableStrictMode() {
        // Replaces the VM policy with an empty one on Android 7.0+
        if (Build.VERSION.SDK_INT >= 24) {
            // A builder with no detect or penalty options yields a policy with no checks, and it
            // discards whatever VM policy was set before.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    public static YZBApplication getInstance() {
        return instance;
    }

    /**
     * Matches this process's pid against the running processes and returns null when none matches;
     * onCreate passes that null to TextUtils.equals, which yields false.
     */
    private String getProcessName(Context aContext) {
        int pid = android.os.Process.myPid();
        ActivityManager aManager = (ActivityManager) aContext.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : aManager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    //拿到Dao的 Session
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale-wrapped context is passed to super, so resources resolved through the
        // application use the locale ContextUtils chooses.
        super.attachBaseContext(ContextUtils.wrapLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initSdks, because AsyncHttpHelper.init and ComponentInitializer.init
        // receive this static field rather than this.
        instance = this;



        // Android creates the Application in every process of the app, so only the process named
        // after the package runs the SDK setup and the other processes skip it.
        if (TextUtils.equals(getProcessName(this), getPackageName())) {
            initSdks();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets Glide release its memory caches along with the system's low-memory callback.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        String last = "onTrimMemory:level=" + level;
    }

    public boolean isHomeVideoEnabled() {
        // Returns true only when the stored int is exactly 1; a missing key reads as -10 and gives
        // false.
        if (AppPreferences.getInstance(instance).getInt("home_page_vedio", -10) == 1) {
            return true;
        }
        return false;
    }

    public boolean shouldUseProxy() {
        AccountUtils.getChannel(getInstance());
        return false;
    }

    private void initSdks() {
        ActivityStack.getInstance().init(this);
        VaApiInitializer.INSTANCE.initVaApi(this, false);
        String marketChannel = AccountUtils.getChannel(this);
        // The user agent is built as "<system http.agent>; ellite android v<version>-<channel>",
        // and initLiveSdk later sets the same string again.
        NetworkManager.setUserAgent(this, String.format("%s; %s android v%s-%s", System.getProperty("http.agent"), "ellite", "6.2.9.0525", marketChannel));

        try {
            // Each of the following steps has its own try with an empty catch, so one failing SDK
            // neither stops the rest nor leaves any trace. From disableStrictMode on, calls are
            // unguarded and an exception there escapes onCreate.
            registerActivityLifecycleCallbacks(ActivityStack2.getInstance());
        } catch (Exception e) {
        }
        try {
            AccountUtils.init(this);
        } catch (Exception e){
        }

        try {
            StatisticsDataAPI.instance(this);
        } catch (Exception e){
        }

        try {
            AsyncHttpHelper.init(instance);
        } catch (Exception e) {
        }
        try {
            AsyncHttpHelper.setDebug(false);
        } catch (Exception e) {
        }

        try {
            ComponentInitializer.init(instance);
        } catch(Exception e) {
        }

        try {
            MMKV.initialize(this);
        } catch(Exception e) {
        }

        disableStrictMode();

        MiPush.INSTANCE.init();
        // initDatabase checks the process name a second time using ContextUtils.getProcessName
        // instead of getProcessName.
        initDatabase();
        initDownloader();
        // API 28 is Android 9, the first release that shows hidden-API warnings.
        if (Build.VERSION.SDK_INT >= 28) {
            disableHiddenApiWarning();
        }
        try {
            com.paypal.android.sdk.onetouch.core.PayPalOneTouchCore.useHardcodedConfig(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.kongqw.wechathelper.WeChatHelper weChatHelper = com.kongqw.wechathelper.WeChatHelper.getInstance(this);
        weChatHelper.init(false);
        initLiveSdk();


        // Without a handler, RxJava 2 sends errors it cannot deliver, for example after a dispose,
        // to the thread's uncaught-exception handler, which crashes the app; here they are only
        // printed.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //运行阶段的错误不处理
                throwable.printStackTrace();
            }
        });
    }

    private void initDownloader() {
        // Download connections use 15000 ms (15 s) connect and read timeouts and Proxy.NO_PROXY,
        // so downloads ignore any system proxy; commit applies the configuration.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                .connectTimeout(15000)
                .readTimeout(15000)
                .proxy(Proxy.NO_PROXY))).commit();
    }

    private void initDatabase() {
        try {
            if (ContextUtils.getProcessName(this).equals(getPackageName())) {
                // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
                // changes, so chat data stored in "chat-db" does not survive a schema upgrade.
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "chat-db");
                Database db = helper.getWritableDb();
                // Setting a Chinese locale on the raw SQLiteDatabase changes the LOCALIZED
                // collation used for sorting.
                if (db.getRawDatabase() != null && db.getRawDatabase() instanceof SQLiteDatabase) {
                    ((SQLiteDatabase) db.getRawDatabase()).setLocale(Locale.CHINESE);
                }
                daoSession = new DaoMaster(db).newSession();
            }
        } catch (Exception e) {
        }
    }

    private void initLiveSdk() {

        String marketChannel = AccountUtils.getChannel(this);
        // Same format as in initSdks; here it is also given to AccessTokenUtil and the
        // NetworkConfig passed to SdkInitializer.
        String userAgent = String.format("%s; %s android v%s-%s", System.getProperty("http.agent"), "ellite", "6.2.9.0525", marketChannel);
        AccessTokenUtil.INSTANCE.setUserAgent(userAgent);
        NetworkManager.setUserAgent(this, userAgent);
        NetworkConfig config = new NetworkConfig();
        ContextUtils.getDeviceId();
        config.setDebug(false);
        config.setLogEnabled(false);
        // Debug and logging are off, and settings are read from releaseNetworkConfig.json.
        config.setConfigFile("releaseNetworkConfig.json");
        config.setUserAgent(userAgent);

        SdkInitializer.init(getApplicationContext(), false, 5250, config, -1L);

        LiveStudioManager.init(this, false);

        // Both the IM client and the message socket get their endpoints from ServerConfig, so they
        // run after SdkInitializer.init in this method.
        EVIMClient.getInstance().init2(this, ServerConfig.INSTANCE.getImHost(getApplicationContext()), false);
        MsgSocketClient.getInstance().initialize(ServerConfig.INSTANCE.getSocketUrl(getApplicationContext()), false);
        com.kongqw.permissionslibrary.XPermissionsManager.INSTANCE.init(this);
    }

    public static AppPreferences getPrefs() {
        // Depends on instance having been set in onCreate.
        return AppPreferences.getInstance(YZBApplication.getInstance());
    }

    public static UserInfoEntity getUserInfo() {
        // Reads the user from AppLocalConfig on each call instead of caching it here.
        return AppLocalConfig.getUserInfo();
    }

    public static String getImUserId() {
        return getUserInfo().getImUser();
    }

    public static void resetLocalState() {
        UserViewUtils.clearRemarks(getInstance());
    }

    public boolean isPayPalEnabled() {
        // Enabled whenever the stored string is non-empty; a missing or empty value means
        // disabled. The same rule holds for the key checked in isMiLiaoEnabled.
        return !TextUtils.isEmpty(getPrefs().getString("key_pay_pal"));
    }

    public boolean isMiLiaoEnabled() {
        return !TextUtils.isEmpty(AppPreferences.getInstance().getString("key_mi_liao_control"));
    }

    public boolean isLiveStudioRunning() {
        return liveStudioRunning;
    }

    public boolean isInLiveRoom() {
        return inLiveRoom;
    }

    public void setInLiveRoom(boolean inLiveRoom) {
        this.inLiveRoom = inLiveRoom;
    }

    public void setLiveStudioRunning(boolean liveStudioRunning) {
        this.liveStudioRunning = liveStudioRunning;
        // Stopping the studio also resets liveStatus to 0, while starting it leaves liveStatus as
        // it was.
        if (!liveStudioRunning) {
            setLiveStatus(0);
        }
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
