package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Mic and PK heartbeats: each answers how many beats the user has sent for that live so far. */
final class Heartbeats implements StubServer.Group {
    private final Map<String, Integer> beats = new HashMap<>();

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("mic") && !method.equals("pk")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String name = state.user(call);
        String vid = call.param("vid") == null ? "" : call.param("vid");
        int count = beats.merge(method + "/" + name + "/" + vid, 1, Integer::sum);
        JsonObject info = new JsonObject();
        info.addProperty("vid", vid);
        info.addProperty("beats", count);
        return info;
    }
}
