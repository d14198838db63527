package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The cycles: their list, banners and notice, posts published to them (recommended, followed, a
 * cycle's newest and hot), stars, deletion by the author, the publish permission, and comments
 * with their replies; gifts to a post, a gift at its price unlocking it for the giver.
 */
final class Cycles implements StubServer.Group {
    private int lastCommentId;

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
                    // The server's own pages and pictures get its address; other links go as they are.
                    for (String key : new String[]{"thumb", "webUrl"}) {
                        String value = banner.get(key).getAsString();
                        if (value.startsWith("static/")) banner.addProperty(key, call.baseUrl + value);
                    }
                    banners.add(banner);
                }
                return banners;
            }
            case "topicDetailPage":
                return page(call, state, p -> String.valueOf(p.get("topicId").getAsInt()).equals(call.param("topicId")));
            case "topicPage":
                return hot(call, state);
            case "categoryMap":
                return state.cycleCategories.deepCopy();
            case "topicDetails": {
                // The selection: the most played posts (asked without a session).
                JsonArray selected = new JsonArray();
                state.products.stream().sorted((a, b) -> count(b, "plays") - count(a, "plays")).limit(10)
                        .forEach(p -> selected.add(detail(state, p, "")));
                return selected;
            }
            case "rateProduct": {
                // Stars per post and user.
                JsonObject rated = product(state, call.param("productId"));
                if (!rated.has("stars")) rated.add("stars", new JsonArray());
                JsonArray stars = rated.getAsJsonArray("stars");
                JsonPrimitive viewer = new JsonPrimitive(state.user(call));
                stars.remove(viewer);
                if ("true".equals(call.param("star"))) stars.add(viewer);
                return new JsonObject();
            }
            case "deleteProduct": {
                JsonObject deleted = product(state, call.param("productId"));
                if (!deleted.get("name").getAsString().equals(state.user(call))) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "not your post");
                }
                state.products.remove(deleted);
                return new JsonObject();
            }
            case "publishPermission": {
                JsonObject user = state.users.get(state.user(call));
                return user.has("cyclePublish") && user.get("cyclePublish").getAsBoolean();
            }
            case "commentList":
                return comments(call, state);
            case "publishComment": {
                JsonObject post = product(state, call.param("productId"));
                if (!post.has("comments")) post.add("comments", new JsonArray());
                int parent = call.param("commentId") == null ? 0 : Integer.parseInt(call.param("commentId"));
                // A reply to a reply joins its comment's replies.
                JsonObject replied = parent == 0 ? null : comment(post, parent);
                if (replied != null && replied.get("parent").getAsInt() != 0) parent = replied.get("parent").getAsInt();
                JsonObject comment = new JsonObject();
                comment.addProperty("id", ++lastCommentId);
                comment.addProperty("parent", parent);
                comment.addProperty("name", state.user(call));
                comment.addProperty("content", URLDecoder.decode(call.param("content"), StandardCharsets.UTF_8));
                comment.addProperty("createTimestamp", System.currentTimeMillis() / 1000);
                post.getAsJsonArray("comments").add(comment);
                return new JsonObject();
            }
            case "deleteComment": {
                int id = Integer.parseInt(call.param("commentId"));
                for (JsonObject post : state.products) {
                    JsonObject comment = post.has("comments") ? comment(post, id) : null;
                    if (comment == null) continue;
                    if (!comment.get("name").getAsString().equals(state.user(call))) {
                        throw new StubServer.Refusal(StubServer.BAD_REQUEST, "not your comment");
                    }
                    // The comment goes with its replies.
                    JsonArray all = post.getAsJsonArray("comments");
                    for (int i = all.size() - 1; i >= 0; i--) {
                        JsonObject o = all.get(i).getAsJsonObject();
                        if (o.get("id").getAsInt() == id || o.get("parent").getAsInt() == id) all.remove(i);
                    }
                    return new JsonObject();
                }
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such comment");
            }
            case "giftList": {
                // The coin gifts at the post's price.
                JsonArray list = new JsonArray();
                for (JsonElement e : state.gifts.getAsJsonArray("list")) {
                    JsonObject gift = e.getAsJsonObject();
                    if (gift.get("costType").getAsInt() != 1 || !gift.get("cost").getAsString().equals(call.param("price"))) continue;
                    JsonObject bean = new JsonObject();
                    bean.add("id", gift.get("id"));
                    bean.add("name", gift.get("name"));
                    bean.add("price", gift.get("cost"));
                    bean.addProperty("pic", call.baseUrl + gift.get("pic").getAsString());
                    list.add(bean);
                }
                return list;
            }
            case "presentGift": {
                JsonObject post = product(state, call.param("giftBizId"));
                JsonObject gift = Gifts.gift(state.gifts, call.param("giftId"));
                int number = Integer.parseInt(call.param("giftNum"));
                Gifts.send(state, state.user(call), gift, number, post.get("name").getAsString());
                post.addProperty("gifts", count(post, "gifts") + number);
                if (gift.get("cost").getAsInt() >= post.get("price").getAsInt()) {
                    if (!post.has("unlocked")) post.add("unlocked", new JsonArray());
                    post.getAsJsonArray("unlocked").add(state.user(call));
                }
                return new JsonObject();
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
        JsonArray stars = p.has("stars") ? p.getAsJsonArray("stars") : new JsonArray();
        d.addProperty("star", stars.contains(new JsonPrimitive(viewer)));
        d.addProperty("coverUrl", p.get("coverUrl").getAsString());
        d.addProperty("createTimestamp", p.has("createTimestamp") ? p.get("createTimestamp").getAsLong() : 0);
        JsonArray images = p.has("imageUrls") ? p.getAsJsonArray("imageUrls") : new JsonArray();
        d.add("imageListUrl", images.deepCopy());
        d.add("thumbnailImageListUrl", images.deepCopy());
        d.addProperty("productType", p.get("productType").getAsInt());
        JsonObject statistics = new JsonObject();
        statistics.addProperty("starCount", stars.size());
        statistics.addProperty("commentCount", p.has("comments") ? p.getAsJsonArray("comments").size() : 0);
        statistics.addProperty("giftCount", count(p, "gifts"));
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
        boolean unlocked = p.has("unlocked") && p.getAsJsonArray("unlocked").contains(new JsonPrimitive(viewer));
        d.addProperty("canReadFull", owner.equals(viewer) || p.get("price").getAsInt() == 0 || unlocked);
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
        // The user level (1 for a new user), the wealth (VIP) and noble levels.
        info.addProperty("level", user.has("userLevel") ? user.get("userLevel").getAsInt() : 1);
        info.addProperty("vipLevel", user.has("vipLevel") ? user.get("vipLevel").getAsInt() : 0);
        info.addProperty("nobleLevel", user.has("nobleLevel") ? user.get("nobleLevel").getAsInt() : 0);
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

    /** A post's comments (newest first, after the cursor) or one comment's replies (commentId), count a page from start. */
    private static JsonObject comments(StubServer.Call call, State state) {
        JsonObject post = product(state, call.param("productId"));
        JsonArray all = post.has("comments") ? post.getAsJsonArray("comments") : new JsonArray();
        int parent = call.param("commentId") == null ? 0 : Integer.parseInt(call.param("commentId"));
        int cursor = call.param("cursor") == null ? 0 : Integer.parseInt(call.param("cursor"));
        int count = call.param("count") == null ? 20 : Integer.parseInt(call.param("count"));
        int skip = parent == 0 ? 0 : (call.param("start") == null ? 0 : Integer.parseInt(call.param("start"))) * count;
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("parent").getAsInt() == parent && (parent != 0 || cursor == 0 || c.get("id").getAsInt() < cursor)) found.add(c);
        }
        JsonArray list = new JsonArray();
        found.stream().skip(skip).limit(count).forEach(c -> {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("content", c.get("content"));
            o.add("createTimestamp", c.get("createTimestamp"));
            o.add("userInfo", userInfo(state, c.get("name").getAsString()));
            int replies = 0;
            for (JsonElement r : all) replies += r.getAsJsonObject().get("parent").getAsInt() == c.get("id").getAsInt() ? 1 : 0;
            o.addProperty("replyCount", replies);
            list.add(o);
        });
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", found.size() > skip + count ? skip + count : -1);
        return page;
    }

    private static JsonObject comment(JsonObject post, int id) {
        for (JsonElement c : post.getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        return null;
    }

    /** A cycle's hot posts: the most played first (then the newest), a page of count from start. */
    private static JsonObject hot(StubServer.Call call, State state) {
        String viewer = state.user(call);
        int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
        int count = call.param("count") == null ? 20 : Integer.parseInt(call.param("count"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject p : state.products) {
            if (String.valueOf(p.get("topicId").getAsInt()).equals(call.param("topicId"))) found.add(p);
        }
        found.sort((a, b) -> count(b, "plays") != count(a, "plays") ? count(b, "plays") - count(a, "plays")
                : b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray list = new JsonArray();
        found.stream().skip(start).limit(count).forEach(p -> list.add(detail(state, p, viewer)));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", found.size() > start + count ? start + count : -1);
        return page;
    }

    /** The ids of the cycles that have posts. */
    static JsonArray withPosts(State state) {
        JsonArray ids = new JsonArray();
        for (JsonElement c : state.cycles) {
            if (posts(state, c) > 0) ids.add(c.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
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
