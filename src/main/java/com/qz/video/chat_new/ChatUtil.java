/*
 * Looks a user up by number and opens the IM chat with that user's IM account once the reply
 * arrives on the main thread.
 */
package com.qz.video.chat_new;

import android.app.Activity;

import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.qz.video.im.IMChatActivity;
import com.talteren.network.repository.UserRepository;
import com.talteren.network.response.UserInfoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens chats.
 */
public class ChatUtil {

    /** Opens the chat with the user of number, once the user's IM account is known. */
    public static void openChatRoomByNumber(Activity activity, String number) {
        // The lookup runs on the io scheduler and the result is delivered on the main thread,
        // where starting an activity is allowed. Only success is handled here.
        UserRepository.getUserInfo(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<UserInfoEntity, Object>() {
                    @Override
                    public void onSuccess(UserInfoEntity user) {
                        // The activity may have closed while the request was in flight, and no
                        // chat is started from a finishing screen.
                        if (!activity.isFinishing()) {
                            IMChatActivity.start(activity, user.getImUser());
                        }
                    }
                });
    }
}
