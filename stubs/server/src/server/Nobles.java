package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** The VIP centre: each noble level with its privileges (shown when the level has them), and the caller's noble. */
final class Nobles implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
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
}
