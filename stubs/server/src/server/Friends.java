package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The make-friend page: users by gender (1 women, 2 men, 3 all), and the hot spots whose live is on. */
final class Friends implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        switch (method) {
            case "seekUsersByGender":
                return seekUsers(call, state, name);
            case "hotSpots": {
                JsonArray spots = new JsonArray();
                for (JsonObject spot : state.home.hotSpots) {
                    if (state.home.lives.values().stream().anyMatch(l -> l.get("vid").equals(spot.get("vid")))) spots.add(spot);
                }
                return spots;
            }
            case "quickJoin": {
                // The posts published to the cycles and the cycles' ids; no trends are kept here.
                JsonObject join = new JsonObject();
                JsonArray cycles = Cycles.withPosts(state);
                join.addProperty("cycleIncr", cycles.size());
                join.add("cycleTopicIds", cycles);
                join.addProperty("trendsIncr", 0);
                return join;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static JsonObject seekUsers(StubServer.Call call, State state, String name) {
        int gender = Integer.parseInt(call.params.getOrDefault("gender", "3"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : state.users.values()) {
            boolean cancelled = user.has("cancelled") && user.get("cancelled").getAsBoolean();
            int g = user.has("gender") ? user.get("gender").getAsInt() : 0;
            if (!user.get("name").getAsString().equals(name) && !cancelled && (gender == 3 || g == gender)) {
                found.add(user);
            }
        }
        int start = Integer.parseInt(call.params.getOrDefault("start", "0"));
        int count = Integer.parseInt(call.params.getOrDefault("count", "20"));
        JsonArray list = new JsonArray();
        for (JsonObject user : found.subList(Math.min(start, found.size()), Math.min(start + count, found.size()))) {
            String n = user.get("name").getAsString();
            JsonObject bean = new JsonObject();
            bean.addProperty("name", n);
            bean.add("nickname", user.get("nickname"));
            bean.addProperty("logourl", call.baseUrl + "static/avatar/" + n + ".png");
            JsonObject live = state.home.lives.get(n);
            bean.addProperty("living", live != null);
            if (live != null) bean.add("vid", live.get("vid"));
            list.add(bean);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("count", list.size());
        page.addProperty("total", found.size());
        page.addProperty("next", start + count < found.size() ? start + count : -1);
        return page;
    }
}
