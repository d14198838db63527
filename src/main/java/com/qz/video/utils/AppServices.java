/*
 * Starts a signed-in user's setup: it sends a remarks request, stores the result for later
 * lookups, and then starts the gift manager. The request uses the gateway Retrofit with the
 * current session id, runs on an IO thread and reports back on the main thread.
 */
package com.qz.video.utils;

import android.content.Context;

import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.session.UserSession;
import com.obtavo.lib_base.network.RetrofitProvider;
import com.talteren.network.bean.UserRemarks;

import lib.common.base.gift.GiftManager;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * What the app sets up for a signed-in user: the remarks they gave other users, and the gift config (the start's
 * load goes out before any login and is refused without a session).
 */
public class AppServices {
    /**
     * Retrofit builds this interface. The map passed in becomes the URL-encoded form body of the
     * POST.
     */
    private interface Service {
        @FormUrlEncoded
        @POST("user/getRemarks")
        Observable<List<UserRemarks.RemarkListEntity>> getRemarks(@FieldMap java.util.Map<String, String> params);
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // A null session id goes out as an empty string, so the map never holds a null value.
        String sessionId = UserSession.INSTANCE.getSessionId();
        RetrofitProvider.getGwRetrofit().create(Service.class)
                .getRemarks(Collections.singletonMap("sessionid", sessionId == null ? "" : sessionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<UserRemarks.RemarkListEntity>, Object>() {
                    @Override
                    public void onSuccess(List<UserRemarks.RemarkListEntity> remarks) {
                        // Runs on the main thread because of observeOn. It uses the application
                        // context captured above, so the pending request holds no activity.
                        UserViewUtils.saveRemarks(appContext, remarks);
                    }
                });
        // Called right after subscribing, so it starts without waiting for the remarks reply.
        GiftManager.init(appContext);
    }
}
