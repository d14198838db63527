// Stand-in for JsBridge's BridgeWebView: a WebView whose page calls the handlers registered by name.
// A page's calls arrive as the library's "yy://return/_fetchQueue/<messages>" address (a JSON array of
// {handlerName, data, callbackId}); a handler's reply goes back to the page as a "javascript:" load.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String RETURN_DATA = "yy://return/_fetchQueue/";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** The page's queued calls: each reaches its handler with its data, and a reply when it asked for one. */
    void handlerReturnData(String url) {
        String messages = URLDecoder.decode(url.substring(RETURN_DATA.length()), StandardCharsets.UTF_8);
        JsonArray list = JsonParser.parseString(messages).getAsJsonArray();
        for (JsonElement element : list) {
            JsonObject message = element.getAsJsonObject();
            BridgeHandler handler = messageHandlers.get(text(message, "handlerName"));
            if (handler == null) continue;
            String callbackId = text(message, "callbackId");
            CallBackFunction reply;
            if (callbackId != null && !callbackId.isEmpty()) {
                reply = data -> {
                    JsonObject response = new JsonObject();
                    response.addProperty("responseId", callbackId);
                    response.addProperty("responseData", data);
                    String json = new Gson().toJson(response).replace("\\", "\\\\").replace("'", "\\'");
                    loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
                };
            } else {
                reply = data -> { };
            }
            JsonElement data = message.get("data");
            handler.handler(data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString(), reply);
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
