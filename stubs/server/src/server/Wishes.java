package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Anchors' wishes: who helped each one and by how much, and ending a wish. A gift sent in a live boosts its anchor's
 * active wish of that gift (the sender gives the number sent), and the room is told the wish as it stands.
 */
final class Wishes implements StubServer.Group {
    static final String NO_SUCH_WISH = "19501";
    static final String NOT_OWNER = "19502";
    private final SocketServer socket;

    Wishes(SocketServer socket) {
        this.socket = socket;
    }

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject wish = state.wishes.getAsJsonObject(call.param("wishId"));
        if (wish == null) {
            throw new StubServer.Refusal(NO_SUCH_WISH, "no such wish");
        }
        switch (method) {
            case "getWishBoostList": {
                List<Map.Entry<String, com.google.gson.JsonElement>> boosts = helpers(wish);
                int start = Integer.parseInt(call.param("start"));
                int count = Integer.parseInt(call.param("count"));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, com.google.gson.JsonElement> b : boosts.subList(Math.min(start, boosts.size()), Math.min(boosts.size(), start + count))) {
                    JsonObject user = state.users.get(b.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("name", b.getKey());
                    o.addProperty("nickname", user == null ? b.getKey() : user.get("nickname").getAsString());
                    o.addProperty("logoUrl", call.baseUrl + "static/avatar/" + b.getKey() + ".png");
                    o.addProperty("cost", b.getValue().getAsLong());
                    list.add(o);
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("next", start + list.size() < boosts.size() ? start + list.size() : 0);
                page.addProperty("count", list.size());
                page.addProperty("total", boosts.size());
                return page;
            }
            case "endWish":
                if (!name.equals(wish.get("anchor").getAsString())) {
                    throw new StubServer.Refusal(NOT_OWNER, "not your wish");
                }
                wish.addProperty("active", false);
                return new JsonObject();
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** The wish's helpers by what they gave, most first. */
    private static List<Map.Entry<String, com.google.gson.JsonElement>> helpers(JsonObject wish) {
        List<Map.Entry<String, com.google.gson.JsonElement>> boosts = new ArrayList<>(wish.getAsJsonObject("boosts").entrySet());
        boosts.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
        return boosts;
    }

    /** After a gift request: a gift sent in a live boosts its anchor's active wish of that gift, and the room gets the wish. */
    Object boosted(String method, StubServer.Call call, State state, Object answer) {
        String vid = call.param("vid");
        String anchor = "sendGift".equals(method) && vid != null ? Lives.anchorOf(vid, state) : null;
        if (anchor == null) return answer;
        for (Map.Entry<String, com.google.gson.JsonElement> w : state.wishes.entrySet()) {
            JsonObject wish = w.getValue().getAsJsonObject();
            if (!wish.get("anchor").getAsString().equals(anchor) || !wish.get("active").getAsBoolean()
                    || !wish.has("giftId") || !wish.get("giftId").getAsString().equals(call.param("giftId"))
                    || wish.get("expireAt").getAsLong() <= System.currentTimeMillis()) {
                continue;
            }
            String sender = state.user(call);
            JsonObject boosts = wish.getAsJsonObject("boosts");
            boosts.addProperty(sender, (boosts.has(sender) ? boosts.get(sender).getAsLong() : 0) + Long.parseLong(call.param("number")));
            JsonObject gift = Gifts.gift(state.gifts, wish.get("giftId").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("wishId", Integer.parseInt(w.getKey()));
            info.add("giftName", gift.get("name"));
            info.addProperty("giftPic", call.baseUrl + gift.get("pic").getAsString());
            info.add("totalNum", wish.get("totalNum"));
            long current = 0;
            JsonArray avatars = new JsonArray();
            for (Map.Entry<String, com.google.gson.JsonElement> b : helpers(wish)) {
                current += b.getValue().getAsLong();
                avatars.add(call.baseUrl + "static/avatar/" + b.getKey() + ".png");
            }
            info.addProperty("currentNum", current);
            info.addProperty("boostPeople", avatars.size());
            info.add("boostPeopleList", avatars);
            info.addProperty("active", true);
            info.add("expireAt", wish.get("expireAt"));
            JsonObject message = new JsonObject();
            message.add("wish", info);
            Rooms.publish(socket, vid, "custom", message);
        }
        return answer;
    }
}
