package server;

import com.google.gson.JsonObject;

/** Signing in again with the account and the session key (a session issued to it) of an earlier sign-in. */
final class Sessions implements StubServer.Group {
    static final String SESSION_KEY_INVALID = "19002";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("loginWithSession")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String account = call.param("account");
        String key = call.param("sessionKey");
        JsonObject user = state.users.get(account);
        if (user != null && account.equals(state.sessions.get(key))) {
            JsonObject info = new JsonObject();
            info.addProperty("sessionid", state.issue(account));
            info.add("user", user);
            return info;
        }
        throw new StubServer.Refusal(SESSION_KEY_INVALID, "session key invalid");
    }
}
