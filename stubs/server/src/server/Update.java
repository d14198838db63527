package server;

import com.google.gson.JsonObject;

/** The update check: an update is out when the newest version is above the caller's. */
final class Update implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("checkUpdate")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        long versionCode;
        try {
            versionCode = Long.parseLong(call.param("versionCode"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "versionCode missing");
        }
        JsonObject info = new JsonObject();
        info.addProperty("update", state.latestVersionCode > versionCode);
        info.addProperty("versionCode", state.latestVersionCode);
        return info;
    }
}
