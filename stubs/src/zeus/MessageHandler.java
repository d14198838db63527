// Stand-in for the zeus socket pub/sub client (not served): the Message callback.
package zeus;

public interface MessageHandler {
    void onMessage(CentrifugeClient client, MessageEvent event);
}
