// Stand-in for the zeus socket pub/sub client (not served): a Error event and its message.
package zeus;

public class ErrorEvent {
    private final String message;

    ErrorEvent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorEvent{message=" + message + "}";
    }
}
