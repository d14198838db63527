package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Trends: one published by the session's user, with its text and the addresses of its pictures or its video; the video
 * trends before or after a trend id (all or of followed users), newest first; likes and comments on a trend.
 */
final class Trends implements StubServer.Group {
    static final String NO_TREND = "19602";
    static final int BATCH = 3;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        switch (method) {
            case "publishTrend":
                return publish(call, state, name);
            case "videoList": {
                int tid = Integer.parseInt(call.param("tid"));
                boolean newer = Boolean.parseBoolean(call.param("newer"));
                boolean followed = Boolean.parseBoolean(call.param("follow"));
                // Ids ascending when newer (the nearest after tid first), else descending from tid (0: the newest)
                List<JsonObject> chosen = new ArrayList<>();
                for (int i = 0; i < state.trends.size() && chosen.size() < BATCH; i++) {
                    JsonObject trend = state.trends.get(newer ? i : state.trends.size() - 1 - i);
                    int id = trend.get("id").getAsInt();
                    if (!trend.has("video") || (newer ? id <= tid : tid > 0 && id >= tid)) continue;
                    if (followed && !state.home.followed(name).contains(trend.get("name").getAsString())) continue;
                    chosen.add(trend);
                }
                if (newer) Collections.reverse(chosen);
                JsonArray list = new JsonArray();
                for (JsonObject trend : chosen) list.add(entity(state, call, name, trend));
                JsonObject page = new JsonObject();
                page.add("list", list);
                return page;
            }
            case "like": {
                JsonObject trend = trend(state, call);
                JsonArray likers = Clips.array(trend, "likedBy");
                if (!likers.remove(new JsonPrimitive(name))) likers.add(name);
                JsonObject info = new JsonObject();
                info.addProperty("data", likes(trend));
                return info;
            }
            case "commentList": {
                JsonObject page = new JsonObject();
                page.add("list", Clips.array(trend(state, call), "comments"));
                return page;
            }
            case "comment":
                return Clips.comment(state, call, name, trend(state, call));
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static Object publish(StubServer.Call call, State state, String name) {
        String content = call.param("content") == null ? "" : call.param("content");
        String image = call.param("image");
        String video = call.param("video");
        if (content.isEmpty() && image == null && video == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "nothing to publish");
        JsonObject trend = new JsonObject();
        trend.addProperty("id", state.trends.size() + 1);
        trend.addProperty("name", name);
        trend.addProperty("content", content);
        JsonArray images = new JsonArray();
        if (image != null) for (String url : image.split(",")) images.add(url);
        trend.add("images", images);
        if (video != null) trend.addProperty("video", video);
        trend.addProperty("time", System.currentTimeMillis());
        state.trends.add(trend);
        return new JsonObject();
    }

    /** A trend as viewer sees it: its author (followed or not), its video's address, its counts and whether viewer liked it. */
    static JsonObject entity(State state, StubServer.Call call, String viewer, JsonObject trend) {
        String owner = trend.get("name").getAsString();
        String video = trend.get("video").getAsString();
        if (!video.contains("://") && !video.startsWith("/")) video = call.baseUrl + video;
        JsonObject user = new JsonObject();
        user.addProperty("name", owner);
        user.addProperty("logoUrl", call.baseUrl + "static/avatar/" + owner + ".png");
        user.addProperty("followed", state.home.followed(viewer).contains(owner));
        JsonObject e = new JsonObject();
        e.add("tid", trend.get("id"));
        e.add("userInfo", user);
        e.addProperty("video", video);
        e.addProperty("shareUrl", video);
        e.addProperty("liked", Clips.array(trend, "likedBy").contains(new JsonPrimitive(viewer)));
        e.addProperty("likes", likes(trend));
        e.addProperty("replies", Clips.array(trend, "comments").size());
        return e;
    }

    private static int likes(JsonObject trend) {
        return (trend.has("likes") ? trend.get("likes").getAsInt() : 0) + Clips.array(trend, "likedBy").size();
    }

    private static JsonObject trend(State state, StubServer.Call call) {
        for (JsonObject trend : state.trends) {
            if (trend.get("id").getAsString().equals(call.param("tid"))) return trend;
        }
        throw new StubServer.Refusal(NO_TREND, "动态不存在");
    }
}
