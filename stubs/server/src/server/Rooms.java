package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The live rooms' message channels on the socket: one per live, named in watchStart's answer. A frame
 * is {"type": custom|comment|join|leave|watchers|realtime|gift|shutUpList, "data": ...}; a custom message is one
 * object with a field per kind (liveFinish, kickUser, giftAward, levelMessage ...).
 */
final class Rooms {
    private Rooms() {
    }

    /** The channel of the live vid. */
    static String channel(String vid) {
        return "live-" + vid;
    }

    /** Publishes a frame of type with data to the room vid; how many connections it reached. */
    static int publish(SocketServer socket, String vid, String type, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.add("data", data);
        return socket.publish(channel(vid), frame.toString());
    }

    /** The anchor ends the live: it is kept among the ended ones and its room is told. */
    static int end(State state, SocketServer socket, String anchor) {
        JsonObject live = state.home.endLive(anchor);
        if (live == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "不在直播");
        String vid = live.get("vid").getAsString();
        JsonObject message = new JsonObject();
        message.addProperty("liveFinish", vid);
        return publish(socket, vid, "custom", message);
    }

    /** A gift's award of ecoin coins to the user in the live vid: the user's coins grow (whole coins) and the room is told. */
    static int award(State state, SocketServer socket, String vid, String user, String ecoin) {
        if (Lives.anchorOf(vid, state) == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "直播已结束");
        JsonObject winner = state.users.get(user);
        winner.addProperty("ecoin", (winner.has("ecoin") ? winner.get("ecoin").getAsLong() : 0) + (long) Double.parseDouble(ecoin));
        JsonObject award = new JsonObject();
        award.addProperty("name", user);
        award.addProperty("ecoin", ecoin);
        JsonObject message = new JsonObject();
        message.add("giftAward", award);
        return publish(socket, vid, "custom", message);
    }

    /** The anchor, or one of the anchor's room managers, kicks the user out of the live vid. */
    static int kick(State state, SocketServer socket, String by, String vid, String user) {
        String anchor = Lives.anchorOf(vid, state);
        if (anchor == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "直播已结束");
        JsonObject managers = state.guard.getAsJsonObject("managers");
        JsonArray list = managers.has(anchor) ? managers.getAsJsonArray(anchor) : new JsonArray();
        if (!by.equals(anchor) && !list.contains(new JsonPrimitive(by))) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "没有权限");
        }
        JsonObject kicked = new JsonObject();
        kicked.addProperty("name", user);
        kicked.addProperty("sys_msg", state.users.get(user).get("nickname").getAsString() + " 被踢出直播间");
        JsonObject message = new JsonObject();
        message.add("kickUser", kicked);
        return publish(socket, vid, "custom", message);
    }

    /** The seats a live shows: the first places of its anchor's day rank. */
    static final int SEATS = 3;

    /** After a gift request: a gift sent in a live tells its room the seats' holders now (the anchor's day rank), and shows them. */
    static Object seats(SocketServer socket, String method, StubServer.Call call, State state, Object answer) {
        String anchor = "sendGift".equals(method) && call.param("vid") != null ? Lives.anchorOf(call.param("vid"), state) : null;
        if (anchor == null) return answer;
        JsonArray ranks = new JsonArray();
        for (String name : Ranks.sums(state, anchor, "DAY").keySet()) {
            if (ranks.size() == SEATS) break;
            JsonObject user = new JsonObject();
            user.addProperty("name", name);
            user.add("nickname", state.users.get(name).get("nickname"));
            user.addProperty("logoUrl", call.baseUrl + "static/avatar/" + name + ".png");
            user.addProperty("stealth", state.stealth.contains(name));
            JsonObject seat = new JsonObject();
            seat.add("user", user);
            seat.addProperty("index", ranks.size() + 1);
            ranks.add(seat);
        }
        JsonObject changed = new JsonObject();
        changed.add("userRanks", ranks);
        JsonObject shown = new JsonObject();
        shown.addProperty("showSeat", ranks.size() > 0);
        JsonObject message = new JsonObject();
        message.add("grabSeatChanged", changed);
        message.add("recorderSeatChange", shown);
        publish(socket, call.param("vid"), "custom", message);
        return answer;
    }

    /**
     * The room vid's real-time information, to its anchor: how many watch it, the rice balls (the coins given to
     * the anchor since the live began) and the anchor's progress bar (its tasks done, in percent).
     */
    static int realTime(State state, SocketServer socket, String vid) {
        String anchor = Lives.anchorOf(vid, state);
        if (anchor == null) return 0;
        JsonObject live = state.home.lives.get(anchor);
        long coins = riceBalls(state, anchor, live.has("startTime") ? live.get("startTime").getAsLong() : 0);
        java.util.Set<String> watching = state.roomChat.watchers.get(vid);
        JsonObject info = new JsonObject();
        info.addProperty("watchingUserCount", watching == null ? 0 : watching.size());
        info.addProperty("riceBallCount", coins);
        info.addProperty("alp", Tasks.anchorProgress(state, anchor));
        return publish(socket, vid, "realtime", info);
    }

    /** The coins given to the anchor since start (epoch millis): a live's rice balls. */
    static long riceBalls(State state, String anchor, long start) {
        long coins = 0;
        for (JsonObject g : state.giftRecords) {
            if (g.get("receiver").getAsString().equals(anchor) && g.get("time").getAsLong() >= start) coins += g.get("coins").getAsLong();
        }
        return coins;
    }

    /**
     * After a gift request: a gift sent in a live (its vid) plays in the room, as a gift of its sender (a stealth
     * sender as 神秘人, without name or avatar), and the room's rice balls are told again.
     */
    static Object gifted(SocketServer socket, String method, StubServer.Call call, State state, Object answer) {
        String vid = call.param("vid");
        if (!"sendGift".equals(method) || vid == null || Lives.anchorOf(vid, state) == null) return answer;
        String name = state.user(call);
        JsonObject user = state.users.get(name);
        JsonObject gift = Gifts.gift(state.gifts, call.param("giftId"));
        JsonObject sent = new JsonObject();
        boolean stealth = user.has("liveStealth") && user.get("liveStealth").getAsBoolean();
        sent.addProperty("ls", stealth);
        if (stealth) {
            sent.addProperty("nickname", RoomChat.MASK);
        } else {
            sent.addProperty("name", name);
            sent.add("nickname", user.get("nickname"));
            sent.addProperty("avatar", call.baseUrl + "static/avatar/" + name + ".png");
        }
        sent.addProperty("giftId", gift.get("id").getAsString());
        sent.addProperty("gtp", gift.get("type").getAsString());
        sent.add("giftName", gift.get("name"));
        sent.addProperty("giftCount", call.param("number"));
        JsonArray gifts = new JsonArray();
        gifts.add(sent);
        publish(socket, vid, "gift", gifts);
        realTime(state, socket, vid);
        return answer;
    }

    /**
     * A user's level rose (levelType 1 the user level, 2 the VIP level): it is kept, and told to the user's own live
     * and to the lives the user watches, as a whole-room level message.
     */
    static int levelUp(State state, SocketServer socket, String name, int levelType, int level) {
        JsonObject user = state.users.get(name);
        user.addProperty(levelType == 2 ? "vipLevel" : "userLevel", level);
        JsonObject html = new JsonObject();
        html.addProperty("string", user.get("nickname").getAsString() + (levelType == 2 ? " 的VIP等级升到了 " : " 升到了 ") + level + " 级");
        JsonArray msgHtml = new JsonArray();
        msgHtml.add(html);
        JsonObject levelMessage = new JsonObject();
        levelMessage.addProperty("name", name);
        levelMessage.addProperty("levelType", levelType);
        levelMessage.addProperty("level", level);
        levelMessage.addProperty("isWholeRoom", true);
        levelMessage.addProperty("isAnimation", true);
        levelMessage.add("msgHtml", msgHtml);
        JsonObject message = new JsonObject();
        message.add("levelMessage", levelMessage);
        int told = 0;
        for (java.util.Map.Entry<String, JsonObject> live : state.home.lives.entrySet()) {
            String vid = live.getValue().get("vid").getAsString();
            java.util.Set<String> watching = state.roomChat.watchers.get(vid);
            if (live.getKey().equals(name) || (watching != null && watching.contains(name))) told += publish(socket, vid, "custom", message);
        }
        return told;
    }

    /** After a guard request: a guard bought (buyGuard) of an anchor on a live tells its room, with the tier held. */
    static Object guardian(SocketServer socket, String method, StubServer.Call call, State state, Object answer) {
        String anchor = call.param("anchorId");
        JsonObject live = anchor == null ? null : state.home.lives.get(anchor);
        if (!"buyGuard".equals(method) || live == null) return answer;
        String name = state.user(call);
        JsonObject guardian = new JsonObject();
        guardian.addProperty("userName", name);
        guardian.add("nickname", state.users.get(name).get("nickname"));
        guardian.addProperty("isAdvance", false);
        guardian.add("guardianType", state.guard.getAsJsonObject("guards").getAsJsonObject(anchor).get(name));
        JsonObject message = new JsonObject();
        message.add("becomeGuardian", guardian);
        publish(socket, live.get("vid").getAsString(), "custom", message);
        return answer;
    }
}
