/*
 * Keeps one WebSocket to a video's chat server and turns each JSON frame into a ChatRoomListener
 * call on the main thread. connect opens the socket and sends a join frame at once; OkHttp queues
 * that frame until the handshake ends. Frames and losses arrive on OkHttp threads and are posted
 * to the main Handler. There, closed and the current socket decide whether they still count, so
 * frames from a cancelled earlier socket are dropped. With autoReconnect a loss leads to a delayed
 * connect(false), and disconnect stops all of this.
 */
package core.common.base.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivatix.resources.bean.WatchingUserEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorvedor.sdk.network.session.UserSession;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.socket.InfoUpdate;
import com.qz.video.bean.socket.JoinOk;
import com.qz.video.bean.socket.NewComment;
import com.qz.video.bean.video2.VideoEntity2;
import com.talteren.network.AppConfig;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播间聊天室: 连到视频所在的聊天服务器 (hcs_ip:hcs_port), 收到的消息按 type 交给 ChatRoomListener,
 * 回调在主线程。帧为 JSON {"type": ..., "data": ...}; 进入时发 join, 服务器回 join_ok。
 */
public class ChatRoomManager {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * Frame deliveries and reconnects are posted here, so dispatch and the reconnecting
     * connect(false) run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final VideoEntity2 room;
    private final ChatRoomListener listener;
    private final boolean autoReconnect;
    /**
     * socket is the only connection whose frames and losses count. closed is written by connect
     * and disconnect and read in the runnables posted to main.
     */
    private WebSocket socket;
    private volatile boolean closed;
    /**
     * Filled from the join_ok watching list. It stays null until then, or if the user is not in
     * that list.
     */
    private WatchingUserEntity selfInfo;

    /** Each method runs on the main thread; override the ones the room shows. */
    public abstract static class ChatRoomListener {
        public void onJoinOk(JoinOk body) {
        }

        public void onNewComment(NewComment newComment) {
        }

        public void onNotice(String body) {
        }

        public void onWatchingUsersJoined(List<WatchingUserEntity> list) {
        }

        public void onWatchingUsersLeft(List<WatchingUserEntity> list) {
        }

        public void onInfoUpdate(InfoUpdate infoUpdate) {
        }

        public void onGiftList(List<ChatGiftEntity> list) {
        }

        public void onChatMessages(List<ChatMessageEntity> list) {
        }
    }

    /** autoReconnect: a lost connection is made again after 3 seconds. */
    public ChatRoomManager(Context context, VideoEntity2 room, ChatRoomListener listener, boolean autoReconnect) {
        this.room = room;
        this.listener = listener;
        this.autoReconnect = autoReconnect;
    }

    /** (Re)connects; isInit tells the server whether this is the first join of the room. */
    public synchronized void connect(boolean isInit) {
        // Cleared first, so a room left with disconnect can be joined again by a later connect.
        closed = false;
        if (socket != null) {
            // The old socket is cancelled and replaced. Its late frames and losses then fail the
            // webSocket == socket checks below.
            socket.cancel();
        }
        // Encrypted like the app's server when that is reached over https.
        String scheme = AppConfig.getBaseUrl().startsWith("https") ? "wss://" : "ws://";
        String url = scheme + room.getHcs_ip() + ":" + room.getHcs_port() + "/";
        socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        JsonObject data = new JsonObject();
        data.addProperty("vid", room.getVid());
        data.addProperty("sessionid", UserSession.INSTANCE.getSessionId());
        // The reconnects started by lost() always pass false here.
        data.addProperty("init", isInit);
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "join");
        frame.add("data", data);
        socket.send(frame.toString());
    }

    /** Leaves the room; nothing is reported afterwards. */
    public synchronized void disconnect() {
        closed = true;
        // Drops frames already posted and any pending reconnect, so no listener call follows
        // disconnect.
        main.removeCallbacksAndMessages(null);
        if (socket != null) {
            socket.close(1000, "leave");
            socket = null;
        }
    }

    /** The signed-in user as the room lists them, once joined. */
    public WatchingUserEntity getSelfInfo() {
        return selfInfo;
    }

    public VideoEntity2 getRoomInfo() {
        return room;
    }

    private <T> T parse(JsonElement data, Type type) {
        return GSON.fromJson(data, type);
    }

    /**
     * Runs on the main thread. The type picks the listener method, and data is parsed into that
     * method's type: {"type":"notice","data":"hi"} calls onNotice("hi"). Unknown types are
     * ignored.
     */
    private void dispatch(String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String type = frame.get("type").getAsString();
        JsonElement data = frame.get("data");
        switch (type) {
            case "join_ok":
                JoinOk joinOk = parse(data, JoinOk.class);
                // The list is searched by the signed-in user's name, and the last match wins. With
                // no match, selfInfo keeps its earlier value. This runs before onJoinOk, so the
                // listener can already read getSelfInfo.
                if (joinOk.getWatching_list() != null) {
                    for (WatchingUserEntity user : joinOk.getWatching_list()) {
                        if (TextUtils.equals(user.getName(), UserSession.INSTANCE.getUserName())) {
                            selfInfo = user;
                        }
                    }
                }
                listener.onJoinOk(joinOk);
                break;
            case "comment":
                listener.onNewComment(parse(data, NewComment.class));
                break;
            case "notice":
                listener.onNotice(data.getAsString());
                break;
            case "watching_join":
                listener.onWatchingUsersJoined(parse(data, new TypeToken<List<WatchingUserEntity>>() {
                }.getType()));
                break;
            case "watching_leave":
                listener.onWatchingUsersLeft(parse(data, new TypeToken<List<WatchingUserEntity>>() {
                }.getType()));
                break;
            case "info_update":
                listener.onInfoUpdate(parse(data, InfoUpdate.class));
                break;
            case "gift":
                listener.onGiftList(parse(data, new TypeToken<List<ChatGiftEntity>>() {
                }.getType()));
                break;
            case "chat_message":
                listener.onChatMessages(parse(data, new TypeToken<List<ChatMessageEntity>>() {
                }.getType()));
                break;
            default:
                break;
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            main.post(() -> {
                // Checked when the post runs rather than when the frame arrives, so a frame of a
                // replaced socket, or one queued just before disconnect, is dropped.
                if (!closed && webSocket == socket) {
                    dispatch(text);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            lost(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            lost(webSocket);
        }

        private void lost(WebSocket webSocket) {
            if (autoReconnect) {
                // After 3000 ms, the socket is remade only if the room is still open and no newer
                // connect has replaced this socket, so a stale loss starts no extra connection.
                main.postDelayed(() -> {
                    if (!closed && webSocket == socket) {
                        connect(false);
                    }
                }, 3000);
            }
        }
    }
}
