// Stand-in for kongqw NetworkMonitor: watches the default network and calls each registered object's
// @NetworkMonitor methods with the new state on the main thread.
package com.kongqw.network.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.kongqw.network.monitor.enums.NetworkState;
import com.kongqw.network.monitor.interfaces.NetworkMonitor;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkMonitorManager extends ConnectivityManager.NetworkCallback {
    private static NetworkMonitorManager instance;
    private final Map<Object, Boolean> receivers = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delayMillis;

    public static synchronized NetworkMonitorManager getInstance() {
        if (instance == null) {
            instance = new NetworkMonitorManager();
        }
        return instance;
    }

    /** Starts watching; each change is delivered after delayMillis, later changes replacing earlier ones. */
    public void init(Context context, long delayMillis) {
        this.delayMillis = delayMillis;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(this);
        }
    }

    public void register(Object receiver) {
        if (receiver != null) receivers.put(receiver, true);
    }

    public void unregister(Object receiver) {
        if (receiver != null) receivers.remove(receiver);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        post(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetworkState.WIFI
                : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetworkState.CELLULAR : NetworkState.NONE);
    }

    @Override
    public void onLost(Network network) {
        post(NetworkState.NONE);
    }

    private void post(NetworkState state) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            for (Object receiver : receivers.keySet()) {
                for (Method m : receiver.getClass().getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(NetworkMonitor.class)) continue;
                    try {
                        m.setAccessible(true);
                        m.invoke(receiver, state);
                    } catch (ReflectiveOperationException ignored) {
                    }
                }
            }
        }, delayMillis);
    }
}
