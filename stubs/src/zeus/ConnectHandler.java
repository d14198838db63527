// Stand-in for the zeus socket pub/sub client (not served): the Connect callback.
package zeus;

public interface ConnectHandler {
    void onConnect(CentrifugeClient client, ConnectEvent event);
}
