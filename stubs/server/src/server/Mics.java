package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Link mics an anchor ends: each mic id is ended once, by the user who asks first, in the live it was in. */
final class Mics implements StubServer.Group {
    static final String MIC_ENDED = "19501";

    private final Map<String, JsonObject> ended = new HashMap<>();

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("stopMic")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String name = state.user(call);
        String micId = call.param("micId") == null ? "" : call.param("micId");
        if (ended.containsKey(micId)) {
            throw new StubServer.Refusal(MIC_ENDED, "mic already ended");
        }
        JsonObject mic = new JsonObject();
        mic.addProperty("micId", micId);
        mic.addProperty("vid", call.param("vid"));
        mic.addProperty("endedBy", name);
        ended.put(micId, mic);
        return mic;
    }
}
