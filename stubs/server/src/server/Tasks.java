package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Watch tasks, each done once the user has watched its duration in seconds; and an anchor's tasks, each
 * measured on the state: "followers" counts the users following the anchor, "live" is 1 while the anchor is live.
 */
final class Tasks implements StubServer.Group {
    static final String NO_SUCH_TASK = "19301";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        Map<Integer, Integer> done = state.home.progress.computeIfAbsent(name, n -> new HashMap<>());
        switch (method) {
            case "userTask_status": {
                JsonArray list = new JsonArray();
                state.home.tasks.forEach(t -> list.add(watchTask(t.getAsJsonObject(), done)));
                JsonObject info = new JsonObject();
                info.add("list", list);
                return info;
            }
            case "userTask_complete": {
                int id = Integer.parseInt(call.param("taskId"));
                for (JsonElement t : state.home.tasks) {
                    if (t.getAsJsonObject().get("taskId").getAsInt() == id) {
                        done.merge(id, Integer.parseInt(call.param("duration")), Integer::sum);
                        return watchTask(t.getAsJsonObject(), done);
                    }
                }
                throw new StubServer.Refusal(NO_SUCH_TASK, "no such task");
            }
            case "anchorTask": {
                JsonObject info = new JsonObject();
                info.add("list", anchorTasks(state, name, ""));
                return info;
            }
            case "anchorTasks":
                return anchorTasks(state, call.param("name"), "");
            case "searchTasks":
                return anchorTasks(state, name, call.param("name") == null ? "" : call.param("name"));
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static JsonObject watchTask(JsonObject task, Map<Integer, Integer> done) {
        JsonObject t = task.deepCopy();
        int watched = done.getOrDefault(task.get("taskId").getAsInt(), 0);
        t.addProperty("watched", watched);
        t.addProperty("finished", watched >= task.get("duration").getAsInt());
        return t;
    }

    /** How far the anchor is through its tasks, in percent (each task's progress up to its target). */
    static int anchorProgress(State state, String anchor) {
        JsonArray tasks = anchorTasks(state, anchor, "");
        double done = 0;
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            done += Math.min(1.0, t.get("progress").getAsDouble() / t.get("target").getAsDouble());
        }
        return tasks.size() == 0 ? 0 : (int) (done * 100 / tasks.size());
    }

    private static JsonArray anchorTasks(State state, String anchor, String keyword) {
        long followers = state.home.follows.values().stream().filter(f -> f.contains(anchor)).count();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.home.anchorTasks) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (!t.get("name").getAsString().contains(keyword)) {
                continue;
            }
            long progress = t.get("type").getAsString().equals("followers") ? followers
                    : state.home.lives.containsKey(anchor) ? 1 : 0;
            t.addProperty("progress", progress);
            t.addProperty("finished", progress >= t.get("target").getAsLong());
            list.add(t);
        }
        return list;
    }
}
