// Stand-in for the zeus socket pub/sub client (not served): a SubscribeError event and its message.
package zeus;

public class SubscribeErrorEvent {
    private final String message;

    SubscribeErrorEvent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SubscribeErrorEvent{message=" + message + "}";
    }
}
