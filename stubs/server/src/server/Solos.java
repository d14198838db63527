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
                    solo.addProperty("soloId", "solo" + solo.get("mlId").getAsInt());
                    info.add("soloId", solo.get("soloId"));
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
                return info;
            case "quitSolo":
                inCall(solo);
                state.solos.remove(session);
                return info;
            case "getSoloList":
                return list(call, state);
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
            e.add("gender", user.get("sex"));
            e.add("birthday", user.get("birthday"));
            e.addProperty("status", open.get(i).has("clientName") ? 3 : 1);
            list.add(e);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", start + list.size() < open.size() ? start + list.size() : -1);
        return page;
    }
}
