// Stand-in for the zeus socket pub/sub client (not served): the Publish callback.
package zeus;

public interface PublishHandler {
    void onPublish(Subscription sub, PublishEvent event);
}
