// Stand-in for the zeus socket pub/sub client (not served): the server accepted the token.
package zeus;

public class ConnectEvent {
    private final String client;

    ConnectEvent(String client) {
        this.client = client;
    }

    @Override
    public String toString() {
        return "ConnectEvent{client=" + client + "}";
    }
}
