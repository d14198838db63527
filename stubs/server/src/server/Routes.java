package server;

import com.google.gson.JsonObject;

/** The route list: every service is on this server, at the address the app reached it by. */
final class Routes implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("loadRoutes")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject routes = new JsonObject();
        routes.addProperty("gw", call.baseUrl);
        routes.addProperty("appgw", call.baseUrl);
        return routes;
    }
}
