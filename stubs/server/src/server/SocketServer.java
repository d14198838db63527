package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * The backend's message socket, as the app's zeus client speaks it: JSON frames
 * {"method": connect|subscribe|unsubscribe|publish, "token"/"channel"/"data": ...}.
 * A connection must first connect with a token this server issued (msgservice/info); a
 * publication goes to every connection subscribed to its channel, the sender's too.
 */
public class SocketServer {
    private final Map<String, Set<WebSocket>> subscribers = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger clients = new AtomicInteger();
    private Endpoint endpoint;
    private Exception failure;
    /** Frames without a method (a room chat's {"type", "data"}) go here, and null when such a connection closes. */
    volatile BiConsumer<WebSocket, JsonObject> rooms;

    /** Listens on 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public int start(int port) throws InterruptedException {
        failure = null;
        endpoint = new Endpoint(port);
        endpoint.setReuseAddr(true);
        endpoint.start();
        endpoint.started.await();
        if (failure != null) throw new IllegalStateException(failure);
        return port();
    }

    public void stop() throws InterruptedException {
        endpoint.stop(1000);
        subscribers.clear();
    }

    public int port() {
        return endpoint.getPort();
    }

    /** A new token that a connection may connect with. */
    public String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** Delivers data to the channel's subscribers and returns how many; the HTTP side pushes through this too. */
    public int publish(String channel, String data) {
        Set<WebSocket> sockets = subscribers.getOrDefault(channel, Set.of());
        for (WebSocket socket : sockets) {
            send(socket, "publish", "channel", channel, "data", data);
        }
        return sockets.size();
    }

    /** How many connections are subscribed to the channel. */
    public int subscribers(String channel) {
        return subscribers.getOrDefault(channel, Set.of()).size();
    }

    /** A user's IM account, which is also the user's own channel: what others send to the user goes there. */
    static String imUser(String name) {
        return "im-" + name;
    }

    private static void send(WebSocket socket, String method, String... pairs) {
        JsonObject frame = new JsonObject();
        frame.addProperty("method", method);
        for (int i = 0; i < pairs.length; i += 2) frame.addProperty(pairs[i], pairs[i + 1]);
        socket.send(frame.toString());
    }

    private class Endpoint extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Endpoint(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            if (!frame.has("method")) {
                if (rooms != null) rooms.accept(socket, frame);
                return;
            }
            String method = frame.get("method").getAsString();
            String channel = frame.has("channel") ? frame.get("channel").getAsString() : null;
            boolean connected = socket.getAttachment() != null;
            switch (method) {
                case "connect":
                    String token = frame.has("token") ? frame.get("token").getAsString() : "";
                    if (!tokens.contains(token)) {
                        socket.close(4001, "invalid token");
                        return;
                    }
                    socket.setAttachment(token);
                    send(socket, "connect", "client", String.valueOf(clients.incrementAndGet()));
                    break;
                case "subscribe":
                    if (!connected) {
                        send(socket, "subscribe_error", "channel", channel, "error", "not connected");
                        return;
                    }
                    subscribers.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()).add(socket);
                    send(socket, "subscribe", "channel", channel);
                    break;
                case "unsubscribe":
                    Set<WebSocket> set = subscribers.get(channel);
                    if (set != null) set.remove(socket);
                    break;
                case "publish":
                    if (!connected) {
                        send(socket, "error", "error", "not connected");
                        return;
                    }
                    publish(channel, frame.get("data").getAsString());
                    break;
                default:
                    send(socket, "error", "error", "unknown method " + method);
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            subscribers.values().forEach(set -> set.remove(socket));
            if (rooms != null) rooms.accept(socket, null);
        }

        @Override
        public void onError(WebSocket socket, Exception ex) {
            if (socket == null) {
                failure = ex;
                started.countDown();
            }
        }
    }
}
