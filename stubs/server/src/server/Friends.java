package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The make-friend page: users by gender (1 women, 2 men, 3 all) with their trends counts; the hot spots (1 a cycle post,
 * 2 a live while it is on, 3 a trend) whose target is there; quick join: the cycles with posts, and the posts and trends
 * of the last day with three pictures of each.
 */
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
                    int type = spot.get("type").getAsInt();
                    boolean there = type == 1 ? state.products.stream().anyMatch(p -> p.get("id").equals(spot.get("id")))
                            : type == 2 ? state.home.lives.values().stream().anyMatch(l -> l.get("vid").equals(spot.get("vid")))
                            : state.trends.stream().anyMatch(t -> t.get("id").equals(spot.get("id")));
                    if (there) spots.add(spot);
                }
                return spots;
            }
            case "quickJoin": {
                long dayAgo = System.currentTimeMillis() - 24 * 3600_000L;
                JsonObject join = new JsonObject();
                JsonArray cyclePics = new JsonArray();
                int posts = 0;
                for (int i = state.products.size() - 1; i >= 0; i--) {
                    JsonObject post = state.products.get(i);
                    if (!post.has("createTimestamp") || post.get("createTimestamp").getAsLong() * 1000 < dayAgo) continue;
                    posts++;
                    if (cyclePics.size() < 3) cyclePics.add(post.get("coverUrl"));
                }
                join.addProperty("cycleIncr", posts);
                join.add("cyclePics", cyclePics);
                join.add("cycleTopicIds", Cycles.withPosts(state));
                JsonArray trendsPics = new JsonArray();
                int trends = 0;
                for (int i = state.trends.size() - 1; i >= 0; i--) {
                    JsonObject trend = state.trends.get(i);
                    if (trend.get("time").getAsLong() < dayAgo) continue;
                    trends++;
                    for (com.google.gson.JsonElement image : trend.getAsJsonArray("images")) {
                        if (trendsPics.size() < 3) trendsPics.add(image);
                    }
                }
                join.addProperty("trendsIncr", trends);
                join.add("trendsPics", trendsPics);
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
            if (user.has("location")) bean.add("location", user.get("location"));
            bean.addProperty("living", live != null);
            bean.addProperty("trendsCount", state.trends.stream().filter(t -> t.get("name").getAsString().equals(n)).count());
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
