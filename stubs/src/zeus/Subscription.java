// Stand-in for the zeus socket pub/sub client (not served): one channel of a client.
package zeus;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Subscription {
    private final CentrifugeClient client;
    private final String channel;
    private PublishHandler publishHandler;
    private SubscribeSuccessHandler successHandler;
    private SubscribeErrorHandler errorHandler;

    Subscription(CentrifugeClient client, String channel) {
        this.client = client;
        this.channel = channel;
    }

    public String channel() {
        return channel;
    }

    public void onPublish(PublishHandler handler) {
        publishHandler = handler;
    }

    public void onSubscribeSuccess(SubscribeSuccessHandler handler) {
        successHandler = handler;
    }

    public void onSubscribeError(SubscribeErrorHandler handler) {
        errorHandler = handler;
    }

    public void subscribe() throws Exception {
        client.send("subscribe", "channel", channel);
    }

    public void unsubscribe() throws Exception {
        client.send("unsubscribe", "channel", channel);
    }

    /** A frame from the server for this channel; a handler set to null drops it. */
    void handle(String method, JsonObject frame) {
        switch (method) {
            case "subscribe":
                if (successHandler != null) successHandler.onSubscribeSuccess(this, new SubscribeSuccessEvent());
                break;
            case "subscribe_error":
                if (errorHandler != null) errorHandler.onSubscribeError(this, new SubscribeErrorEvent(frame.get("error").getAsString()));
                break;
            case "publish":
                byte[] data = frame.get("data").getAsString().getBytes(StandardCharsets.UTF_8);
                if (publishHandler != null) publishHandler.onPublish(this, new PublishEvent(data));
                break;
        }
    }
}
