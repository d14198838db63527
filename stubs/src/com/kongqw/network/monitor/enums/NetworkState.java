// Stand-in for kongqw NetworkMonitor's network states.
package com.kongqw.network.monitor.enums;

public enum NetworkState {
    WIFI, CELLULAR, NONE
}
