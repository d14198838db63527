package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** Sessions and users: the profile as last edited, their video trends and personal images, publishing rights, the bank card. */
final class Users implements StubServer.Group {
    /** Edited fields stored under the profile's own names. */
    private static final Map<String, String> PROFILE_NAMES = Map.of("gender", "sex", "gpsLocation", "acLocation");

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (method.equals("checkSession")) {
            JsonObject info = new JsonObject();
            info.addProperty("name", state.user(call));
            return info;
        }
        if (method.equals("getUserFindList")) {
            return finds(call, state);
        }
        if (method.equals("getPersonalImages")) {
            return images(call, state);
        }
        if (method.equals("addPersonalImages")) {
            return addImages(call, state);
        }
        JsonObject user = state.users.get(state.user(call));
        JsonObject info = new JsonObject();
        switch (method) {
            case "editUserInfo":
                call.params.forEach((key, value) -> {
                    if (key.equals("tags")) {
                        user.add("tags", tags(value, state));
                    } else if (!key.equals("sessionid") && !key.equals("type")) {
                        user.addProperty(PROFILE_NAMES.getOrDefault(key, key), value);
                    }
                });
                return info;
            case "updateTags":
                user.add("tags", tags(call.param("tags"), state));
                return info;
            case "setUserLogo":
                user.addProperty("avatar", call.baseUrl + "static/" + call.param("filename"));
                return info;
            case "setActiveCoverWall":
                user.addProperty("activeCoverWall", Integer.parseInt(call.param("id")));
                return info;
            case "getLiveAuth":
                // 2: done, 0: still to do
                info.addProperty("bindPhone", user.has("phone") ? 2 : 0);
                info.addProperty("certification", user.has("certification") ? 2 : 0);
                info.addProperty("imageVideo", user.has("avatar") ? 2 : 0);
                return info;
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** The tags of ids, joined by commas, as the profile gives them: tagid and tagname. */
    private static JsonArray tags(String ids, State state) {
        JsonArray tags = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.isBlank()) continue;
            int n = Integer.parseInt(id.trim());
            if (n < 1 || n > state.tags.size()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such tag");
            JsonObject tag = new JsonObject();
            tag.addProperty("tagid", n);
            tag.add("tagname", state.tags.get(n - 1));
            tags.add(tag);
        }
        return tags;
    }

    /** Unbinds the session user's bank card. */
    Object cash(String method, StubServer.Call call, State state) {
        if (!method.equals("unbindBankCard")) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        if (state.users.get(state.user(call)).remove("bankCard") == null) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no bank card bound");
        }
        return new JsonObject();
    }

    /** The video trends of "name", the newest first, from start, 10 a page; next is 0 after the last. */
    private static JsonObject finds(StubServer.Call call, State state) {
        String viewer = state.user(call);
        String name = call.param("name");
        int start = Integer.parseInt(call.param("start"));
        JsonArray all = new JsonArray();
        for (int i = state.trends.size() - 1; i >= 0; i--) {
            JsonObject trend = state.trends.get(i);
            if (trend.has("video") && trend.get("name").getAsString().equals(name)) all.add(Trends.entity(state, call, viewer, trend));
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + 10); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", start + list.size() < all.size() ? start + list.size() : 0);
        page.addProperty("count", list.size());
        page.addProperty("total", all.size());
        return page;
    }

    /** The personal images of "name" (their addresses here), count of them from start. */
    private static JsonObject images(StubServer.Call call, State state) {
        state.user(call);
        JsonObject user = state.users.get(call.param("name"));
        JsonArray all = user != null && user.has("images") ? user.getAsJsonArray("images") : new JsonArray();
        int start = Integer.parseInt(call.param("start"));
        int count = Integer.parseInt(call.param("count"));
        JsonArray images = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + count); i++) {
            images.add(call.baseUrl + all.get(i).getAsString());
        }
        JsonObject info = new JsonObject();
        info.add("images", images);
        return info;
    }

    /** The files uploaded under "images" (their names, joined by commas) added to the session user's images. */
    private static JsonObject addImages(StubServer.Call call, State state) {
        JsonObject user = state.users.get(state.user(call));
        String names = call.param("images");
        if (names == null || names.isEmpty()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "images missing");
        for (String name : names.split(",")) {
            if (!Uploads.stored(state, "/static/" + name)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such upload");
        }
        if (!user.has("images")) user.add("images", new JsonArray());
        for (String name : names.split(",")) user.getAsJsonArray("images").add("static/" + name);
        return new JsonObject();
    }
}
