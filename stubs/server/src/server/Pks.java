package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An anchor's PK as the anchors report it: started, each side in the RTC channel, the other side gone,
 * its mode (1 double, 0 single), and a revenge one side asks and the other answers; the PK a live is in
 * (getPkStat); and the PK rules. A PK between two anchors on live (a battle, started by {@link #start}) also
 * keeps each side's score and givers: a gift sent with its pkId scores for the receiving anchor's side; its PK
 * gifts (getPkGifts) are sent only inside their windows; each room is told of the start, the scores, the result
 * and the end as its custom messages (pkStart, pkScore, pkResult, pkEnd), from its own side, and of a mode
 * report (pkToggleMode), and of a revenge: the losing side is asked to decide (pkDecideRevenge) when the result
 * comes, the other side is asked when one requests it (pkRevengeApply), the requester told when it is accepted
 * (pkRevengeAccept); the buffs its sides get ({@link #buff}) go, all of them, on the PK's channel.
 */
final class Pks implements StubServer.Group {
    static final String NO_SUCH_PK = "19401";
    static final String BAD_MODE = "19402";
    static final String NO_REVENGE = "19403";
    static final String PK_GIFT_CLOSED = "19404";
    /** A battle's times (ms): the main time, then the punishment; the clients' delays after each. */
    static final long MAIN_TIME = 300_000, PUNISH_TIME = 60_000, DELAY = 3_000;
    /** Its PK gifts: 107 through the main time, 108 (the finishing blow) in its last minute. */
    static final int PK_STAR = 107, FINISHER = 108;

    private final SocketServer socket;
    private final Map<String, JsonObject> pks = new HashMap<>();
    private final Map<String, Set<String>> entered = new HashMap<>();
    /** The PKs each anchor has won. */
    private final Map<String, Integer> wins = new HashMap<>();
    private int lastBattle = 9000;

    Pks(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        String pkId = call.param("pkId") == null ? "" : call.param("pkId");
        switch (method) {
            case "getPkRules": {
                boolean anchor = "1".equals(call.param("anchor"));
                JsonArray rules = new JsonArray();
                for (JsonElement r : state.home.pkRules) {
                    if (anchor || !r.getAsJsonObject().get("anchorOnly").getAsBoolean()) {
                        rules.add(r);
                    }
                }
                return rules;
            }
            case "reportPkStart": {
                JsonObject pk = pks.computeIfAbsent(pkId, id -> newPk(id));
                pk.addProperty("status", "started");
                pk.addProperty("startedBy", name);
                return pk;
            }
            case "reportRtcEntered": {
                JsonObject pk = pks.computeIfAbsent(pkId, id -> newPk(id));
                Set<String> in = entered.computeIfAbsent(pkId, id -> new LinkedHashSet<>());
                in.add(name);
                pk.addProperty("entered", in.size());
                pk.addProperty("status", in.size() >= 2 ? "connected" : "connecting");
                return pk;
            }
            case "reportRemoteOffline": {
                JsonObject pk = known(pkId);
                Set<String> in = entered.getOrDefault(pkId, new LinkedHashSet<>());
                in.removeIf(n -> !n.equals(name));
                pk.addProperty("entered", in.size());
                pk.addProperty("status", "offline");
                return pk;
            }
            case "changePkMode": {
                JsonObject pk = known(pkId);
                String mode = call.param("mode");
                if (!"0".equals(mode) && !"1".equals(mode)) {
                    throw new StubServer.Refusal(BAD_MODE, "mode is 0 or 1");
                }
                pk.addProperty("mode", Integer.parseInt(mode));
                if (pk.has("sides")) {
                    JsonObject toggle = new JsonObject();
                    toggle.add("mode", pk.get("mode"));
                    for (JsonObject side : sides(pk)) tell(side, "pkToggleMode", toggle);
                }
                return pk;
            }
            case "requestRevenge": {
                JsonObject pk = known(pkId);
                pk.addProperty("revengeBy", name);
                pk.addProperty("revenge", "requested");
                if (pk.has("sides")) {
                    // The other anchor's room is asked, with the requester's nickname.
                    JsonObject apply = new JsonObject();
                    apply.addProperty("pkId", Integer.parseInt(pkId));
                    apply.add("otherSideNickname", state.users.get(name).get("nickname"));
                    apply.addProperty("otherSideLogoUrl", call.baseUrl + "static/avatar/" + name + ".png");
                    tell(other(pk, sideOf(pk, name)), "pkRevengeApply", apply);
                }
                return pk;
            }
            case "answerRevenge": {
                JsonObject pk = known(pkId);
                if (!pk.has("revengeBy") || pk.get("revengeBy").getAsString().equals(name)
                        || !"requested".equals(pk.get("revenge").getAsString())) {
                    throw new StubServer.Refusal(NO_REVENGE, "no revenge to answer");
                }
                pk.addProperty("revenge", "1".equals(call.param("accept")) ? "accepted" : "rejected");
                if (pk.has("sides") && "accepted".equals(pk.get("revenge").getAsString())) {
                    JsonObject accept = new JsonObject();
                    accept.addProperty("pkId", Integer.parseInt(pkId));
                    tell(sideOf(pk, pk.get("revengeBy").getAsString()), "pkRevengeAccept", accept);
                }
                return pk;
            }
            case "getPkStat": {
                // The PK the live's anchor started or entered and is still in; mode 0 and no pk when none.
                String vid = call.param("vid") == null ? "" : call.param("vid");
                String anchor = null;
                for (Map.Entry<String, JsonObject> live : state.home.lives.entrySet()) {
                    if (live.getValue().has("vid") && vid.equals(live.getValue().get("vid").getAsString())) {
                        anchor = live.getKey();
                    }
                }
                JsonObject stat = new JsonObject();
                stat.addProperty("mode", 0);
                for (JsonObject pk : pks.values()) {
                    String id = pk.get("pkId").getAsString();
                    boolean in = anchor != null && ((pk.has("startedBy") && anchor.equals(pk.get("startedBy").getAsString()))
                            || entered.getOrDefault(id, new LinkedHashSet<>()).contains(anchor));
                    if (in && pk.has("status") && !"offline".equals(pk.get("status").getAsString())) {
                        stat.addProperty("mode", pk.get("mode").getAsInt());
                        if (pk.has("sides")) {
                            stat.add("pk", side(state, call.baseUrl, pk, vid));
                            continue;
                        }
                        JsonObject side = new JsonObject();
                        side.addProperty("pkId", id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0);
                        side.addProperty("pkStatus", "4");
                        side.addProperty("yourVid", vid);
                        side.addProperty("yourName", anchor);
                        if (state.users.containsKey(anchor)) side.add("yourNickname", state.users.get(anchor).get("nickname"));
                        stat.add("pk", side);
                    }
                }
                return stat;
            }
            case "getPkGifts": {
                JsonObject pk = battle(pkId);
                JsonArray gifts = new JsonArray();
                gifts.add(pkGift(PK_STAR, pk.get("pkStartTime").getAsLong(), pk.get("pkMainEndTime").getAsLong()));
                gifts.add(pkGift(FINISHER, pk.get("pkMainEndTime").getAsLong() - 60_000, pk.get("pkMainEndTime").getAsLong()));
                return gifts;
            }
            case "getContributionUsers": {
                // The givers to one side (the anchor sent as name) of the PK, most given first.
                JsonObject side = sideOf(battle(pkId), call.param("name"));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> giver : ranked(side)) {
                    JsonObject user = giver(state, call.baseUrl, giver.getKey());
                    user.addProperty("name", giver.getKey());
                    user.add("nickname", state.users.get(giver.getKey()).get("nickname"));
                    user.addProperty("score", giver.getValue().getAsLong());
                    list.add(user);
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("count", list.size());
                page.addProperty("total", list.size());
                page.addProperty("next", 0);
                return page;
            }
            case "getServiceCurrentTime": {
                JsonObject now = new JsonObject();
                now.addProperty("currentTimestamp", System.currentTimeMillis());
                return now;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** Two anchors on live start a PK of pkType (2 a one-way PK), as their devices would; both rooms are told. Its pkId. */
    int start(State state, String left, String right, int pkType) {
        String id = String.valueOf(++lastBattle);
        JsonObject pk = newPk(id);
        long now = System.currentTimeMillis();
        pk.addProperty("pkType", pkType);
        pk.add("pkBuff", new JsonArray());
        pk.addProperty("status", "connected");
        pk.addProperty("startedBy", left);
        pk.addProperty("entered", 2);
        pk.addProperty("pkStatus", "4");
        pk.addProperty("pkChannel", "pk-" + id);
        pk.addProperty("pkStartTime", now);
        pk.addProperty("pkGuessEndTime", now + 60_000);
        pk.addProperty("pkMainEndTime", now + MAIN_TIME);
        pk.addProperty("pkDelayMainEndTime", now + MAIN_TIME + DELAY);
        pk.addProperty("pkEndTime", now + MAIN_TIME + PUNISH_TIME);
        pk.addProperty("pkDelayEndTime", now + MAIN_TIME + PUNISH_TIME + DELAY);
        JsonArray sides = new JsonArray();
        for (String anchor : new String[]{left, right}) {
            JsonObject live = state.home.lives.get(anchor);
            if (live == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, anchor + " 不在直播");
            JsonObject side = new JsonObject();
            side.addProperty("name", anchor);
            side.add("vid", live.get("vid"));
            side.addProperty("score", 0);
            side.add("givers", new JsonObject());
            sides.add(side);
        }
        pk.add("sides", sides);
        pks.put(id, pk);
        entered.put(id, new LinkedHashSet<>(List.of(left, right)));
        for (JsonObject side : sides(pk)) {
            JsonObject start = new JsonObject();
            start.addProperty("pkId", Integer.parseInt(id));
            start.add("yourVid", side.get("vid"));
            start.add("otherSideVid", other(pk, side).get("vid"));
            tell(side, "pkStart", start);
        }
        return Integer.parseInt(id);
    }

    /** A copy of the PK's state; null when there is none. */
    JsonObject get(String pkId) {
        JsonObject pk = pks.get(pkId);
        return pk == null ? null : pk.deepCopy();
    }

    /** The anchor's side gets a buff, or a debuff; the PK's channel is sent all the PK's buffs. */
    void buff(String pkId, String anchor, boolean buff) {
        JsonObject pk = battle(pkId);
        JsonObject entry = new JsonObject();
        entry.add("vid", sideOf(pk, anchor).get("vid"));
        entry.addProperty("buff", buff);
        pk.getAsJsonArray("pkBuff").add(entry);
        JsonObject data = new JsonObject();
        data.add("pkBuff", pk.get("pkBuff"));
        JsonObject message = new JsonObject();
        message.addProperty("type", "pkBuff");
        message.addProperty("data", data.toString());
        socket.publish(pk.get("pkChannel").getAsString(), message.toString());
    }

    /** The PK's main time is up: the higher score wins (1 won, 0 a draw, 2 lost) and both rooms are told. */
    void finish(String pkId) {
        JsonObject pk = battle(pkId);
        pk.addProperty("pkStatus", "5");
        List<JsonObject> sides = sides(pk);
        long difference = sides.get(0).get("score").getAsLong() - sides.get(1).get("score").getAsLong();
        if (difference != 0) wins.merge(sides.get(difference > 0 ? 0 : 1).get("name").getAsString(), 1, Integer::sum);
        for (JsonObject side : sides) {
            long mine = side.get("score").getAsLong(), theirs = other(pk, side).get("score").getAsLong();
            side.addProperty("result", mine > theirs ? 1 : mine == theirs ? 0 : 2);
            JsonObject result = new JsonObject();
            result.addProperty("pkId", Integer.parseInt(pkId));
            result.add("pkResult", side.get("result"));
            result.addProperty("yourWinNum", wins.getOrDefault(side.get("name").getAsString(), 0));
            result.addProperty("otherSideWinNum", wins.getOrDefault(other(pk, side).get("name").getAsString(), 0));
            result.addProperty("punishMaxScore", 0);
            result.addProperty("punishCurrentScore", 0);
            tell(side, "pkResult", result);
            // The losing side decides on a revenge of this PK (its id) while the PK lasts.
            if (side.get("result").getAsInt() == 2) tell(side, "pkDecideRevenge", new JsonPrimitive(pkId));
        }
    }

    /** The punishment is over: the PK is gone and both rooms are told. */
    void end(String pkId) {
        JsonObject pk = battle(pkId);
        pks.remove(pkId);
        entered.remove(pkId);
        for (JsonObject side : sides(pk)) {
            JsonObject end = new JsonObject();
            end.addProperty("pkId", Integer.parseInt(pkId));
            tell(side, "pkEnd", end);
        }
    }

    /**
     * A gift request: sent with a battle's pkId it scores cost × number for the receiving anchor's side and
     * the sender gives to that side; a PK gift is refused outside its window. Other gifts go as they are.
     */
    Object gifted(String method, StubServer.Call call, State state, StubServer.Group gifts) {
        JsonObject pk = call.param("pkId") == null ? null : pks.get(call.param("pkId"));
        if (!"sendGift".equals(method) || pk == null || !pk.has("sides")) return gifts.answer(method, call, state);
        JsonObject side = sideOf(pk, call.param("name"));
        long now = System.currentTimeMillis();
        for (JsonElement e : (JsonArray) answer("getPkGifts", call, state)) {
            JsonObject window = e.getAsJsonObject();
            if (window.get("goodsId").getAsString().equals(call.param("giftId"))
                    && (now <= window.get("availableStartTime").getAsLong() || now >= window.get("availableEndTime").getAsLong())) {
                throw new StubServer.Refusal(PK_GIFT_CLOSED, "该PK礼物现在不能赠送");
            }
        }
        Object assets = gifts.answer(method, call, state);
        String sender = state.user(call);
        long score = Gifts.gift(state.gifts, call.param("giftId")).get("cost").getAsLong() * Integer.parseInt(call.param("number"));
        side.addProperty("score", side.get("score").getAsLong() + score);
        JsonObject givers = side.getAsJsonObject("givers");
        givers.addProperty(sender, (givers.has(sender) ? givers.get(sender).getAsLong() : 0) + score);
        for (JsonObject s : sides(pk)) {
            JsonObject scores = new JsonObject();
            scores.add("fromScore", s.get("score"));
            scores.add("toScore", other(pk, s).get("score"));
            scores.add("fromRank", rank(state, call.baseUrl, s));
            scores.add("toRank", rank(state, call.baseUrl, other(pk, s)));
            tell(s, "pkScore", scores);
        }
        return assets;
    }

    /** The battle as the room vid's side sees it: its anchor left ("your"), the other right. */
    private JsonObject side(State state, String baseUrl, JsonObject pk, String vid) {
        JsonObject you = null;
        for (JsonObject s : sides(pk)) if (s.get("vid").getAsString().equals(vid)) you = s;
        JsonObject other = other(pk, you);
        JsonObject o = new JsonObject();
        o.addProperty("pkId", pk.get("pkId").getAsInt());
        o.add("pkType", pk.get("pkType"));
        for (String key : new String[]{"pkStatus", "pkChannel", "pkStartTime", "pkGuessEndTime", "pkMainEndTime",
                "pkDelayMainEndTime", "pkEndTime", "pkDelayEndTime"}) {
            o.add(key, pk.get(key));
        }
        if (you.has("result")) o.add("pkResult", you.get("result"));
        for (Map.Entry<String, JsonObject> e : Map.of("your", you, "otherSide", other).entrySet()) {
            String anchor = e.getValue().get("name").getAsString();
            o.addProperty(e.getKey() + "Vid", e.getValue().get("vid").getAsString());
            o.addProperty(e.getKey() + "Name", anchor);
            o.add(e.getKey() + "Nickname", state.users.get(anchor).get("nickname"));
            o.addProperty(e.getKey() + "Logourl", baseUrl + "static/avatar/" + anchor + ".png");
            o.add(e.getKey() + "Score", e.getValue().get("score"));
            o.addProperty(e.getKey() + "WinNum", wins.getOrDefault(anchor, 0));
            o.add(e.getKey() + "Rank", rank(state, baseUrl, e.getValue()));
        }
        o.addProperty("punishMaxScore", 0);
        o.addProperty("punishCurrentScore", 0);
        o.add("pkBuff", pk.get("pkBuff"));
        return o;
    }

    /** Tells the side's room a PK message of kind. */
    private void tell(JsonObject side, String kind, JsonElement data) {
        JsonObject message = new JsonObject();
        message.add(kind, data);
        Rooms.publish(socket, side.get("vid").getAsString(), "custom", message);
    }

    private static JsonObject pkGift(int goodsId, long start, long end) {
        JsonObject gift = new JsonObject();
        gift.addProperty("goodsId", goodsId);
        gift.addProperty("availableStartTime", start);
        gift.addProperty("availableEndTime", end);
        return gift;
    }

    /** A side's givers as its contributor avatars, most given first. */
    private static JsonArray rank(State state, String baseUrl, JsonObject side) {
        JsonArray rank = new JsonArray();
        for (Map.Entry<String, JsonElement> giver : ranked(side)) rank.add(giver(state, baseUrl, giver.getKey()));
        return rank;
    }

    private static JsonObject giver(State state, String baseUrl, String name) {
        JsonObject user = state.users.get(name);
        boolean stealth = user.has("liveStealth") && user.get("liveStealth").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("logourl", baseUrl + "static/avatar/" + name + ".png");
        o.addProperty("listStealth", stealth);
        return o;
    }

    private static List<Map.Entry<String, JsonElement>> ranked(JsonObject side) {
        List<Map.Entry<String, JsonElement>> givers = new ArrayList<>(side.getAsJsonObject("givers").entrySet());
        givers.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
        return givers;
    }

    private static List<JsonObject> sides(JsonObject pk) {
        List<JsonObject> sides = new ArrayList<>();
        for (JsonElement e : pk.getAsJsonArray("sides")) sides.add(e.getAsJsonObject());
        return sides;
    }

    private static JsonObject other(JsonObject pk, JsonObject side) {
        List<JsonObject> sides = sides(pk);
        return sides.get(0) == side ? sides.get(1) : sides.get(0);
    }

    private static JsonObject sideOf(JsonObject pk, String anchor) {
        for (JsonObject s : sides(pk)) if (s.get("name").getAsString().equals(anchor)) return s;
        throw new StubServer.Refusal(NO_SUCH_PK, anchor + " is in no side of the pk");
    }

    private JsonObject battle(String pkId) {
        JsonObject pk = known(pkId);
        if (!pk.has("sides")) throw new StubServer.Refusal(NO_SUCH_PK, "no such pk");
        return pk;
    }

    private static JsonObject newPk(String pkId) {
        JsonObject pk = new JsonObject();
        pk.addProperty("pkId", pkId);
        pk.addProperty("mode", 0);
        pk.addProperty("entered", 0);
        return pk;
    }

    private JsonObject known(String pkId) {
        JsonObject pk = pks.get(pkId);
        if (pk == null) {
            throw new StubServer.Refusal(NO_SUCH_PK, "no such pk");
        }
        return pk;
    }
}
