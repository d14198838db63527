package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** A live's activities (live/liveActivities): the live's "activities" ({title, thumb, h5}), none unless set. */
final class LiveActivities implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!"liveActivities".equals(method)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        state.user(call);
        JsonObject answer = new JsonObject();
        String anchor = Lives.anchorOf(call.param("vid"), state);
        JsonObject live = anchor == null ? null : state.home.lives.get(anchor);
        answer.add("list", live != null && live.has("activities") ? live.getAsJsonArray("activities").deepCopy() : new JsonArray());
        return answer;
    }
}
