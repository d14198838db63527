package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Splash screens in their period now, with their addresses on this server. */
final class Splash implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("fetchSplashAd")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        state.user(call);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.splashScreens) {
            JsonObject screen = e.getAsJsonObject().deepCopy();
            if (screen.get("start_time").getAsLong() <= now && now <= screen.get("end_time").getAsLong()) {
                screen.addProperty("url", call.baseUrl + screen.get("url").getAsString());
                screen.addProperty("ad_url", call.baseUrl + screen.get("ad_url").getAsString());
                list.add(screen);
            }
        }
        JsonObject info = new JsonObject();
        info.add("list", list);
        return info;
    }
}
