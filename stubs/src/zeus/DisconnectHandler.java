// Stand-in for the zeus socket pub/sub client (not served): the Disconnect callback.
package zeus;

public interface DisconnectHandler {
    void onDisconnect(CentrifugeClient client, DisconnectEvent event);
}
