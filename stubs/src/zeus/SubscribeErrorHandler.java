// Stand-in for the zeus socket pub/sub client (not served): the SubscribeError callback.
package zeus;

public interface SubscribeErrorHandler {
    void onSubscribeError(Subscription sub, SubscribeErrorEvent event);
}
