package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** After a live: the other anchors on a live now, the most watched first. */
final class Lives implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("getRecommendUsers")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String name = state.user(call);
        List<String> anchors = new ArrayList<>();
        state.home.lives.forEach((anchor, live) -> {
            if (!anchor.equals(name) && !live.get("vid").getAsString().equals(call.param("vid"))) {
                anchors.add(anchor);
            }
        });
        anchors.sort((a, b) -> state.home.lives.get(b).get("watching").getAsInt() - state.home.lives.get(a).get("watching").getAsInt());
        JsonArray list = new JsonArray();
        for (String anchor : anchors) {
            JsonObject live = new JsonObject();
            live.add("vid", state.home.lives.get(anchor).get("vid"));
            live.add("watchingCount", state.home.lives.get(anchor).get("watching"));
            JsonObject user = new JsonObject();
            user.addProperty("name", anchor);
            user.add("nickname", state.users.get(anchor).get("nickname"));
            user.addProperty("avatar", call.baseUrl + "static/avatar/" + anchor + ".png");
            user.add("live", live);
            list.add(user);
        }
        return list;
    }
}
