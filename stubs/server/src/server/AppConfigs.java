package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The app config: the home menu, and the bottom icons in their period now, with their addresses on this server. */
final class AppConfigs implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("appConfig")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        long now = System.currentTimeMillis();
        JsonArray icons = new JsonArray();
        for (JsonElement e : state.home.bottomIcons) {
            JsonObject icon = e.getAsJsonObject().deepCopy();
            if (icon.get("startTime").getAsLong() <= now && now <= icon.get("endTime").getAsLong()) {
                icon.addProperty("icon", call.baseUrl + icon.get("icon").getAsString());
                icons.add(icon);
            }
        }
        JsonObject info = new JsonObject();
        info.add("homeMenu", state.home.homeMenu);
        info.add("bottomico", icons);
        return info;
    }
}
