/*
 * Holds four plain settings, with a getter and a setter each and no checks on the values. Every
 * field starts as false or null until it is set, so a caller that skips a setter passes those
 * defaults on.
 */
package com.lorvedor.sdk.network;

/**
 * Settings the app hands to EVBaseNetworkClient.init.
 */
public class NetworkConfig {
    private boolean debug;
    private boolean logEnabled;
    /** Asset file (JSON) holding "baseUrl", the address of the app's server. */
    private String configFile;
    /**
     * Kept exactly as given, and null when setUserAgent was never called.
     */
    private String userAgent;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public String getConfigFile() {
        return configFile;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
