// Stand-in for the zeus socket pub/sub client (not served): the data of a Message frame, as UTF-8 bytes.
package zeus;

public class MessageEvent {
    private final byte[] data;

    MessageEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
