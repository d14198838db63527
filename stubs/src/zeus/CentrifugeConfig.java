// Stand-in for the zeus socket pub/sub client (not served): client options; the defaults are all the app uses.
package zeus;

public class CentrifugeConfig {
}
