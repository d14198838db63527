// Stand-in for the zeus socket pub/sub client (not served): its factory.
package zeus;

public final class Zeus {
    public static CentrifugeConfig defaultConfig() {
        return new CentrifugeConfig();
    }

    public static CentrifugeClient centrifugeNew(String url, CentrifugeConfig config) {
        return new CentrifugeClient(url);
    }
}
