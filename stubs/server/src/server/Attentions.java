package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** Following: the anchors a user follows, and the users recommended to follow (not followed yet, those on a live first). */
final class Attentions implements StubServer.Group {
    static final int BATCH = 9;
    static final String NO_SUCH_USER = "19201";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        Set<String> followed = state.home.followed(name);
        switch (method) {
            case "followList": {
                String living = call.param("living");
                List<String> names = new ArrayList<>();
                for (String f : followed) {
                    if (living == null || living.equals("1") == state.home.lives.containsKey(f)) {
                        names.add(f);
                    }
                }
                return page(state, names, 0, names.size());
            }
            case "recommendList": {
                List<String> names = candidates(state, name, followed);
                return page(state, names, 0, names.size());
            }
            case "attentionList": {
                String start = call.param("start");
                return page(state, candidates(state, name, followed), start == null ? 0 : Integer.parseInt(start), BATCH);
            }
            case "follow": {
                String names = call.param("names");
                for (String n : names == null ? new String[0] : names.split(",")) {
                    if (!state.users.containsKey(n) || n.equals(name)) {
                        throw new StubServer.Refusal(NO_SUCH_USER, "no such user: " + n);
                    }
                    followed.add(n);
                }
                JsonObject info = new JsonObject();
                info.addProperty("count", followed.size());
                return info;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static List<String> candidates(State state, String name, Set<String> followed) {
        List<String> names = new ArrayList<>();
        for (String u : state.users.keySet()) {
            if (!u.equals(name) && !followed.contains(u)) {
                names.add(u);
            }
        }
        names.sort(Comparator.comparing(u -> !state.home.lives.containsKey(u)));
        return names;
    }

    /** Up to n of names from start; next is where the following batch starts, 0 after the last. */
    private static JsonObject page(State state, List<String> names, int start, int n) {
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(names.size(), start + n); i++) {
            list.add(entity(state, names.get(i)));
        }
        JsonObject info = new JsonObject();
        info.add("list", list);
        info.addProperty("next", start + list.size() < names.size() ? start + list.size() : 0);
        info.addProperty("count", list.size());
        return info;
    }

    static JsonObject entity(State state, String name) {
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.add("nickname", state.users.get(name).get("nickname"));
        JsonObject live = state.home.lives.get(name);
        if (live != null) {
            JsonObject living = new JsonObject();
            living.add("vid", live.get("vid"));
            living.addProperty("status", 1);
            living.add("permission", live.get("permission"));
            e.add("living", living);
        }
        return e;
    }
}
