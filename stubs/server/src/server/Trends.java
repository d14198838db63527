package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Trends: one published by the session's user, with its text and the addresses of its pictures or its video. */
final class Trends implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("publishTrend")) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        String name = state.user(call);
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
}
