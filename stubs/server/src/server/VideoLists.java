package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The home video lists, from the lives on now and the playbacks: hot (lives, the most watched first, then
 * playbacks), recommend (lives and playbacks; those of one category with tid), playbacks (newest first), quality
 * playbacks; the lives of the anchors the user follows; banners and categories; the rank strip; which of some
 * lives have ended (without vids, every live that has ended); a user's playbacks (userVideos).
 */
final class VideoLists implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject videos = state.videos;
        switch (method) {
            case "banners":
                return videos.getAsJsonArray("banners");
            case "topics":
            case "topicList":
                return videos.getAsJsonArray("topics");
            case "hotVideos":
            case "newVideos":
                return page(call, join(lives(call, state, null), playbacks(call, state, null, false, null)));
            case "recommendVideos": {
                String tid = call.param("tid");
                Long topic = tid == null ? null : Long.parseLong(tid);
                return page(call, join(topic == null ? lives(call, state, null) : topicLives(call, state, topic),
                        playbacks(call, state, topic, false, null)));
            }
            case "followingVideos":
                return page(call, lives(call, state, state.home.followed(name)));
            case "pagedVideos":
                return page(call, playbacks(call, state, null, false, null));
            case "videoPage":
                return page(call, playbacks(call, state, null, true, null));
            case "userVideos":
                return page(call, playbacks(call, state, null, false, call.param("name")));
            case "rankLive": {
                JsonArray rank = new JsonArray();
                List<JsonObject> on = lives(call, state, null);
                for (JsonObject live : on) {
                    JsonObject entry = new JsonObject();
                    // The most watched live is tagged the hottest, the others as on now.
                    boolean top = live == on.get(0);
                    entry.addProperty("tagType", top ? 2 : 1);
                    entry.addProperty("tagDesc", top ? "人气最高" : "正在直播");
                    entry.add("vid", live.get("vid"));
                    entry.add("nickName", live.get("nickName"));
                    entry.add("logoUrl", live.get("thumb"));
                    entry.add("permission", live.get("permission"));
                    rank.add(entry);
                }
                JsonObject wrapper = new JsonObject();
                wrapper.add("rankList", rank);
                return wrapper;
            }
            case "endedVids": {
                JsonArray ended = new JsonArray();
                if (call.param("vids") == null) {
                    state.home.endedLives.keySet().forEach(ended::add);
                    return ended;
                }
                for (String vid : call.param("vids").split(",")) {
                    if (state.home.lives.values().stream().noneMatch(l -> l.get("vid").getAsString().equals(vid))) {
                        ended.add(vid);
                    }
                }
                return ended;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** The lives on now (of the anchors, when given), the most watched first. */
    private static List<JsonObject> lives(StubServer.Call call, State state, Set<String> anchors) {
        List<JsonObject> list = new ArrayList<>();
        state.home.lives.forEach((anchor, live) -> {
            if (anchors != null && !anchors.contains(anchor)) {
                return;
            }
            JsonObject video = new JsonObject();
            video.add("vid", live.get("vid"));
            video.addProperty("title", state.users.get(anchor).get("nickname").getAsString());
            video.add("nickName", state.users.get(anchor).get("nickname"));
            video.addProperty("thumb", call.baseUrl + "static/avatar/" + anchor + ".png");
            video.add("watchCount", live.get("watching"));
            video.add("permission", live.get("permission"));
            video.addProperty("isLiving", true);
            video.addProperty("isHorizontal", live.has("isHorizontal") && live.get("isHorizontal").getAsBoolean());
            list.add(video);
        });
        list.sort(Comparator.comparingInt((JsonObject v) -> v.get("watchCount").getAsInt()).reversed());
        return list;
    }

    /** The lives on now of the category topic. */
    private static List<JsonObject> topicLives(StubServer.Call call, State state, long topic) {
        List<JsonObject> list = lives(call, state, null);
        list.removeIf(v -> state.home.lives.values().stream().noneMatch(l -> l.get("vid").equals(v.get("vid"))
                && l.has("topic") && l.get("topic").getAsLong() == topic));
        return list;
    }

    /** The playbacks (of the category topic, the quality ones only, or those of the user only), the newest first. */
    private static List<JsonObject> playbacks(StubServer.Call call, State state, Long topic, boolean quality, String only) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.videos.getAsJsonArray("playbacks")) {
            JsonObject p = e.getAsJsonObject();
            if (topic != null && p.get("topic").getAsLong() != topic || quality && !p.get("quality").getAsBoolean()) {
                continue;
            }
            String owner = p.get("name").getAsString();
            if (only != null && !only.equals(owner)) continue;
            JsonObject video = new JsonObject();
            video.add("vid", p.get("vid"));
            video.add("title", p.get("title"));
            video.add("nickName", state.users.get(owner).get("nickname"));
            video.addProperty("thumb", call.baseUrl + "static/avatar/" + owner + ".png");
            video.add("watchCount", p.get("watching"));
            video.addProperty("isLiving", false);
            list.add(0, video);
        }
        return list;
    }

    private static List<JsonObject> join(List<JsonObject> a, List<JsonObject> b) {
        a.addAll(b);
        return a;
    }

    /** count items from start; next is the start of the page after, -1 after the last. */
    private static JsonObject page(StubServer.Call call, List<JsonObject> all) {
        int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
        int count = call.param("count") == null ? 20 : Integer.parseInt(call.param("count"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + count); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("count", list.size());
        page.addProperty("total", all.size());
        page.addProperty("next", start + count < all.size() ? start + count : -1);
        return page;
    }
}
