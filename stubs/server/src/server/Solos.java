package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One-to-one calls. An anchor opens (startAnchorCall), is called over its channel (call) and accepts
 * or refuses a caller (replySoloCall; the refused are kept in "refused"); each side reports the solo
 * id, then joins, beats and quits it. The state is kept per session.
 */
final class Solos implements StubServer.Group {
    static final int HEARTBEAT_SECONDS = 5;
    static final String NO_SOLO = "19301";
    private final SocketServer socket;

    Solos(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        String session = call.param("sessionid");
        JsonObject solo = state.solos.get(session);
        JsonObject info = new JsonObject();
        switch (method) {
            case "startAnchorCall":
                solo = new JsonObject();
                solo.addProperty("anchor", name);
                solo.addProperty("mlId", ++state.lastSoloId);
                solo.addProperty("goneTime", Integer.parseInt(call.param("goneTime")));
                state.solos.put(session, solo);
                info.add("mlId", solo.get("mlId"));
                info.addProperty("heartBtInt", HEARTBEAT_SECONDS);
                return info;
            case "stopAnchorCall":
                opened(solo, name);
                state.solos.remove(session);
                return info;
            case "replySoloCall": {
                opened(solo, name);
                String client = call.param("clientName");
                if (!state.users.containsKey(client)) throw new StubServer.Refusal(NO_SOLO, "no such user");
                boolean accept = "1".equals(call.param("accept"));
                info.addProperty("name", name);
                info.addProperty("clientName", client);
                info.addProperty("anchor", true);
                info.addProperty("type", accept ? 1 : 0);
                info.addProperty("followed", state.home.followed(name).contains(client));
                if (accept) {
                    solo.addProperty("clientName", client);
                    solo.addProperty("soloId", solo.get("mlId").getAsString());
                    info.add("soloId", solo.get("soloId"));
                    callData(state, socket, call.baseUrl, solo, info);
                } else {
                    if (!solo.has("refused")) solo.add("refused", new JsonArray());
                    solo.getAsJsonArray("refused").add(client);
                }
                return info;
            }
            case "reportSoloId": {
                String id = call.param("soloId");
                for (JsonObject s : state.solos.values()) {
                    if (s.has("soloId") && s.get("soloId").getAsString().equals(id)
                            && (name.equals(s.get("anchor").getAsString()) || name.equals(s.get("clientName").getAsString()))) {
                        state.solos.put(session, s);
                        return info;
                    }
                }
                throw new StubServer.Refusal(NO_SOLO, "no such solo");
            }
            case "joinSolo":
                inCall(solo).addProperty("joined", true);
                return info;
            case "heartbeat":
                inCall(solo).addProperty("lastBeat", System.currentTimeMillis());
                solo.addProperty("beats", (solo.has("beats") ? solo.get("beats").getAsInt() : 0) + 1);
                return info;
            case "quitSolo":
                inCall(solo);
                state.solos.remove(session);
                return info;
            case "getSoloList":
                return list(call, state);
            case "getAttentionList":
                return attentionList(call, state, name);
            case "getOneToOneInfo":
                return card(call, state, name);
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /**
     * Another user's device calls an anchor whose solo waits for a caller: the call goes to the
     * anchor's channel as {"userCall": {"user": caller}}. Returns how many connections it reached.
     */
    static int call(State state, SocketServer socket, String caller, String anchor) {
        for (JsonObject solo : state.solos.values()) {
            if (anchor.equals(solo.get("anchor").getAsString()) && !solo.has("clientName")) {
                JsonObject user = new JsonObject();
                user.addProperty("user", caller);
                JsonObject message = new JsonObject();
                message.add("userCall", user);
                return socket.publish(SocketServer.imUser(anchor), message.toString());
            }
        }
        return 0;
    }

    private static void opened(JsonObject solo, String name) {
        if (solo == null || !solo.get("anchor").getAsString().equals(name)) {
            throw new StubServer.Refusal(NO_SOLO, "no solo open");
        }
    }

    private static JsonObject inCall(JsonObject solo) {
        if (solo == null || !solo.has("soloId")) throw new StubServer.Refusal(NO_SOLO, "not in a solo");
        return solo;
    }

    /** The anchors with a solo open from start: status 1 waiting, 3 in a call; next is -1 after the last. */
    private static JsonObject list(StubServer.Call call, State state) {
        int start = Integer.parseInt(call.param("start"));
        int count = Integer.parseInt(call.param("count"));
        List<JsonObject> open = new ArrayList<>(new LinkedHashSet<>(state.solos.values()));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(open.size(), start + count); i++) {
            String anchor = open.get(i).get("anchor").getAsString();
            JsonObject user = state.users.get(anchor);
            JsonObject e = new JsonObject();
            e.addProperty("logoUrl", call.baseUrl + "static/avatar/" + anchor + ".png");
            e.add("nickname", user.get("nickname"));
            e.add("gender", user.get("gender"));
            e.add("birthday", user.get("birthday"));
            e.addProperty("status", open.get(i).has("clientName") ? 3 : 1);
            list.add(e);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", start + list.size() < open.size() ? start + list.size() : -1);
        return page;
    }

    /**
     * What either side of an accepted call needs to enter it: the room's video id, the TRTC room (the
     * solo's number), the anchor's CDN address and the room chat's host and port (this socket).
     */
    static void callData(State state, SocketServer socket, String baseUrl, JsonObject solo, JsonObject info) {
        String host = java.net.URI.create(baseUrl).getHost();
        String id = solo.get("soloId").getAsString();
        info.addProperty("vid", "solo-" + id);
        info.addProperty("channelId", String.valueOf(100000 + solo.get("mlId").getAsInt()));
        info.addProperty("pushUrl", "rtmp://" + host + "/solo/" + id);
        info.addProperty("chatIp", host);
        info.addProperty("chatPort", socket.port());
        solo.add("vid", info.get("vid"));
    }

    /** The anchor opens solo mode on another device of its own: a new session of the anchor with an open solo. */
    static String open(State state, String anchor) {
        String session = state.issue(anchor);
        JsonObject solo = new JsonObject();
        solo.addProperty("anchor", anchor);
        solo.addProperty("mlId", ++state.lastSoloId);
        state.solos.put(session, solo);
        return session;
    }

    /**
     * The anchor, in a solo opened on its device, accepts the caller: the caller's side of the call
     * (the anchor's name and card, anchor false), as the caller's device is given it.
     */
    static JsonObject accept(State state, SocketServer socket, String baseUrl, String anchor, String caller) {
        JsonObject solo = state.solos.get(open(state, anchor));
        solo.addProperty("clientName", caller);
        solo.addProperty("soloId", solo.get("mlId").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("name", anchor);
        info.addProperty("clientName", caller);
        info.addProperty("logoUrl", baseUrl + "static/avatar/" + anchor + ".png");
        info.add("soloId", solo.get("soloId"));
        info.addProperty("type", 1);
        info.addProperty("anchor", false);
        info.addProperty("followed", state.home.followed(caller).contains(anchor));
        callData(state, socket, baseUrl, solo, info);
        return info;
    }

    /** The followed anchors with a solo open, a page from start: logourl, nickname, status. */
    private static JsonObject attentionList(StubServer.Call call, State state, String name) {
        java.util.Set<String> followed = state.home.followed(name);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject s : new LinkedHashSet<>(state.solos.values())) {
            if (followed.contains(s.get("anchor").getAsString())) open.add(s);
        }
        int start = Integer.parseInt(call.param("start"));
        int count = Integer.parseInt(call.param("count"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(open.size(), start + count); i++) {
            JsonObject e = card(call, state, open.get(i).get("anchor").getAsString());
            e.addProperty("status", open.get(i).has("clientName") ? 3 : 1);
            list.add(e);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", start + list.size() < open.size() ? start + list.size() : -1);
        return page;
    }

    /** A user's one-to-one card; status 1 with a solo waiting, 3 in a call, 0 with none open. */
    private static JsonObject card(StubServer.Call call, State state, String name) {
        JsonObject user = state.users.get(name);
        JsonObject e = new JsonObject();
        e.addProperty("logourl", call.baseUrl + "static/avatar/" + name + ".png");
        e.add("nickname", user.get("nickname"));
        e.addProperty("gender", user.has("gender") ? user.get("gender").getAsString() : "");
        if (user.has("birthday")) e.add("birthday", user.get("birthday"));
        int status = 0;
        for (JsonObject s : state.solos.values()) {
            if (s.get("anchor").getAsString().equals(name)) status = Math.max(status, s.has("clientName") ? 3 : 1);
        }
        e.addProperty("status", status);
        return e;
    }
}
