package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The wallet: the user's menu, balances, recharge options and orders. There is no payment
 * channel here, so orders stay unpaid and balances do not change.
 */
final class Wallet {
    Object user(String method, StubServer.Call call, State state) {
        JsonObject user = state.users.get(state.user(call));
        switch (method) {
            case "getPersonalList": {
                JsonArray menu = state.wallet.getAsJsonArray("menu").deepCopy();
                // a web entry's page is on this server
                for (JsonElement e : menu) {
                    JsonObject entry = e.getAsJsonObject();
                    if (!entry.get("url").getAsString().contains(":")) entry.addProperty("url", call.baseUrl + entry.get("url").getAsString());
                }
                return menu;
            }
            case "getMyAssets": {
                JsonObject assets = new JsonObject();
                assets.addProperty("ecoin", user.has("ecoin") ? user.get("ecoin").getAsLong() : 0);
                assets.addProperty("barley", user.has("barley") ? user.get("barley").getAsLong() : 0);
                return assets;
            }
            case "getRechargeRecords":
                // first-recharge awards, for users who never paid
                return paid(state, user) ? new JsonArray() : state.wallet.getAsJsonArray("firstRechargeAwards").deepCopy();
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    Object cash(String method, StubServer.Call call, State state) {
        JsonObject user = state.users.get(state.user(call));
        String platform = call.param("platform");
        JsonElement scale = platform == null ? null : state.wallet.getAsJsonObject("baseScale").get(platform);
        if (!method.equals("cashInOptions") && !method.equals("cashInOrder")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        if (scale == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such platform");
        if (method.equals("cashInOptions")) {
            JsonArray list = new JsonArray();
            for (JsonElement o : state.wallet.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject().deepCopy();
                option.addProperty("ecoin", option.get("rmb").getAsLong() * scale.getAsLong() / 100);
                option.addProperty("firstTopUp", !paid(state, user));
                list.add(option);
            }
            JsonObject options = new JsonObject();
            options.add("basescale", scale);
            options.add("optionlist", list);
            return options;
        }
        long rmb = Long.parseLong(call.param("rmb"));
        boolean offered = false;
        for (JsonElement o : state.wallet.getAsJsonArray("options")) {
            offered |= o.getAsJsonObject().get("rmb").getAsLong() == rmb;
        }
        if (!offered) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such option");
        String id = "order-" + (state.orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("user", user.get("name").getAsString());
        order.addProperty("platform", platform);
        order.addProperty("rmb", rmb);
        order.addProperty("paid", false);
        state.orders.add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderInfo", "out_trade_no=" + id + "&total_amount=" + rmb / 100 + "." + String.format("%02d", rmb % 100));
        answer.addProperty("appid", "wx-stand-in");
        answer.addProperty("prepayid", id);
        answer.addProperty("noncestr", id);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return answer;
    }

    private static boolean paid(State state, JsonObject user) {
        for (JsonObject order : state.orders) {
            if (order.get("paid").getAsBoolean() && order.get("user").getAsString().equals(user.get("name").getAsString())) return true;
        }
        return false;
    }
}
