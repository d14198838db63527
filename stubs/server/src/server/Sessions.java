package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Signing in again with the account and the session key of an earlier sign-in. */
final class Sessions implements StubServer.Group {
    static final String SESSION_KEY_INVALID = "19002";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("loginWithSession")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String account = call.param("account");
        String key = call.param("sessionKey");
        for (JsonObject user : state.users.values()) {
            JsonElement a = user.get("account");
            JsonElement k = user.get("sessionKey");
            if (a != null && k != null && a.getAsString().equals(account) && k.getAsString().equals(key)) {
                String name = user.get("name").getAsString();
                JsonObject info = new JsonObject();
                info.addProperty("sessionid", state.issue(name));
                info.add("user", user);
                return info;
            }
        }
        throw new StubServer.Refusal(SESSION_KEY_INVALID, "session key invalid");
    }
}
