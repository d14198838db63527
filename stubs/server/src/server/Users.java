package server;

import com.google.gson.JsonObject;

/** Sessions and users. */
final class Users implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (method.equals("checkSession")) {
            JsonObject info = new JsonObject();
            info.addProperty("name", state.user(call));
            return info;
        }
        throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
    }
}
