package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Short videos (the finds): details as each viewer sees them, likes, shares, comments and purchases. */
final class Clips implements StubServer.Group {
    static final String NO_CLIP = "19601";
    static final int BATCH = 20;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        switch (method) {
            case "userList": {
                String owner = call.param("name");
                int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
                JsonArray mine = new JsonArray();
                for (JsonElement e : state.finds) {
                    if (e.getAsJsonObject().get("name").getAsString().equals(owner)) mine.add(e);
                }
                JsonArray list = new JsonArray();
                for (int i = start; i < Math.min(mine.size(), start + BATCH); i++) {
                    list.add(details(state, call, name, mine.get(i).getAsJsonObject()));
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("next", start + list.size() < mine.size() ? start + list.size() : 0);
                return page;
            }
            case "list": {
                // 1 关注: clips of the users the viewer follows; 2 推荐 and 3 专区: clips the seed marks so; newest first
                String type = call.param("type");
                JsonArray chosen = new JsonArray();
                for (int i = state.finds.size() - 1; i >= 0; i--) {
                    JsonObject find = state.finds.get(i).getAsJsonObject();
                    boolean in = "1".equals(type) ? state.home.followed(name).contains(find.get("name").getAsString())
                            : find.has("2".equals(type) ? "recommend" : "special");
                    if (in) chosen.add(find);
                }
                int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
                JsonArray list = new JsonArray();
                for (int i = start; i < Math.min(chosen.size(), start + BATCH); i++) {
                    list.add(details(state, call, name, chosen.get(i).getAsJsonObject()));
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("next", start + list.size() < chosen.size() ? start + list.size() : 0);
                return page;
            }
            case "fetchDetails":
                return details(state, call, name, find(state, call));
            case "like": {
                JsonArray likers = array(find(state, call), "likedBy");
                boolean liked = !contains(likers, name);
                if (liked) {
                    likers.add(name);
                } else {
                    likers.remove(indexOf(likers, name));
                }
                JsonObject info = new JsonObject();
                info.addProperty("liked", liked);
                return info;
            }
            case "share": {
                JsonObject find = find(state, call);
                find.addProperty("shares", (find.has("shares") ? find.get("shares").getAsInt() : 0) + 1);
                return new JsonObject();
            }
            case "buy": {
                JsonObject find = find(state, call);
                JsonObject user = state.users.get(name);
                long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - price(find);
                if (balance < 0) throw new StubServer.Refusal(Guards.NOT_ENOUGH, "余额不足");
                user.addProperty("ecoin", balance);
                array(find, "boughtBy").add(name);
                JsonObject assets = new JsonObject();
                assets.addProperty("ecoin", balance);
                assets.addProperty("barley", user.has("barley") ? user.get("barley").getAsLong() : 0);
                return assets;
            }
            case "commentList": {
                JsonObject page = new JsonObject();
                page.add("list", array(find(state, call), "comments"));
                page.addProperty("next", 0);
                return page;
            }
            case "comment":
                return comment(state, call, name, find(state, call));
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** A gift sent on a clip (vid names the receiver's clip) counts on it. */
    static void gifted(State state, String vid, String receiver, int number) {
        for (JsonElement e : state.finds) {
            JsonObject find = e.getAsJsonObject();
            if (String.valueOf(find.get("tid").getAsInt()).equals(vid) && find.get("name").getAsString().equals(receiver)) {
                find.addProperty("gifts", (find.has("gifts") ? find.get("gifts").getAsInt() : 0) + number);
            }
        }
    }

    private static JsonObject find(State state, StubServer.Call call) {
        for (JsonElement e : state.finds) {
            if (String.valueOf(e.getAsJsonObject().get("tid").getAsInt()).equals(call.param("clipsId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(NO_CLIP, "视频不存在");
    }

    /** A clip as viewer sees it: the counts with what viewers did, followed, liked, and whether it still needs paying. */
    private static JsonObject details(State state, StubServer.Call call, String viewer, JsonObject find) {
        String owner = find.get("name").getAsString();
        JsonObject user = state.users.get(owner);
        JsonObject d = new JsonObject();
        d.addProperty("clipsId", String.valueOf(find.get("tid").getAsInt()));
        d.addProperty("anchorName", owner);
        d.add("nickname", user.get("nickname"));
        d.addProperty("anchorLogo", call.baseUrl + "static/avatar/" + owner + ".png");
        d.add("description", find.get("description"));
        d.addProperty("playUrl", call.baseUrl + find.get("video").getAsString());
        d.addProperty("shareUrl", call.baseUrl + find.get("video").getAsString());
        d.addProperty("likeCount", find.get("likes").getAsInt() + array(find, "likedBy").size());
        d.addProperty("commentCount", find.get("replies").getAsInt() + array(find, "comments").size());
        d.addProperty("shareCount", find.has("shares") ? find.get("shares").getAsInt() : 0);
        d.addProperty("giftCount", find.has("gifts") ? find.get("gifts").getAsInt() : 0);
        d.addProperty("freeTime", find.has("freeTime") ? find.get("freeTime").getAsInt() : 0);
        d.addProperty("price", price(find));
        d.addProperty("isFollowed", state.home.followed(viewer).contains(owner));
        d.addProperty("isLiked", contains(array(find, "likedBy"), viewer));
        d.addProperty("isNeedPay", price(find) > 0 && !owner.equals(viewer) && !contains(array(find, "boughtBy"), viewer));
        return d;
    }

    private static long price(JsonObject find) {
        return find.has("price") ? find.get("price").getAsLong() : 0;
    }

    /** The user's comment (the call's content) added to the comments of a clip or trend. */
    static JsonObject comment(State state, StubServer.Call call, String name, JsonObject on) {
        JsonObject comment = new JsonObject();
        comment.addProperty("name", name);
        comment.add("nickname", state.users.get(name).get("nickname"));
        comment.addProperty("content", call.param("content"));
        array(on, "comments").add(comment);
        return new JsonObject();
    }

    /** The list kept under key on a clip or trend, made empty the first time. */
    static JsonArray array(JsonObject find, String key) {
        if (!find.has(key)) find.add(key, new JsonArray());
        return find.getAsJsonArray(key);
    }

    private static int indexOf(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) return i;
        }
        return -1;
    }

    private static boolean contains(JsonArray array, String value) {
        return indexOf(array, value) >= 0;
    }
}
