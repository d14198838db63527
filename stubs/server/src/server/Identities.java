package server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Identifying a stealth (mystery) user in a room: getIdentify answers whether the viewer has done so
 * there, whether it can (the user is stealth) and the price (the user's identifyPrice);
 * identifyUser takes the price off the viewer's coins, refused when they fall short.
 */
final class Identities implements StubServer.Group {
    /** "viewer/vid/name" of each identification made. */
    private final Set<String> identified = new HashSet<>();

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (!method.equals("getIdentify") && !method.equals("identifyUser")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String name = call.param("name");
        JsonObject shown = state.users.get(name);
        if (shown == null) throw new StubServer.Refusal(Accounts.NO_ACCOUNT, "账号不存在");
        String vid = call.param("vid") == null ? "" : call.param("vid");
        switch (method) {
            case "getIdentify": {
                String viewer = call.param("sessionid") == null ? null : state.sessions.get(call.param("sessionid"));
                JsonObject o = new JsonObject();
                o.addProperty("identify", viewer != null && identified.contains(viewer + "/" + vid + "/" + name));
                o.addProperty("available", stealth(shown));
                o.addProperty("price", price(shown));
                return o;
            }
            case "identifyUser": {
                String viewer = state.user(call);
                if (!stealth(shown)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "not a mystery user");
                JsonObject user = state.users.get(viewer);
                long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - price(shown);
                if (balance < 0) throw new StubServer.Refusal(Guards.NOT_ENOUGH, "余额不足");
                user.addProperty("ecoin", balance);
                identified.add(viewer + "/" + vid + "/" + name);
                JsonObject o = new JsonObject();
                o.addProperty("ecoin", balance);
                return o;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static boolean stealth(JsonObject user) {
        return user.has("liveStealth") && user.get("liveStealth").getAsBoolean();
    }

    private static long price(JsonObject user) {
        return user.has("identifyPrice") ? user.get("identifyPrice").getAsLong() : 0;
    }
}
