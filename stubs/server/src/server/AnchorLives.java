package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * An anchor's own live: prepared (a vid and the address to push to), started once the stream reaches that address
 * (the live joins the lives on now, its room channel named), its room as the anchor sees it, its watchers muted or
 * let speak again (the room gets its muted users), and its end with a summary (how long, how many came in, the coins
 * given to the anchor meanwhile).
 */
final class AnchorLives implements StubServer.Group {
    private final SocketServer socket;
    private long lastVid;

    AnchorLives(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String anchor = state.user(call);
        switch (method) {
            case "prepare":
                return prepare(call, state, anchor);
            case "startPush":
                return start(call, state, liveOwner(state, anchor, call.param("vid")));
            case "anchorStudio": {
                // asked as the push starts, so a live prepared and not yet on answers too
                JsonObject ready = state.home.preparedLives.get(anchor);
                boolean isReady = ready != null && ready.get("vid").getAsString().equals(call.param("vid"));
                return studio(call, state, isReady ? ready : own(call, state, anchor));
            }
            case "roomInfo": {
                JsonObject live = own(call, state, anchor);
                JsonObject room = new JsonObject();
                room.add("vid", live.get("vid"));
                room.add("title", live.get("title"));
                if (live.has("seat")) room.add("seat_info", live.get("seat"));
                return room;
            }
            case "shutUp":
                return shutUp(call, state, anchor);
            case "stopLive":
                return stop(call, state, anchor);
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** A new vid for the anchor's next live, and where its stream goes (the push address) and is watched (HLS). */
    private JsonObject prepare(StubServer.Call call, State state, String anchor) {
        if (state.home.lives.containsKey(anchor)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "正在直播");
        String host = java.net.URI.create(call.baseUrl).getHost();
        String vid;
        do {
            vid = "a" + anchor + "-" + (++lastVid);
        } while (state.home.endedLives.containsKey(vid));
        JsonObject live = new JsonObject();
        live.addProperty("vid", vid);
        live.addProperty("title", call.param("title") == null ? "" : call.param("title"));
        live.addProperty("permission", call.param("permission") == null ? 0 : Integer.parseInt(call.param("permission")));
        live.addProperty("pushUrl", "rtmp://" + host + "/live/" + vid);
        live.addProperty("hlsUrl", call.baseUrl + "stream/" + vid);
        live.addProperty("ip", host);
        live.addProperty("port", String.valueOf(socket.port()));
        state.home.preparedLives.put(anchor, live);
        return live;
    }

    /** The stream reached the prepared live's push address: the live is on, and its room channel named. */
    private JsonObject start(StubServer.Call call, State state, String anchor) {
        JsonObject ready = state.home.preparedLives.get(anchor);
        if (ready == null || !ready.get("vid").getAsString().equals(call.param("vid"))
                || !ready.get("pushUrl").getAsString().equals(call.param("pushUrl"))) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "推流地址无效");
        }
        // the anchor went live meanwhile (on another device): this push is refused
        if (state.home.lives.containsKey(anchor)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "正在直播");
        state.home.preparedLives.remove(anchor);
        JsonObject live = new JsonObject();
        live.add("vid", ready.get("vid"));
        live.add("title", ready.get("title"));
        live.add("permission", ready.get("permission"));
        live.addProperty("watching", 0);
        live.addProperty("topic", 0);
        live.addProperty("startTime", System.currentTimeMillis());
        state.home.lives.put(anchor, live);
        JsonObject started = new JsonObject();
        started.add("vid", ready.get("vid"));
        started.add("pushUrl", ready.get("pushUrl"));
        started.add("hlsUrl", ready.get("hlsUrl"));
        started.addProperty("channel", Rooms.channel(ready.get("vid").getAsString()));
        return started;
    }

    /** Whose prepared live vid the user pushes: the anchor that bound the user as its capture account, else the user's own. */
    private String liveOwner(State state, String user, String vid) {
        for (Map.Entry<String, JsonObject> ready : state.home.preparedLives.entrySet()) {
            JsonObject anchor = state.users.get(ready.getKey());
            if (ready.getValue().get("vid").getAsString().equals(vid) && anchor.has("captureAccount")
                    && anchor.get("captureAccount").getAsString().equals(user)) {
                return ready.getKey();
            }
        }
        return user;
    }

    /** The anchor's live of the call's vid; refused when the anchor is not on it. */
    private static JsonObject own(StubServer.Call call, State state, String anchor) {
        JsonObject live = state.home.lives.get(anchor);
        if (live == null || !live.get("vid").getAsString().equals(call.param("vid"))) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "不在直播");
        }
        return live;
    }

    /** The anchor's room: who, the live's settings, the fans group and where the live is shared. */
    private static JsonObject studio(StubServer.Call call, State state, JsonObject live) {
        String anchor = state.user(call);
        JsonObject user = state.users.get(anchor);
        String vid = live.get("vid").getAsString();
        JsonObject room = new JsonObject();
        room.addProperty("vid", vid);
        room.addProperty("name", anchor);
        room.add("nickname", user.get("nickname"));
        room.addProperty("logourl", call.baseUrl + "static/avatar/" + anchor + ".png");
        room.addProperty("vip", user.has("vipLevel") && user.get("vipLevel").getAsInt() > 0 ? 1 : 0);
        room.add("permission", live.get("permission"));
        room.addProperty("isLiving", true);
        room.addProperty("channel", Rooms.channel(vid));
        // the room shows its seats (its givers' first places) once the anchor has givers today
        room.addProperty("showSeat", !Ranks.sums(state, anchor, "DAY").isEmpty());
        JsonObject fans = state.guard.getAsJsonObject("fans").getAsJsonObject(anchor);
        room.addProperty("fansGroupChannel", fans != null && fans.size() > 0);
        JsonObject group = new JsonObject();
        group.addProperty("groupName", user.get("nickname").getAsString() + "的粉丝团");
        room.add("fansGroupJoinMsg", group);
        room.addProperty("shareUrl", call.baseUrl + "web/share?vid=" + vid);
        room.addProperty("shareQRCodeUrl", call.baseUrl + "web/shareQrCode?vid=" + vid);
        room.addProperty("shareThumbUrl", call.baseUrl + "static/avatar/" + anchor + ".png");
        return room;
    }

    /** Mutes (shutUp 1) or lets speak again (0) a watcher of the anchor's room; the room gets its muted users again. */
    private JsonObject shutUp(StubServer.Call call, State state, String anchor) {
        JsonObject live = own(call, state, anchor);
        String name = call.param("name");
        JsonObject user = name == null ? null : state.users.get(name);
        if (user == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "用户不存在");
        boolean shutUp = "1".equals(call.param("shutUp"));
        List<String> muted = state.roomChat.mutes.computeIfAbsent(anchor, a -> new java.util.ArrayList<>());
        muted.remove(name);
        if (shutUp) muted.add(name);
        JsonArray list = new JsonArray();
        for (String m : muted) {
            JsonObject mutedUser = new JsonObject();
            mutedUser.addProperty("name", m);
            mutedUser.add("nickname", state.users.get(m).get("nickname"));
            list.add(mutedUser);
        }
        Rooms.publish(socket, live.get("vid").getAsString(), "shutUpList", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("name", name);
        answer.add("nickname", user.get("nickname"));
        answer.addProperty("shutUp", shutUp);
        return answer;
    }

    /** Ends the anchor's live (its room is told) and sums it up. */
    private JsonObject stop(StubServer.Call call, State state, String anchor) {
        JsonObject live = own(call, state, anchor);
        long start = live.get("startTime").getAsLong();
        long coins = Rooms.riceBalls(state, anchor, start);
        state.roomChat.watchers.remove(live.get("vid").getAsString());
        java.util.Set<String> came = state.roomChat.entered.remove(live.get("vid").getAsString());
        Rooms.end(state, socket, anchor);
        JsonObject summary = new JsonObject();
        summary.add("vid", live.get("vid"));
        summary.addProperty("duration", (System.currentTimeMillis() - start) / 1000);
        summary.addProperty("watchCount", came == null ? 0 : came.size());
        summary.addProperty("riceBall", coins);
        return summary;
    }
}
