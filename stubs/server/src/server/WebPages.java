package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/** The web pages the app opens (the VIP page, levels, real-name auth, protocols, product detail): a small HTML page titled after its path. */
final class WebPages implements HttpHandler {
    private static final Set<String> PAGES = Set.of("openVip", "level", "realNameAuth", "rechargeProtocol", "partnerProtocol", "productDetail");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("^/+web/", "");
        boolean known = PAGES.contains(name);
        byte[] html = (known ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>"
                : "<!DOCTYPE html><html><head><title>404</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(known ? 200 : 404, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }
}
