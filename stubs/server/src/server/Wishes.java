package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Anchors' wishes: who helped each one and by how much, and ending a wish. */
final class Wishes implements StubServer.Group {
    static final String NO_SUCH_WISH = "19501";
    static final String NOT_OWNER = "19502";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject wish = state.wishes.getAsJsonObject(call.param("wishId"));
        if (wish == null) {
            throw new StubServer.Refusal(NO_SUCH_WISH, "no such wish");
        }
        switch (method) {
            case "getWishBoostList": {
                // Helpers by what they gave, most first
                List<Map.Entry<String, com.google.gson.JsonElement>> boosts = new ArrayList<>(wish.getAsJsonObject("boosts").entrySet());
                boosts.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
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
}
