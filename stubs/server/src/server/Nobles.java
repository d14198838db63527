package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** The VIP centre: each noble level with its privileges (shown when the level has them), and the caller's noble. */
final class Nobles implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (method.equals("openNoble")) return open(call, state);
        if (!method.equals("getVipCenterInfo")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject member = state.home.nobles.get(state.user(call));
        JsonArray levels = new JsonArray();
        for (JsonElement e : state.home.nobleLevels) {
            JsonObject level = e.getAsJsonObject().deepCopy();
            for (JsonElement node : level.getAsJsonArray("nodes")) {
                JsonObject n = node.getAsJsonObject();
                n.addProperty("show", level.get("noble_level").getAsInt() >= n.remove("level").getAsInt());
            }
            levels.add(level);
        }
        JsonObject info = new JsonObject();
        info.add("noble_list", levels);
        info.addProperty("noble_level", member == null ? 0 : member.get("level").getAsInt());
        info.addProperty("noble_end_time", member == null ? ""
                : LocalDate.now().plusDays(member.get("daysLeft").getAsLong()).toString());
        info.addProperty("continued", member == null ? 0 : member.get("continued").getAsInt());
        return info;
    }

    /** A noble level for its coins a month, off the caller's ecoin; renewing adds a month to the level held. */
    private static JsonObject open(StubServer.Call call, State state) {
        String name = state.user(call);
        int level = Integer.parseInt(call.param("nobleLevel"));
        JsonObject chosen = null;
        for (JsonElement e : state.home.nobleLevels) {
            if (e.getAsJsonObject().get("noble_level").getAsInt() == level) chosen = e.getAsJsonObject();
        }
        if (chosen == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such noble");
        JsonObject user = state.users.get(name);
        long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - chosen.get("ecoin").getAsLong();
        if (balance < 0) throw new StubServer.Refusal(Gifts.ECOIN_NOT_ENOUGH, "余额不足");
        user.addProperty("ecoin", balance);
        JsonObject member = state.home.nobles.get(name);
        boolean renew = member != null && member.get("level").getAsInt() == level;
        JsonObject now = new JsonObject();
        now.addProperty("level", level);
        now.addProperty("daysLeft", (renew ? member.get("daysLeft").getAsLong() : 0) + 30);
        now.addProperty("continued", "1".equals(call.param("continued")) ? 1 : 0);
        state.home.nobles.put(name, now);
        JsonObject result = new JsonObject();
        result.addProperty("status", true);
        result.addProperty("nobleLevel", level);
        return result;
    }
}
