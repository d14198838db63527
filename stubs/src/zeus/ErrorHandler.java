// Stand-in for the zeus socket pub/sub client (not served): the Error callback.
package zeus;

public interface ErrorHandler {
    void onError(CentrifugeClient client, ErrorEvent event);
}
