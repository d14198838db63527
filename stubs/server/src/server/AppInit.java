package server;

import com.google.gson.JsonObject;

/** The app init config: the agreement's addresses on this server and the welcome text. */
final class AppInit implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("appInitStart")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"privacyPolicyUrl", "copyrightDescUrl", "userProtocolUrl"}) {
            info.addProperty(key, call.baseUrl + state.appInit.get(key).getAsString());
        }
        info.add("welcomeDesc", state.appInit.get("welcomeDesc"));
        return info;
    }
}
