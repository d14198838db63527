// Stand-in for the zeus socket pub/sub client (not served): the SubscribeSuccess callback.
package zeus;

public interface SubscribeSuccessHandler {
    void onSubscribeSuccess(Subscription sub, SubscribeSuccessEvent event);
}
