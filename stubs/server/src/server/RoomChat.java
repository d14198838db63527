package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The live room's chat: a comment sent over HTTP goes to the room's channel with what the sender shows there (levels,
 * noble, guard, fans group) and its channel (public or the fans group's), unless it holds a listed word or the sender
 * is muted in the room; a watcher entering is published to the room as a join, and told whether the watcher follows
 * the anchor and who watches with it; one leaving is published as a leave; either way the room gets its watcher list
 * and real-time information again.
 */
final class RoomChat implements StubServer.Group {
    static final String SENSITIVE = "E_SENSITIVE_WORD";
    static final String SHUT_UP = "E_SHUT_UP";
    /** What a stealth user shows for a nickname. */
    static final String MASK = "神秘人";

    private final SocketServer socket;
    private final Lives lives = new Lives();

    /**
     * The room chat's state: words a comment may not hold, each anchor's muted users, the preset comments, each live's
     * watchers now and all who came in.
     */
    static final class Chat {
        final List<String> words = new java.util.ArrayList<>();
        final java.util.Map<String, List<String>> mutes = new java.util.HashMap<>();
        final java.util.Map<String, java.util.Set<String>> watchers = new java.util.HashMap<>();
        final java.util.Map<String, java.util.Set<String>> entered = new java.util.HashMap<>();
        final JsonArray presets;
        long lastId;

        Chat(JsonObject seed) {
            seed.getAsJsonArray("words").forEach(w -> words.add(w.getAsString()));
            presets = seed.getAsJsonArray("presets");
        }
    }

    RoomChat(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        switch (method) {
            case "watchStart": {
                Object room = lives.answer(method, call, state);
                JsonObject entered = (JsonObject) room;
                if (entered.get("isLiving").getAsBoolean()) {
                    String anchor = entered.get("name").getAsString();
                    // The anchor's fans group, which the room's fan medals name.
                    JsonObject fans = new JsonObject();
                    fans.addProperty("groupName", state.users.get(anchor).get("nickname").getAsString() + "的粉丝团");
                    entered.add("fansGroupJoinMsg", fans);
                    entered.addProperty("followed", state.home.followed(state.user(call)).contains(anchor));
                    java.util.Set<String> watching = state.roomChat.watchers.computeIfAbsent(call.param("vid"), v -> new java.util.LinkedHashSet<>());
                    watching.add(state.user(call));
                    state.roomChat.entered.computeIfAbsent(call.param("vid"), v -> new java.util.HashSet<>()).add(state.user(call));
                    JsonArray watchers = new JsonArray();
                    for (String watcher : watching) watchers.add(user(call, state, watcher, anchor, false));
                    entered.add("watchers", watchers);
                    JsonArray joins = new JsonArray();
                    joins.add(user(call, state, state.user(call), anchor, false));
                    Rooms.publish(socket, call.param("vid"), "join", joins);
                    Rooms.publish(socket, call.param("vid"), "watchers", watchers);
                    Rooms.realTime(state, socket, call.param("vid"));
                }
                return room;
            }
            case "watchStop": {
                Object left = lives.answer(method, call, state);
                String anchor = Lives.anchorOf(call.param("vid"), state);
                java.util.Set<String> watching = state.roomChat.watchers.get(call.param("vid"));
                if (anchor != null && watching != null && watching.remove(state.user(call))) {
                    JsonArray leaves = new JsonArray();
                    leaves.add(user(call, state, state.user(call), anchor, false));
                    Rooms.publish(socket, call.param("vid"), "leave", leaves);
                    JsonArray watchers = new JsonArray();
                    for (String watcher : watching) watchers.add(user(call, state, watcher, anchor, false));
                    Rooms.publish(socket, call.param("vid"), "watchers", watchers);
                    Rooms.realTime(state, socket, call.param("vid"));
                }
                return left;
            }
            case "sendComment":
                return send(call, state);
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private Object send(StubServer.Call call, State state) {
        String name = state.user(call);
        String vid = call.param("vid");
        String content = call.param("content");
        String anchor = Lives.anchorOf(vid, state);
        if (anchor == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "直播已结束");
        if (content == null || content.trim().isEmpty()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "content empty");
        for (String word : state.roomChat.words) {
            if (content.contains(word)) throw new StubServer.Refusal(SENSITIVE, "内容包含违规字符");
        }
        List<String> muted = state.roomChat.mutes.get(anchor);
        if (muted != null && muted.contains(name)) throw new StubServer.Refusal(SHUT_UP, "你已被禁言");
        JsonObject comment = user(call, state, name, anchor, true);
        comment.addProperty("commentId", ++state.roomChat.lastId);
        comment.addProperty("commentContent", content);
        if (call.param("replyName") != null) {
            comment.addProperty("replyTargetName", call.param("replyName"));
            comment.addProperty("replyTargetNickname", call.param("replyNickname"));
        }
        comment.addProperty("channel", "1".equals(call.param("channel")) ? 1 : 0);
        JsonObject kept = comment.deepCopy();
        kept.addProperty("vid", vid);
        state.liveComments.add(kept);
        JsonArray comments = new JsonArray();
        comments.add(comment);
        Rooms.publish(socket, vid, "comment", comments);
        return comment;
    }

    /**
     * The user as the anchor's room shows it (levels, noble, guard, fans group, entrance image); a stealth user as a mystery
     * one, masked, without levels, avatar or image.
     */
    private static JsonObject user(StubServer.Call call, State state, String name, String anchor, boolean comment) {
        JsonObject user = state.users.get(name);
        boolean stealth = user.has("liveStealth") && user.get("liveStealth").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty(comment ? "isMysteryMan" : "ils", stealth);
        // a stealth user's nickname is what identifying it costs (user/identifyUser): the room gets the mask
        o.addProperty("nickname", stealth ? MASK : user.get("nickname").getAsString());
        if (stealth) return o;
        o.addProperty("avatar", call.baseUrl + "static/avatar/" + name + ".png");
        o.addProperty("lvl", String.valueOf(level(user, "userLevel", 1)));
        o.addProperty("vlvl", level(user, "vipLevel", 0));
        JsonObject noble = state.home.nobles.get(name);
        o.addProperty("nl", noble == null ? 0 : noble.get("level").getAsInt());
        JsonObject guards = state.guard.getAsJsonObject("guards").getAsJsonObject(anchor);
        o.addProperty("gt", guards != null && guards.has(name) ? guards.get(name).getAsInt() : 0);
        JsonObject fans = state.guard.getAsJsonObject("fans").getAsJsonObject(anchor);
        o.addProperty("fgt", fans != null && fans.has(name) ? fans.getAsJsonObject(name).get("level").getAsInt() : 0);
        // The user's entrance image, an id of the app's user images.
        if (user.has("userImage")) o.add("uiid", user.get("userImage"));
        // A comment's title and background, ids of the app's resources.
        if (comment && user.has("titleId")) o.add("ti", user.get("titleId"));
        if (comment && user.has("commentBackgroundId")) o.add("commentBackgroundId", user.get("commentBackgroundId"));
        return o;
    }

    private static int level(JsonObject user, String key, int otherwise) {
        return user.has(key) ? user.get(key).getAsInt() : otherwise;
    }
}
