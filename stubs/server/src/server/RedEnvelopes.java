package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * A live's hot red envelopes, kept in the live's "redEnvelopes" by code: coin (all), left, shares
 * (how many may grab), endTime (when it opens, ms), grabs {user: {amount, time}}. One is sent to the
 * room by send (another user's device); live/grabRedEnvelope takes a share of what is left, once a
 * user (the last share takes all that is left). Each grab publishes the envelope's coins left as
 * redEnvelopUpdate; the last one also publishes its grabs (a redEnvelope frame) naming the luckiest.
 */
final class RedEnvelopes implements StubServer.Group {
    static final String NO_SUCH_ENVELOPE = "19601";
    static final String NOT_OPEN = "19602";
    static final String ALL_TAKEN = "19603";
    static final String GRABBED = "19604";
    private static final Random RANDOM = new Random();
    private final SocketServer socket;

    RedEnvelopes(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        switch (method) {
            case "grabRedEnvelope": {
                String name = state.user(call);
                JsonObject envelope = envelope(call, state);
                JsonObject grabs = envelope.getAsJsonObject("grabs");
                if (System.currentTimeMillis() < envelope.get("endTime").getAsLong()) throw new StubServer.Refusal(NOT_OPEN, "红包还未开启");
                if (grabs.has(name)) throw new StubServer.Refusal(GRABBED, "已经抢过这个红包");
                long left = envelope.get("left").getAsLong();
                int sharesLeft = envelope.get("shares").getAsInt() - grabs.size();
                if (left <= 0 || sharesLeft <= 0) throw new StubServer.Refusal(ALL_TAKEN, "红包已被抢完");
                // At least 1 coin; at most twice the even share of what is left, keeping 1 for each later share
                long amount = sharesLeft == 1 ? left
                        : Math.max(1, Math.min(left - (sharesLeft - 1), 1 + RANDOM.nextInt((int) Math.max(1, 2 * left / sharesLeft))));
                JsonObject grab = new JsonObject();
                grab.addProperty("amount", amount);
                grab.addProperty("time", System.currentTimeMillis());
                grabs.add(name, grab);
                left -= amount;
                if (sharesLeft == 1) left = 0;
                envelope.addProperty("left", left);
                JsonObject user = state.users.get(name);
                user.addProperty("ecoin", (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) + amount);
                JsonObject message = new JsonObject();
                message.add("redEnvelopUpdate", message(envelope, left, call.baseUrl));
                Rooms.publish(socket, call.param("vid"), "custom", message);
                if (left == 0) Rooms.publish(socket, call.param("vid"), "redEnvelope", grabs(envelope, state, call.baseUrl));
                JsonObject answer = new JsonObject();
                answer.addProperty("amount", amount);
                answer.addProperty("left", left);
                return answer;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** from sends an envelope of coin coins in shares shares, opening in seconds, to the live vid; its code. */
    static String send(State state, SocketServer socket, String baseUrl, String vid, String from, long coin, int shares, int seconds) {
        String anchor = Lives.anchorOf(vid, state);
        if (anchor == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "直播已结束");
        JsonObject live = state.home.lives.get(anchor);
        if (!live.has("redEnvelopes")) live.add("redEnvelopes", new JsonObject());
        JsonObject envelopes = live.getAsJsonObject("redEnvelopes");
        String code = vid + "-" + (envelopes.size() + 1);
        long now = System.currentTimeMillis();
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("from", from);
        envelope.addProperty("coin", coin);
        envelope.addProperty("left", coin);
        envelope.addProperty("shares", shares);
        envelope.addProperty("time", now);
        envelope.addProperty("duration", seconds);
        envelope.addProperty("endTime", now + seconds * 1000L);
        envelope.add("grabs", new JsonObject());
        JsonObject user = state.users.get(from);
        envelope.addProperty("title", (user == null ? from : user.get("nickname").getAsString()) + "的红包");
        envelopes.add(code, envelope);
        JsonObject message = new JsonObject();
        message.add("redEnvelop", message(envelope, coin, baseUrl));
        Rooms.publish(socket, vid, "custom", message);
        return code;
    }

    /** The envelope as the room is told it (the fields of the app's ChatMessageEntity.RedEnvelop), coin being what is left. */
    private static JsonObject message(JsonObject envelope, long coin, String baseUrl) {
        JsonObject m = new JsonObject();
        m.add("code", envelope.get("code"));
        m.addProperty("coin", coin);
        m.addProperty("logoUrl", baseUrl + "static/avatar/" + envelope.get("from").getAsString() + ".png");
        m.add("time", envelope.get("time"));
        m.add("title", envelope.get("title"));
        m.addProperty("type", 1);
        m.add("duration", envelope.get("duration"));
        m.add("endTime", envelope.get("endTime"));
        m.add("multiple", envelope.get("shares"));
        m.addProperty("unit", "金币");
        return m;
    }

    /** An envelope's grabs as the room is told them (the app's LiveStudioRedEnvelopeInfo), the first largest one the best. */
    private static JsonArray grabs(JsonObject envelope, State state, String baseUrl) {
        JsonArray list = new JsonArray();
        JsonObject best = null;
        for (Map.Entry<String, JsonElement> g : envelope.getAsJsonObject("grabs").entrySet()) {
            JsonObject user = state.users.get(g.getKey());
            JsonObject info = new JsonObject();
            info.add("id", envelope.get("code"));
            info.addProperty("htp", 1);
            info.add("title", envelope.get("title"));
            info.addProperty("logo", baseUrl + "static/avatar/" + envelope.get("from").getAsString() + ".png");
            info.add("htm", envelope.get("time"));
            info.addProperty("userName", g.getKey());
            info.addProperty("userNickname", user == null ? g.getKey() : user.get("nickname").getAsString());
            info.addProperty("userAvatar", baseUrl + "static/avatar/" + g.getKey() + ".png");
            info.add("amount", g.getValue().getAsJsonObject().get("amount"));
            info.addProperty("isBest", false);
            if (best == null || info.get("amount").getAsLong() > best.get("amount").getAsLong()) best = info;
            list.add(info);
        }
        if (best != null) best.addProperty("isBest", true);
        return list;
    }

    private static JsonObject envelope(StubServer.Call call, State state) {
        String anchor = Lives.anchorOf(call.param("vid"), state);
        JsonObject live = anchor == null ? null : state.home.lives.get(anchor);
        JsonObject envelopes = live == null ? null : live.getAsJsonObject("redEnvelopes");
        JsonObject envelope = envelopes == null || call.param("code") == null ? null : envelopes.getAsJsonObject(call.param("code"));
        if (envelope == null) throw new StubServer.Refusal(NO_SUCH_ENVELOPE, "没有这个红包");
        return envelope;
    }
}
