// Stand-in for the zeus socket pub/sub client (not served): JSON frames over an OkHttp WebSocket to the backend's socket.
package zeus;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Frames are {"method": ..., "token"/"channel"/"data"/"client"/"error": ...}. After close() the
 * client reports nothing more.
 */
public class CentrifugeClient {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String url;
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private String token;
    private ConnectHandler connectHandler;
    private DisconnectHandler disconnectHandler;
    private ErrorHandler errorHandler;
    private MessageHandler messageHandler;
    private WebSocket socket;
    private volatile boolean closed;

    CentrifugeClient(String url) {
        this.url = url;
    }

    public void onConnect(ConnectHandler handler) {
        connectHandler = handler;
    }

    public void onDisconnect(DisconnectHandler handler) {
        disconnectHandler = handler;
    }

    public void onError(ErrorHandler handler) {
        errorHandler = handler;
    }

    public void onMessage(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** An empty name sets no header. */
    public void setHeader(String key, String value) {
        if (!key.isEmpty()) headers.put(key, value);
    }

    /** Frames sent before the socket opens are queued and go out in order, connect first. */
    public void connect() {
        Request.Builder request = new Request.Builder().url(url);
        headers.forEach(request::header);
        socket = HTTP.newWebSocket(request.build(), new Listener());
        send("connect", "token", token);
    }

    public void close() {
        closed = true;
        if (socket != null) socket.close(1000, "close");
    }

    public Subscription newSubscription(String channel) throws Exception {
        Subscription subscription = new Subscription(this, channel);
        subscriptions.put(channel, subscription);
        return subscription;
    }

    public void publish(String channel, byte[] data) {
        send("publish", "channel", channel, "data", new String(data, StandardCharsets.UTF_8));
    }

    void send(String method, String... pairs) {
        JsonObject frame = new JsonObject();
        frame.addProperty("method", method);
        for (int i = 0; i < pairs.length; i += 2) frame.addProperty(pairs[i], pairs[i + 1]);
        if (socket != null) socket.send(frame.toString());
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (closed) return;
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            String method = frame.get("method").getAsString();
            switch (method) {
                case "connect":
                    if (connectHandler != null) connectHandler.onConnect(CentrifugeClient.this, new ConnectEvent(frame.get("client").getAsString()));
                    break;
                case "message":
                    byte[] data = frame.get("data").getAsString().getBytes(StandardCharsets.UTF_8);
                    if (messageHandler != null) messageHandler.onMessage(CentrifugeClient.this, new MessageEvent(data));
                    break;
                case "error":
                    if (errorHandler != null) errorHandler.onError(CentrifugeClient.this, new ErrorEvent(frame.get("error").getAsString()));
                    break;
                default:
                    Subscription subscription = subscriptions.get(frame.get("channel").getAsString());
                    if (subscription != null) subscription.handle(method, frame);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (!closed && disconnectHandler != null) disconnectHandler.onDisconnect(CentrifugeClient.this, new DisconnectEvent(reason));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (!closed && errorHandler != null) errorHandler.onError(CentrifugeClient.this, new ErrorEvent(String.valueOf(t)));
        }
    }
}
