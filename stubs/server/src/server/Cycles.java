package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The cycles: their list, and posts published to them. */
final class Cycles implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        switch (method) {
            case "cycleList":
                return cycleList(call, state);
            case "submitSignedForm":
                return publish(call, state);
            case "productDetail":
                return detail(state, product(state, call.param("productId")), state.user(call));
            case "searchTopics":
                return page(call, state, p -> p.get("name").getAsString().equals(call.param("name")));
            case "recommendedPage":
                return page(call, state, p -> true);
            case "cyclePage": {
                // The follow tab: the posts of the users the viewer follows.
                java.util.Set<String> followed = state.home.followed(state.user(call));
                return page(call, state, p -> followed.contains(p.get("name").getAsString()));
            }
            case "bannerList": {
                JsonArray banners = new JsonArray();
                for (JsonElement b : state.cycleBanners) {
                    JsonObject banner = b.getAsJsonObject().deepCopy();
                    banner.addProperty("thumb", call.baseUrl + banner.get("thumb").getAsString());
                    banner.addProperty("webUrl", call.baseUrl + banner.get("webUrl").getAsString());
                    banners.add(banner);
                }
                return banners;
            }
            case "topicDetailPage":
            case "topicPage":
                return page(call, state, p -> String.valueOf(p.get("topicId").getAsInt()).equals(call.param("topicId")));
            case "topicDetails": {
                // The selection: the most played posts (asked without a session).
                JsonArray selected = new JsonArray();
                state.products.stream().sorted((a, b) -> count(b, "plays") - count(a, "plays")).limit(10)
                        .forEach(p -> selected.add(detail(state, p, "")));
                return selected;
            }
            case "cycleById":
                return cycle(state, call.param("id"));
            case "reportPlay":
                JsonObject played = product(state, call.param("productId"));
                played.addProperty("plays", count(played, "plays") + 1);
                return new JsonObject();
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** Every cycle; hot lists those with the most posts first. */
    private static JsonArray cycleList(StubServer.Call call, State state) {
        JsonArray list = new JsonArray();
        for (JsonElement c : state.cycles) {
            JsonObject cycle = c.getAsJsonObject().deepCopy();
            cycle.addProperty("coverUrl", call.baseUrl + cycle.get("coverUrl").getAsString());
            list.add(cycle);
        }
        if ("true".equals(call.param("hot"))) {
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            list.forEach(sorted::add);
            sorted.sort((a, b) -> posts(state, b) - posts(state, a));
            list = new JsonArray();
            sorted.forEach(list::add);
        }
        return list;
    }

    private static int posts(State state, JsonElement cycle) {
        int id = cycle.getAsJsonObject().get("id").getAsInt();
        return (int) state.products.stream().filter(p -> p.get("topicId").getAsInt() == id).count();
    }

    /** A post: video ("1") or images ("2") with a cover, all uploaded here first, in a known cycle. */
    private static JsonObject publish(StubServer.Call call, State state) {
        String name = state.user(call);
        String type = call.param("productType");
        int topicId = Integer.parseInt(call.param("topicId"));
        boolean known = false;
        for (JsonElement c : state.cycles) {
            known |= c.getAsJsonObject().get("id").getAsInt() == topicId;
        }
        if (!known) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such cycle");
        }
        if (!Uploads.stored(state, call.param("coverFileId"))) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "cover not uploaded");
        }
        JsonObject product = new JsonObject();
        if ("1".equals(type)) {
            if (!Uploads.stored(state, call.param("videoFileId"))) {
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "video not uploaded");
            }
            product.addProperty("videoUrl", call.param("videoFileId"));
        } else if ("2".equals(type)) {
            JsonArray images = call.param("imageFileIds") == null ? new JsonArray()
                    : JsonParser.parseString(call.param("imageFileIds")).getAsJsonArray();
            for (JsonElement image : images) {
                if (!Uploads.stored(state, image.getAsString())) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "image not uploaded");
                }
            }
            product.add("imageUrls", images);
        } else {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "productType is 1 or 2");
        }
        product.addProperty("id", ++state.lastProductId);
        product.addProperty("name", name);
        product.addProperty("productType", Integer.parseInt(type));
        product.addProperty("topicId", topicId);
        product.addProperty("text", URLDecoder.decode(call.param("text"), StandardCharsets.UTF_8));
        product.addProperty("coverUrl", call.param("coverFileId"));
        product.addProperty("price", Integer.parseInt(call.param("price")));
        product.addProperty("previewSize", Integer.parseInt(call.param("previewSize")));
        product.addProperty("atNames", call.param("atNames"));
        product.addProperty("createTimestamp", System.currentTimeMillis() / 1000);
        state.products.add(product);
        JsonObject result = new JsonObject();
        result.addProperty("productId", product.get("id").getAsInt());
        return result;
    }

    private static JsonObject product(State state, String id) {
        for (JsonObject p : state.products) {
            if (String.valueOf(p.get("id").getAsInt()).equals(id)) {
                return p;
            }
        }
        throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such product");
    }

    private static int count(JsonObject product, String key) {
        return product.has(key) ? product.get(key).getAsInt() : 0;
    }

    /** A post as the viewer sees it: its author, cycle, counts, and whether it is unlocked for the viewer. */
    static JsonObject detail(State state, JsonObject p, String viewer) {
        JsonObject d = new JsonObject();
        String owner = p.get("name").getAsString();
        d.addProperty("id", p.get("id").getAsInt());
        d.addProperty("star", false);
        d.addProperty("coverUrl", p.get("coverUrl").getAsString());
        d.addProperty("createTimestamp", p.has("createTimestamp") ? p.get("createTimestamp").getAsLong() : 0);
        JsonArray images = p.has("imageUrls") ? p.getAsJsonArray("imageUrls") : new JsonArray();
        d.add("imageListUrl", images.deepCopy());
        d.add("thumbnailImageListUrl", images.deepCopy());
        d.addProperty("productType", p.get("productType").getAsInt());
        JsonObject statistics = new JsonObject();
        statistics.addProperty("starCount", 0);
        statistics.addProperty("commentCount", 0);
        statistics.addProperty("giftCount", 0);
        statistics.addProperty("playCount", count(p, "plays"));
        d.add("statistics", statistics);
        d.addProperty("status", 1);
        d.addProperty("text", p.get("text").getAsString());
        JsonArray at = new JsonArray();
        String atNames = p.has("atNames") && !p.get("atNames").isJsonNull() ? p.get("atNames").getAsString() : "";
        for (String name : atNames.split(",")) {
            if (state.users.containsKey(name)) {
                at.add(userInfo(state, name));
            }
        }
        d.add("atUserList", at);
        d.add("userInfo", userInfo(state, owner));
        d.addProperty("videoUrl", p.has("videoUrl") ? p.get("videoUrl").getAsString() : "");
        JsonArray topics = new JsonArray();
        for (JsonElement c : state.cycles) {
            if (c.getAsJsonObject().get("id").getAsInt() == p.get("topicId").getAsInt()) {
                topics.add(c.deepCopy());
            }
        }
        d.add("topicList", topics);
        d.addProperty("canReadFull", owner.equals(viewer) || p.get("price").getAsInt() == 0);
        d.addProperty("price", p.get("price").getAsInt());
        d.addProperty("previewSize", p.get("previewSize").getAsInt());
        return d;
    }

    private static JsonObject userInfo(State state, String name) {
        JsonObject user = state.users.get(name);
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : name);
        info.addProperty("logoUrl", "");
        info.addProperty("gender", user.has("gender") ? user.get("gender").getAsString() : "");
        return info;
    }

    /** Posts that pass the filter, newest first, after the cursor (the last id shown) when one is given. */
    private static JsonObject page(StubServer.Call call, State state, java.util.function.Predicate<JsonObject> filter) {
        String viewer = state.user(call);
        int cursor = call.param("cursor") == null ? 0 : Integer.parseInt(call.param("cursor"));
        int count = call.param("count") == null ? 20 : Integer.parseInt(call.param("count"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (int i = state.products.size() - 1; i >= 0; i--) {
            JsonObject p = state.products.get(i);
            if (filter.test(p) && (cursor == 0 || p.get("id").getAsInt() < cursor)) {
                found.add(p);
            }
        }
        JsonArray list = new JsonArray();
        found.stream().limit(count).forEach(p -> list.add(detail(state, p, viewer)));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", found.size() > count ? count : -1);
        return page;
    }

    /** A cycle with its post count. */
    private static JsonObject cycle(State state, String id) {
        for (JsonElement c : state.cycles) {
            if (String.valueOf(c.getAsJsonObject().get("id").getAsInt()).equals(id)) {
                JsonObject cycle = c.getAsJsonObject().deepCopy();
                JsonObject statistics = new JsonObject();
                statistics.addProperty("productCount", posts(state, c));
                cycle.add("statistics", statistics);
                return cycle;
            }
        }
        throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such cycle");
    }
}
