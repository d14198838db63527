// Stand-in for the zeus socket pub/sub client (not served): the server took the subscription.
package zeus;

public class SubscribeSuccessEvent {
}
