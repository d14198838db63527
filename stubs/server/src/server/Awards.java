package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The new-user award: a user's untaken awards are listed under the user's "newUserAward"
 * ({awardType, title, ecoin}); getAwardList lists those of the asked type until requestAward takes
 * them, which adds their coins to the user's.
 */
final class Awards implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("getAwardList") && !method.equals("requestAward")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject user = state.users.get(state.user(call));
        String type = call.param("awardType");
        JsonArray held = user.has("newUserAward") ? user.getAsJsonArray("newUserAward") : new JsonArray();
        JsonArray asked = new JsonArray();
        for (JsonElement award : held) {
            if (award.getAsJsonObject().get("awardType").getAsString().equals(type)) asked.add(award);
        }
        if (method.equals("getAwardList")) return asked;
        if (asked.isEmpty()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "没有可领取的奖励");
        long coins = user.has("ecoin") ? user.get("ecoin").getAsLong() : 0;
        for (JsonElement award : asked) {
            held.remove(award);
            coins += award.getAsJsonObject().get("ecoin").getAsLong();
        }
        user.addProperty("ecoin", coins);
        JsonObject o = new JsonObject();
        o.addProperty("ecoin", coins);
        return o;
    }
}
