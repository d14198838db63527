package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Watching a live (entering and leaving counts the watchers, paying takes the price), and after a live the other anchors on one now, the most watched first, then those whose lives ended. */
final class Lives implements StubServer.Group {
    static final String COIN_NOT_ENOUGH = "E_ASSET_ECOIN_NOT_ENOUGH";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        switch (method) {
            case "watchStart":
                return watch(call, state, 1);
            case "watchStop":
                return watch(call, state, -1);
            case "payVideo":
                return pay(call, state);
            case "getRecommendUsers":
                break;
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String name = state.user(call);
        List<String> anchors = new ArrayList<>();
        state.home.lives.forEach((anchor, live) -> {
            if (!anchor.equals(name) && !live.get("vid").getAsString().equals(call.param("vid"))) {
                anchors.add(anchor);
            }
        });
        anchors.sort((a, b) -> state.home.lives.get(b).get("watching").getAsInt() - state.home.lives.get(a).get("watching").getAsInt());
        JsonArray list = new JsonArray();
        for (String anchor : anchors) {
            JsonObject live = new JsonObject();
            live.add("vid", state.home.lives.get(anchor).get("vid"));
            live.add("watchingCount", state.home.lives.get(anchor).get("watching"));
            JsonObject user = new JsonObject();
            user.addProperty("name", anchor);
            user.add("nickname", state.users.get(anchor).get("nickname"));
            user.addProperty("avatar", call.baseUrl + "static/avatar/" + anchor + ".png");
            user.add("live", live);
            list.add(user);
        }
        // then the anchors whose lives ended, off the air now, without a live
        Set<String> ended = new LinkedHashSet<>();
        for (JsonObject live : state.home.endedLives.values()) ended.add(live.get("name").getAsString());
        for (String anchor : ended) {
            if (anchor.equals(name) || state.home.lives.containsKey(anchor)) continue;
            JsonObject user = new JsonObject();
            user.addProperty("name", anchor);
            user.add("nickname", state.users.get(anchor).get("nickname"));
            user.addProperty("avatar", call.baseUrl + "static/avatar/" + anchor + ".png");
            list.add(user);
        }
        return list;
    }

    /** The anchor on a live with the vid, or null once it has ended. */
    static String anchorOf(String vid, State state) {
        for (java.util.Map.Entry<String, JsonObject> e : state.home.lives.entrySet()) {
            if (e.getValue().get("vid").getAsString().equals(vid)) return e.getKey();
        }
        return null;
    }

    /** Enters (+1) or leaves (-1) the room vid; entering answers the room. */
    private static Object watch(StubServer.Call call, State state, int step) {
        String watcher = state.user(call);
        String vid = call.param("vid");
        if ("PLAYBACK".equals(call.param("type"))) return playback(call, state, vid, step);
        String anchor = anchorOf(vid, state);
        JsonObject room = new JsonObject();
        room.addProperty("vid", vid);
        room.addProperty("isLiving", anchor != null);
        if (anchor == null) return ended(call, state, room);
        JsonObject live = state.home.lives.get(anchor);
        live.addProperty("watching", Math.max(0, live.get("watching").getAsInt() + step));
        room.addProperty("name", anchor);
        room.add("nickname", state.users.get(anchor).get("nickname"));
        room.add("permission", live.get("permission"));
        room.addProperty("logourl", call.baseUrl + "static/avatar/" + anchor + ".png");
        room.addProperty("anchorAvatar", call.baseUrl + "static/avatar/" + anchor + ".png");
        room.add("watching", live.get("watching"));
        if (paid(live, watcher) < 0) {
            // a paid live: its price and the watcher's coins until the watcher pays
            JsonObject user = state.users.get(watcher);
            room.add("price", live.get("price"));
            room.addProperty("ecoin", user.has("ecoin") ? user.get("ecoin").getAsLong() : 0);
            return room;
        }
        room.addProperty("playUrl", call.baseUrl + "stream/" + vid);
        room.addProperty("channel", Rooms.channel(vid));
        return room;
    }

    /** An ended live answers its anchor, not living; a vid that never was live is refused. */
    private static Object ended(StubServer.Call call, State state, JsonObject room) {
        JsonObject live = state.home.endedLives.get(call.param("vid"));
        if (live == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "视频不存在");
        String anchor = live.get("name").getAsString();
        room.addProperty("name", anchor);
        room.add("nickname", state.users.get(anchor).get("nickname"));
        room.addProperty("anchorAvatar", call.baseUrl + "static/avatar/" + anchor + ".png");
        return room;
    }

    /**
     * What the watcher paid for a paid live (permission 7, kept under the live's "paid"), -1 before paying;
     * 0 for a free live.
     */
    private static long paid(JsonObject live, String watcher) {
        if (live.get("permission").getAsInt() != 7) return 0;
        JsonObject paid = live.getAsJsonObject("paid");
        return paid != null && paid.has(watcher) ? paid.get(watcher).getAsLong() : -1;
    }

    /** Pays the live's price (0 when it has none) from the watcher's coins; one who paid a lower price pays the difference. */
    private static Object pay(StubServer.Call call, State state) {
        String watcher = state.user(call);
        JsonObject user = state.users.get(watcher);
        String anchor = anchorOf(call.param("vid"), state);
        if (anchor == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "直播已结束");
        JsonObject live = state.home.lives.get(anchor);
        long price = live.has("price") ? live.get("price").getAsLong() : 0;
        long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - Math.max(0, price - Math.max(0, paid(live, watcher)));
        if (balance < 0) throw new StubServer.Refusal(COIN_NOT_ENOUGH, "余额不足");
        user.addProperty("ecoin", balance);
        if (!live.has("paid")) live.add("paid", new JsonObject());
        live.getAsJsonObject("paid").addProperty(watcher, Math.max(price, paid(live, watcher)));
        JsonObject paid = new JsonObject();
        paid.addProperty("balance", balance);
        return paid;
    }

    /** Opens (+1) or closes (-1) the recorded live vid; opening answers it. */
    private static Object playback(StubServer.Call call, State state, String vid, int step) {
        for (com.google.gson.JsonElement p : state.videos.getAsJsonArray("playbacks")) {
            JsonObject video = p.getAsJsonObject();
            if (!video.get("vid").getAsString().equals(vid)) continue;
            video.addProperty("watching", Math.max(0, video.get("watching").getAsInt() + step));
            String owner = video.get("name").getAsString();
            JsonObject room = new JsonObject();
            room.addProperty("vid", vid);
            room.addProperty("isLiving", false);
            room.addProperty("name", owner);
            room.add("nickname", state.users.get(owner).get("nickname"));
            room.addProperty("anchorAvatar", call.baseUrl + "static/avatar/" + owner + ".png");
            room.addProperty("playUrl", call.baseUrl + "playback/" + vid);
            room.add("watching", video.get("watching"));
            return room;
        }
        throw new StubServer.Refusal(StubServer.BAD_REQUEST, "视频不存在");
    }
}
