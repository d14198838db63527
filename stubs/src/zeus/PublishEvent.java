// Stand-in for the zeus socket pub/sub client (not served): the data of a Publish frame, as UTF-8 bytes.
package zeus;

public class PublishEvent {
    private final byte[] data;

    PublishEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
