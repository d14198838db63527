package com.qz.video.live.solo;

import com.lorvedor.sdk.network.observer.ResponseObserver;

import lib.base.common.network.service.api.ChatApi;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.core.base.prefs.AppPreferences;

import java.util.concurrent.TimeUnit;

/**
 * 主播开启一对一后的心跳: 每隔 interval 秒告诉服务器连线仍开着, 直到 stop 或 release。
 */
public class SoloHeartbeatManager {
    private static SoloHeartbeatManager instance;
    private Disposable beat;

    public static synchronized SoloHeartbeatManager getInstance() {
        if (instance == null) {
            instance = new SoloHeartbeatManager();
        }
        return instance;
    }

    /** Starts the beat at once and then every seconds; a value below 1 only stops it. */
    public synchronized void setInterval(int seconds) {
        stop();
        if (seconds < 1) {
            return;
        }
        beat = Observable.interval(0, seconds, TimeUnit.SECONDS).subscribe(tick ->
                ChatApi.soloHeartbeat(AppPreferences.getInstance().getString("key_solo_id"))
                        .subscribe(new ResponseObserver<Object, Object>() {
                            @Override
                            public void onSuccess(Object o) {
                            }
                        }));
    }

    public synchronized void stop() {
        if (beat != null) {
            beat.dispose();
            beat = null;
        }
    }

    /** Stops the beat; the next getInstance starts afresh. */
    public void release() {
        synchronized (SoloHeartbeatManager.class) {
            stop();
            if (instance == this) {
                instance = null;
            }
        }
    }
}
