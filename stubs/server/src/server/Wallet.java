package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet: the user's menu, balances, recharge options and orders, the paid recharges (seeded)
 * and withdrawals to the bound card. There is no payment channel here, so orders stay unpaid and
 * the coin balance does not change.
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
        switch (method) {
            case "withdraw":
                return withdraw(call, state, user);
            case "thirdPayRecordList": {
                // The user's paid recharges, newest first, a page of size from page 0.
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement r : state.wallet.getAsJsonArray("payRecords")) {
                    if (r.getAsJsonObject().get("user").getAsString().equals(user.get("name").getAsString())) mine.add(r.getAsJsonObject());
                }
                mine.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
                int size = Integer.parseInt(call.param("size"));
                int start = Integer.parseInt(call.param("page")) * size;
                JsonArray list = new JsonArray();
                for (int i = start; i < Math.min(mine.size(), start + size); i++) list.add(record(mine.get(i)));
                JsonObject page = new JsonObject();
                page.addProperty("total", mine.size());
                page.add("list", list);
                return page;
            }
            case "payRecordDetail":
                for (JsonElement r : state.wallet.getAsJsonArray("payRecords")) {
                    JsonObject record = r.getAsJsonObject();
                    if (record.get("id").getAsString().equals(call.param("id"))
                            && record.get("user").getAsString().equals(user.get("name").getAsString())) {
                        JsonObject detail = record(record);
                        detail.addProperty("rmb", record.get("rmb").getAsLong());
                        detail.addProperty("platform", record.get("platform").getAsString());
                        return detail;
                    }
                }
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such record");
            default:
                break;
        }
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
            if (list.size() > 0) options.add("optionlist", list);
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

    /** A withdrawal to the user's card: up to the cashable amount, with the WITHDRAWAL code sent to the user's phone. */
    private static JsonObject withdraw(StubServer.Call call, State state, JsonObject user) {
        JsonObject status = new JsonObject();
        long cashable = user.has("cashable") ? user.get("cashable").getAsLong() : 0;
        long amount = Long.parseLong(call.param("amount"));
        String message = null;
        if (!user.has("bankCard") || !user.getAsJsonObject("bankCard").get("id").getAsString().equals(call.param("cardId"))) {
            message = "银行卡不存在";
        } else if (amount <= 0 || amount > cashable) {
            message = "提现金额超出可提现余额";
        } else {
            try {
                Accounts.checkCode(state, user.get("phone").getAsString(), Accounts.WITHDRAWAL, call.param("smsId"), call.param("smsCode"));
            } catch (StubServer.Refusal r) {
                message = r.getMessage();
            }
        }
        if (message == null) user.addProperty("cashable", cashable - amount);
        status.addProperty("status", message == null ? 1 : 0);
        if (message != null) status.addProperty("message", message);
        return status;
    }

    private static JsonObject record(JsonObject record) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "description", "time", "ecoin"}) o.add(key, record.get(key));
        return o;
    }

    /** Whether the user ever paid a recharge: a paid recharge record or a paid order. */
    private static boolean paid(State state, JsonObject user) {
        for (JsonElement r : state.wallet.getAsJsonArray("payRecords")) {
            if (r.getAsJsonObject().get("user").getAsString().equals(user.get("name").getAsString())) return true;
        }
        for (JsonObject order : state.orders) {
            if (order.get("paid").getAsBoolean() && order.get("user").getAsString().equals(user.get("name").getAsString())) return true;
        }
        return false;
    }
}
