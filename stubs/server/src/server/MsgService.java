package server;

import com.google.gson.JsonObject;

import java.net.URI;

/** The message service: a socket token for the caller and the socket's address on this host. */
final class MsgService implements StubServer.Group {
    private final SocketServer socket;

    MsgService(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("info")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject info = new JsonObject();
        info.addProperty("tokenSecret", socket.issueToken());
        info.addProperty("webSocketUrl", "ws://" + URI.create(call.baseUrl).getHost() + ":" + socket.port() + "/");
        return info;
    }
}
