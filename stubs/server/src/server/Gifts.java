package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The gift group: the panel's config, sending gifts and graffiti (to the user named, or the anchor of
 * the live vid) off the sender's balance (costType 0 barley, 1 ecoin), and the user's backpack (list, use, send, donate, rename card, horn) with its records.
 */
final class Gifts implements StubServer.Group {
    static final String BARLEY_NOT_ENOUGH = "E_ASSET_BARLEY_NOT_ENOUGH";
    static final String ECOIN_NOT_ENOUGH = "E_ASSET_ECOIN_NOT_ENOUGH";
    static final String TOOL_NOT_ENOUGH = "E_TOOL_NOT_ENOUGH";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject gifts = state.gifts;
        switch (method) {
            case "giftConfig": {
                JsonArray list = new JsonArray();
                for (JsonElement e : gifts.getAsJsonArray("list")) {
                    JsonObject gift = e.getAsJsonObject().deepCopy();
                    gift.addProperty("pic", call.baseUrl + gift.get("pic").getAsString());
                    list.add(gift);
                }
                JsonObject config = new JsonObject();
                config.add("gifts", list);
                config.add("giftMenu", gifts.get("menu"));
                config.add("canvas", gifts.get("canvas"));
                return config;
            }
            case "sendGiftFromUserCenter":
                return send(state, name, gift(gifts, call.param("goodsid")), count(call.param("number")), call.param("name"));
            case "sendGift": {
                JsonObject assets = send(state, name, gift(gifts, call.param("giftId")), count(call.param("number")), call.param("name"));
                Clips.gifted(state, call.param("vid"), call.param("name"), count(call.param("number")));
                return assets;
            }
            case "sendGraffiti": {
                // each gift drawn, priced per point
                long coins = 0;
                String asset = null;
                for (int i = 0; call.param("gifts[" + i + "].giftId") != null; i++) {
                    JsonObject gift = gift(gifts, call.param("gifts[" + i + "].giftId"));
                    asset = gift.get("costType").getAsInt() == 0 ? "barley" : "ecoin";
                    coins += gift.get("cost").getAsLong() * count(call.param("gifts[" + i + "].giftNum"));
                }
                if (coins == 0 || call.param("msg") == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "nothing drawn");
                return pay(state, name, asset, coins, receiver(state, call));
            }
            case "packageGifts":
            case "packageTools": {
                JsonArray list = new JsonArray();
                for (JsonElement e : backpack(gifts, name)) {
                    JsonObject tool = e.getAsJsonObject().deepCopy();
                    tool.addProperty("icon_url", call.baseUrl + tool.get("icon_url").getAsString());
                    list.add(tool);
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("count", list.size());
                page.addProperty("total", list.size());
                page.addProperty("next", -1);
                return page;
            }
            case "packageRecords": {
                // type "1" got, "2" used; newest first
                JsonArray mine = records(gifts, name);
                JsonArray list = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject r = mine.get(i).getAsJsonObject();
                    if (r.get("type").getAsString().equals(call.param("type"))) list.add(r.deepCopy());
                }
                int start = Integer.parseInt(call.param("start"));
                int count = Integer.parseInt(call.param("count"));
                JsonArray part = new JsonArray();
                for (int i = start; i < Math.min(list.size(), start + count); i++) part.add(list.get(i));
                JsonObject page = new JsonObject();
                page.add("list", part);
                page.addProperty("count", part.size());
                page.addProperty("total", list.size());
                page.addProperty("next", start + count < list.size() ? start + count : -1);
                return page;
            }
            case "useTool": {
                JsonObject tool = tool(gifts, name, call.param("toolid"));
                int number = count(call.param("number"));
                int type = tool.get("type").getAsInt();
                if (type == 3 && number != 1) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "坐骑一次只能使用一个");
                if (type == 7 && number != tool.get("use_number").getAsInt()) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, tool.get("use_number").getAsInt() + "个碎片才可以兑换哦～");
                }
                take(gifts, name, tool, number);
                return new JsonObject();
            }
            case "sendPackageTool":
            case "sendMessageTool": {
                JsonObject tool = tool(gifts, name, call.param("toolid"));
                if (method.equals("sendMessageTool") && (call.param("message") == null || call.param("message").isEmpty())) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "empty message");
                }
                take(gifts, name, tool, method.equals("sendMessageTool") ? 1 : count(call.param("number")));
                return new JsonObject();
            }
            case "changeNickname": {
                JsonObject tool = tool(gifts, name, call.param("toolid"));
                String nickname = call.param("nickname");
                if (tool.get("type").getAsInt() != 13) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "not a rename card");
                if (nickname == null || nickname.trim().isEmpty()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "昵称不能为空");
                take(gifts, name, tool, 1);
                state.users.get(name).addProperty("nickname", nickname.trim());
                return new JsonObject();
            }
            case "donateTool": {
                // moves number of the tool to another user's backpack
                JsonObject tool = tool(gifts, name, call.param("toolid"));
                String other = call.param("name");
                if (other == null || !state.users.containsKey(other) || other.equals(name)) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "用户不存在");
                }
                int number = count(call.param("number"));
                take(gifts, name, tool, number);
                give(gifts, other, tool, number);
                return new JsonObject();
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** Sends number of gift to receiver: cost × number off the balance of the gift's cost type. */
    static JsonObject send(State state, String sender, JsonObject gift, int number, String receiver) {
        if (receiver == null || !state.users.containsKey(receiver)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such receiver");
        String asset = gift.get("costType").getAsInt() == 0 ? "barley" : "ecoin";
        return pay(state, sender, asset, gift.get("cost").getAsLong() * number, receiver);
    }

    /** Whom a graffiti goes to: the user named, else the anchor of the live vid. */
    private static String receiver(State state, StubServer.Call call) {
        String name = call.param("name");
        if (name != null && state.users.containsKey(name)) return name;
        String anchor = call.param("vid") == null ? null : Lives.anchorOf(call.param("vid"), state);
        if (anchor == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such receiver");
        return anchor;
    }

    /** Takes coins of asset from the user, records the gift, and answers the balances left. */
    static JsonObject pay(State state, String name, String asset, long coins, String receiver) {
        JsonObject user = state.users.get(name);
        long balance = (user.has(asset) ? user.get(asset).getAsLong() : 0) - coins;
        if (balance < 0) throw new StubServer.Refusal(asset.equals("barley") ? BARLEY_NOT_ENOUGH : ECOIN_NOT_ENOUGH, "余额不足");
        user.addProperty(asset, balance);
        JsonObject record = new JsonObject();
        record.addProperty("sender", name);
        record.addProperty("receiver", receiver);
        record.addProperty("coins", coins);
        record.addProperty("time", System.currentTimeMillis());
        state.giftRecords.add(record);
        JsonObject assets = new JsonObject();
        assets.addProperty("ecoin", user.has("ecoin") ? user.get("ecoin").getAsLong() : 0);
        assets.addProperty("barley", user.has("barley") ? user.get("barley").getAsLong() : 0);
        return assets;
    }

    static JsonObject gift(JsonObject gifts, String id) {
        for (JsonElement e : gifts.getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such gift");
    }

    private static int count(String number) {
        int n = number == null ? 0 : Integer.parseInt(number);
        if (n < 1) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no number");
        return n;
    }

    private static JsonArray backpack(JsonObject gifts, String name) {
        JsonObject all = gifts.getAsJsonObject("backpacks");
        if (!all.has(name)) all.add(name, new JsonArray());
        return all.getAsJsonArray(name);
    }

    private static JsonArray records(JsonObject gifts, String name) {
        JsonObject all = gifts.getAsJsonObject("records");
        if (!all.has(name)) all.add(name, new JsonArray());
        return all.getAsJsonArray(name);
    }

    private static JsonObject tool(JsonObject gifts, String name, String id) {
        for (JsonElement e : backpack(gifts, name)) {
            if (e.getAsJsonObject().get("tool_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StubServer.Refusal(TOOL_NOT_ENOUGH, "背包中没有该物品");
    }

    /** Takes number of the tool out of the backpack (an item used up leaves it), with a "used" record. */
    private static void take(JsonObject gifts, String name, JsonObject tool, int number) {
        int left = tool.get("number").getAsInt() - number;
        if (left < 0) throw new StubServer.Refusal(TOOL_NOT_ENOUGH, "背包物品数量不足");
        if (left == 0) backpack(gifts, name).remove(tool);
        else tool.addProperty("number", left);
        record(gifts, name, "2", tool, number);
    }

    private static void give(JsonObject gifts, String name, JsonObject tool, int number) {
        JsonArray mine = backpack(gifts, name);
        JsonObject held = null;
        for (JsonElement e : mine) {
            if (e.getAsJsonObject().get("tool_id").equals(tool.get("tool_id"))) held = e.getAsJsonObject();
        }
        if (held == null) {
            held = tool.deepCopy();
            held.addProperty("number", 0);
            mine.add(held);
        }
        held.addProperty("number", held.get("number").getAsInt() + number);
        record(gifts, name, "1", tool, number);
    }

    private static void record(JsonObject gifts, String name, String type, JsonObject tool, int number) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.add("tool_name", tool.get("tool_name"));
        r.addProperty("number", number);
        r.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        records(gifts, name).add(r);
    }
}
