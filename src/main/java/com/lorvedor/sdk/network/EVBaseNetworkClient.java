package com.lorvedor.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.lorvedor.sdk.network.session.UserSession;
import com.lorvedor.sdk.network.zeus.listener.RouteLoadListener;
import com.obtavo.lib_base.network.ClientHelper;
import com.talteren.network.AppConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's network base: the HTTP client, Retrofit on the routes the server lists (loadRoutes),
 * and the application context.
 */
public class EVBaseNetworkClient {
    public static final String ROUTE_GW = "gw";
    public static final String ROUTE_APPGW = "appgw";

    public static Context context;

    private static EVBaseNetworkClient instance;
    private static NetworkConfig config = new NetworkConfig();
    private static OkHttpClient originalClient;

    private final Map<String, String> routes = new ConcurrentHashMap<>();
    /** The base URL the routes were loaded from; they stand while it does. */
    private volatile String routesFrom;

    public static Context getContext() {
        return context;
    }

    /** The application context, as getContext. */
    public static Context getAppContext() {
        return context;
    }

    public static synchronized EVBaseNetworkClient getInstance() {
        if (instance == null) {
            instance = new EVBaseNetworkClient();
        }
        return instance;
    }

    /** Keeps the context and settings; the settings' config file gives AppConfig its base URL. */
    public static void init(Context appContext, NetworkConfig networkConfig) {
        context = appContext.getApplicationContext();
        config = networkConfig;
        if (config.getConfigFile() == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(config.getConfigFile()))) {
            JsonElement baseUrl = JsonParser.parseReader(reader).getAsJsonObject().get("baseUrl");
            if (baseUrl != null) {
                AppConfig.setBaseUrl(baseUrl.getAsString());
            }
        } catch (IOException ignored) {
            // no config file: AppConfig keeps its base URL
        }
    }

    public static NetworkConfig getConfig() {
        return config;
    }

    /** The client without the app's headers (ClientHelper.wrap adds them). */
    public static synchronized OkHttpClient getOriginalClient() {
        if (originalClient == null) {
            originalClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return originalClient;
    }

    /** Services on a base URL, with the app's client and converters. */
    public static ServiceFactory getServiceFactory() {
        return new ServiceFactory(ClientHelper.wrap(getOriginalClient()));
    }

    public static String getEnvironment() {
        return config.isDebug() ? "debug" : "release";
    }

    /** Retrofit on the gateway route with the given client. */
    public Retrofit getRetrofit(OkHttpClient client) {
        return new ServiceFactory(client).baseUrl(getRoute(ROUTE_GW)).build();
    }

    /** A route's base URL; the config's base URL until the routes are loaded. */
    public String getRoute(String name) {
        String base = AppConfig.getBaseUrl();
        String url = base.equals(routesFrom) ? routes.get(name) : null;
        return url != null ? url : base;
    }

    /**
     * Fetches the route list from the base URL. The listener hears the time spent every 100 ms and
     * onFinish once the routes came, failed, or maxTime passed.
     */
    public void loadRoutes(RouteLoadListener listener, long maxTime) {
        Handler main = new Handler(Looper.getMainLooper());
        long start = SystemClock.elapsedRealtime();
        AtomicBoolean done = new AtomicBoolean();
        Runnable finish = () -> {
            if (done.compareAndSet(false, true)) {
                listener.onFinish(SystemClock.elapsedRealtime() - start);
            }
        };
        listener.onStart();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (done.get()) {
                    return;
                }
                long spent = SystemClock.elapsedRealtime() - start;
                listener.onProgress((int) Math.min(spent, maxTime), (int) maxTime);
                if (spent >= maxTime) {
                    finish.run();
                } else {
                    main.postDelayed(this, 100);
                }
            }
        });
        String base = AppConfig.getBaseUrl();
        Request request = new Request.Builder().url(base + "route/loadRoutes").build();
        ClientHelper.wrap(getOriginalClient()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(finish);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    JsonObject envelope = JsonParser.parseString(r.body().string()).getAsJsonObject();
                    if (BaseResponse.OK.equals(envelope.get("retval").getAsString())) {
                        routes.clear();
                        for (Map.Entry<String, JsonElement> e : envelope.getAsJsonObject("retinfo").entrySet()) {
                            routes.put(e.getKey(), e.getValue().getAsString());
                        }
                        routesFrom = base;
                    }
                } catch (RuntimeException ignored) {
                    // not a route list: the config's base URL stays in use
                } finally {
                    main.post(finish);
                }
            }
        });
    }

    public void clearSession() {
        UserSession.INSTANCE.clear();
    }

    public static final class ServiceFactory {
        private final Retrofit.Builder builder;

        ServiceFactory(OkHttpClient client) {
            builder = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(new ResponseConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        public ServiceFactory baseUrl(String url) {
            builder.baseUrl(url);
            return this;
        }

        public Retrofit build() {
            return builder.build();
        }

        public <T> T create(Class<T> service) {
            return build().create(service);
        }
    }
}
