// Stand-in for the zeus socket pub/sub client (not served): a Disconnect event and its reason.
package zeus;

public class DisconnectEvent {
    private final String reason;

    DisconnectEvent(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "DisconnectEvent{reason=" + reason + "}";
    }
}
