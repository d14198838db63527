package server;

import com.google.gson.JsonObject;

import java.util.Set;

/** An anchor's solo (one-to-one) mode at home: opening and closing it, and answering the users who call. */
final class AnchorCalls implements StubServer.Group {
    static final String NO_SUCH_CALL = "19401";
    static final String SOLO_CLOSED = "60009";
    static final int HEARTBEAT_SECONDS = 10;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject info = new JsonObject();
        switch (method) {
            case "startAnchorCall":
                long id = state.home.soloOpen.computeIfAbsent(name, n -> ++state.home.lastSoloId);
                info.addProperty("mlId", id);
                info.addProperty("heartBtInt", HEARTBEAT_SECONDS);
                return info;
            case "stopAnchorCall":
                state.home.soloOpen.remove(name);
                state.home.soloCalls.remove(name);
                return info;
            case "replySoloCall": {
                String client = call.param("name");
                Set<String> calling = state.home.soloCalls.get(name);
                if (calling == null || !calling.remove(client)) {
                    throw new StubServer.Refusal(NO_SUCH_CALL, "no call from " + client);
                }
                if (!"1".equals(call.param("accept"))) {
                    return info;
                }
                Long soloId = state.home.soloOpen.get(name);
                if (soloId == null) {
                    throw new StubServer.Refusal(SOLO_CLOSED, "solo is not open");
                }
                info.addProperty("name", name);
                info.addProperty("clientName", client);
                info.addProperty("soloId", String.valueOf(soloId));
                info.addProperty("channelId", "solo-" + soloId);
                return info;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }
}
