package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;

/**
 * The solo rooms' chat on the message socket, as ChatRoomManager speaks it: frames {"type", "data"}.
 * join {vid, sessionid} is answered by join_ok with the watching list, the others in the room get
 * watching_join and everyone info_update (watch count, the anchor's contribution); comment {content,
 * type} goes to the room as its sender's; a closed connection leaves the room (watching_leave). Also
 * the chat group's solo methods: the TRTC signature, the anchor's solo heartbeat, the horn
 * (reportUser) and the room's lottery draw; a gift sent in a room plays there (gift), and a noble
 * opened is announced in every room (chat_message buy_noble_msg).
 */
final class SoloRooms implements StubServer.Group {
    static final String HORN_SENT = "喇叭已发送";
    static final int LOTTERY_COST = 10;
    private final Map<String, Map<WebSocket, String>> rooms = new HashMap<>();
    private final Map<WebSocket, String> roomOf = new HashMap<>();

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject info = new JsonObject();
        switch (method) {
            case "fetchTencentSign": {
                if (!name.equals(call.param("name"))) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "not your signature");
                String sign = name + ":" + call.param("sessionid");
                info.addProperty("userSign", Base64.getEncoder().encodeToString(sign.getBytes(StandardCharsets.UTF_8)));
                return info;
            }
            case "soloHeartbeat": {
                JsonObject solo = state.solos.get(call.param("sessionid"));
                if (solo == null || !solo.get("mlId").getAsString().equals(call.param("solo_id"))) {
                    throw new StubServer.Refusal(Solos.NO_SOLO, "no solo open");
                }
                solo.addProperty("lastBeat", System.currentTimeMillis());
                return info;
            }
            case "reportUser": {
                // the horn: one of the backpack's horn (tool id in type) with the text, run over the sender's room
                Map<String, String> params = new HashMap<>(call.params);
                params.put("toolid", call.param("type"));
                params.put("message", call.param("content"));
                new Gifts().answer("sendMessageTool", new StubServer.Call(params, call.baseUrl, call.session), state);
                JsonObject runway = new JsonObject();
                runway.addProperty("type", 4);
                runway.addProperty("nick_name", state.users.get(name).get("nickname").getAsString());
                runway.addProperty("detail", call.param("content"));
                JsonObject message = new JsonObject();
                message.add("top_runway", runway);
                JsonArray messages = new JsonArray();
                messages.add(message);
                for (Map<WebSocket, String> room : rooms.values()) {
                    if (room.containsValue(name)) send(room.keySet(), "chat_message", messages);
                }
                // answered ok with its message
                throw new StubServer.Refusal("ok", HORN_SENT);
            }
            case "drawLottery": {
                String vid = call.param("vid");
                if (vid == null || !rooms.containsKey(vid)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "不在房间内");
                Gifts.pay(state, name, "ecoin", LOTTERY_COST, anchor(state, vid));
                info.addProperty("prize", LOTTERY_COST * 2 + " 饭团");
                return info;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** A gift sent in a solo room (vid) plays there: a gift frame to everyone in it. */
    Object gifted(String method, StubServer.Call call, State state, Object answer) {
        Map<WebSocket, String> room = method.equals("sendGift") && call.param("vid") != null ? rooms.get(call.param("vid")) : null;
        if (room != null) {
            JsonObject gift = Gifts.gift(state.gifts, call.param("giftId"));
            JsonObject played = new JsonObject();
            played.add("gdid", gift.get("id"));
            played.add("gnm", gift.get("name"));
            played.addProperty("gcnt", Integer.parseInt(call.param("number")));
            played.add("nk", state.users.get(state.user(call)).get("nickname"));
            JsonArray list = new JsonArray();
            list.add(played);
            send(room.keySet(), "gift", list);
        }
        return answer;
    }

    /** A comment of the room's game, sent as "0". */
    void gameComment(String vid, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("name", "0");
        comment.addProperty("content", content);
        comment.addProperty("type", 0);
        send(rooms.getOrDefault(vid, Map.of()).keySet(), "comment", comment);
    }

    /** A noble opened is announced in every solo room. */
    Object nobleOpened(String method, StubServer.Call call, State state, Object answer) {
        if (method.equals("openNoble")) {
            String name = state.user(call);
            JsonObject notice = new JsonObject();
            notice.addProperty("name", name);
            notice.add("nickname", state.users.get(name).get("nickname"));
            notice.addProperty("noble_level", Integer.parseInt(call.param("nobleLevel")));
            JsonObject message = new JsonObject();
            message.add("buy_noble_msg", notice);
            JsonArray messages = new JsonArray();
            messages.add(message);
            for (Map<WebSocket, String> room : rooms.values()) send(room.keySet(), "chat_message", messages);
        }
        return answer;
    }

    /** A frame of the room chat from the socket; null when the socket closed. */
    void frame(State state, WebSocket socket, JsonObject frame) {
        if (frame == null) {
            leave(state, socket);
            return;
        }
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        if (type.equals("join")) {
            String name = data.has("sessionid") ? state.sessions.get(data.get("sessionid").getAsString()) : null;
            if (name == null || !data.has("vid")) {
                socket.close(4001, "invalid session");
                return;
            }
            leave(state, socket);
            String vid = data.get("vid").getAsString();
            Map<WebSocket, String> room = rooms.computeIfAbsent(vid, v -> new LinkedHashMap<>());
            JsonArray joined = new JsonArray();
            joined.add(watcher(state, name));
            send(room.keySet(), "watching_join", joined);
            room.put(socket, name);
            roomOf.put(socket, vid);
            JsonObject ok = new JsonObject();
            ok.add("watching_list", watching(state, room.values()));
            send(List.of(socket), "join_ok", ok);
            send(room.keySet(), "info_update", info(state, vid));
        } else if (type.equals("comment") && roomOf.containsKey(socket)) {
            Map<WebSocket, String> room = rooms.get(roomOf.get(socket));
            String name = room.get(socket);
            JsonObject comment = new JsonObject();
            comment.addProperty("name", name);
            comment.add("nickname", state.users.get(name).get("nickname"));
            comment.add("content", data.get("content"));
            comment.addProperty("type", data.has("type") ? data.get("type").getAsInt() : 0);
            send(room.keySet(), "comment", comment);
        }
    }

    private void leave(State state, WebSocket socket) {
        String vid = roomOf.remove(socket);
        if (vid == null) return;
        Map<WebSocket, String> room = rooms.get(vid);
        String name = room.remove(socket);
        if (room.containsValue(name)) return;
        JsonArray left = new JsonArray();
        left.add(watcher(state, name));
        send(room.keySet(), "watching_leave", left);
        send(room.keySet(), "info_update", info(state, vid));
    }

    /** The anchor of the solo whose room is vid. */
    private static String anchor(State state, String vid) {
        for (JsonObject solo : state.solos.values()) {
            if (solo.has("vid") && solo.get("vid").getAsString().equals(vid)) return solo.get("anchor").getAsString();
        }
        return null;
    }

    /** The room's watch count and the anchor's contribution (all coins the anchor was given). */
    private JsonObject info(State state, String vid) {
        String anchor = anchor(state, vid);
        long coins = 0;
        if (anchor != null) {
            for (long c : Ranks.sums(state, anchor, "ALL").values()) coins += c;
        }
        JsonObject info = new JsonObject();
        info.addProperty("riceRoll_count", coins);
        info.addProperty("watching_count", new java.util.HashSet<>(rooms.get(vid).values()).size());
        info.addProperty("anchor_exp_progress", 0);
        return info;
    }

    private static JsonArray watching(State state, Collection<String> names) {
        JsonArray list = new JsonArray();
        for (String name : new java.util.LinkedHashSet<>(names)) list.add(watcher(state, name));
        return list;
    }

    private static JsonObject watcher(State state, String name) {
        JsonObject user = state.users.get(name);
        JsonObject w = new JsonObject();
        w.addProperty("name", name);
        w.add("nickname", user.get("nickname"));
        return w;
    }

    private static void send(Collection<WebSocket> sockets, String type, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.add("data", data);
        for (WebSocket socket : sockets) {
            if (socket.isOpen()) socket.send(frame.toString());
        }
    }
}
