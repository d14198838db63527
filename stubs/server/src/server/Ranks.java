package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat group: a receiver's contributor ranking summed from the gift records (ALL, DAY, WEEK,
 * YEAR), the page size of each ranking type (the rows of its longest ranking, up to 20), what it
 * takes to pass a contributor, and each user's blacklist.
 */
final class Ranks implements StubServer.Group {
    static final String[] TYPES = {"ALL", "DAY", "WEEK", "YEAR"};
    /** The most rows a ranking page holds. */
    static final int PAGE = 20;
    private static final long DAY = 24L * 3600 * 1000;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String asker = state.user(call);
        switch (method) {
            case "getContributors":
                state.displaySurpass.put(asker, Integer.parseInt(call.params.getOrDefault("displaySurpass", "0")));
                return contributors(call, state, asker);
            case "getContributionNum": {
                JsonArray rankNum = new JsonArray();
                for (int i = 0; i < TYPES.length; i++) {
                    JsonObject n = new JsonObject();
                    n.addProperty("type", i);
                    n.addProperty("count", longest(state, TYPES[i]));
                    rankNum.add(n);
                }
                JsonObject o = new JsonObject();
                o.add("rankNum", rankNum);
                return o;
            }
            case "getSpikeContributionInfo": {
                String receiver = call.param("anchorName");
                JsonObject anchor = state.users.get(receiver);
                if (anchor == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such user");
                Map<String, Long> sums = sums(state, receiver, call.param("type"));
                long need = sums.getOrDefault(call.param("rankName"), 0L) - sums.getOrDefault(asker, 0L) + 1;
                JsonObject user = state.users.get(asker);
                JsonObject o = new JsonObject();
                o.addProperty("anchorNickname", anchor.get("nickname").getAsString());
                o.addProperty("needEcoin", String.valueOf(Math.max(need, 1)));
                o.addProperty("currentEcoin", String.valueOf(user.has("ecoin") ? user.get("ecoin").getAsLong() : 0));
                return o;
            }
            case "addToBlacklist":
            case "removeFromBlacklist": {
                String name = call.param("name");
                if (name == null || !state.users.containsKey(name)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such user");
                if (method.equals("addToBlacklist")) state.blacklist(asker).add(name);
                else state.blacklist(asker).remove(name);
                JsonObject o = new JsonObject();
                o.addProperty("data", state.blacklist(asker).contains(name));
                return o;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** The coins each sender gave the receiver in the period, most first. */
    static Map<String, Long> sums(State state, String receiver, String type) {
        int days = "DAY".equals(type) ? 1 : "WEEK".equals(type) ? 7 : "YEAR".equals(type) ? 365 : -1;
        long since = days < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject g : state.giftRecords) {
            if (g.get("receiver").getAsString().equals(receiver) && g.get("time").getAsLong() >= since) {
                sums.merge(g.get("sender").getAsString(), g.get("coins").getAsLong(), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Long> ranked = new LinkedHashMap<>();
        sorted.forEach(e -> ranked.put(e.getKey(), e.getValue()));
        return ranked;
    }

    /** What a page of the period's rankings holds: the rows of its longest ranking, up to PAGE. */
    private static int longest(State state, String type) {
        int rows = 0;
        for (JsonObject g : state.giftRecords) rows = Math.max(rows, sums(state, g.get("receiver").getAsString(), type).size());
        return Math.min(rows, PAGE);
    }

    /** A page (start, count) of the receiver's ranking, with the asker's own place and score. */
    private static JsonObject contributors(StubServer.Call call, State state, String asker) {
        Map<String, Long> sums = sums(state, call.param("name"), call.param("type"));
        List<String> senders = new ArrayList<>(sums.keySet());
        int start = Integer.parseInt(call.params.getOrDefault("start", "0"));
        int count = Integer.parseInt(call.params.getOrDefault("count", "20"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(senders.size(), start + count); i++) {
            String name = senders.get(i);
            JsonObject sender = state.users.get(name);
            JsonObject user = new JsonObject();
            user.addProperty("name", name);
            user.addProperty("nickname", sender == null ? name : sender.get("nickname").getAsString());
            user.addProperty("logoUrl", call.baseUrl + "static/avatar/" + name + ".png");
            user.addProperty("stealth", state.stealth.contains(name));
            JsonObject row = new JsonObject();
            row.add("user", user);
            list.add(row);
        }
        JsonObject users = new JsonObject();
        users.add("list", list);
        users.addProperty("next", start + list.size() < senders.size() ? start + list.size() : 0);
        users.addProperty("count", list.size());
        users.addProperty("total", senders.size());
        int rank = senders.indexOf(asker) + 1;
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.addProperty("rank", rank);
        o.addProperty("rankScore", rank > 0 ? sums.get(asker) : 0);
        o.addProperty("rankDesc", rank == 0 ? "" : rank == 1 ? "第1名"
                : "第" + rank + "名 距上一名还差" + (sums.get(senders.get(rank - 2)) - sums.get(asker) + 1));
        return o;
    }
}
