package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The cover wall: each user's uploaded covers (id, cover, auditStatus 0 while pending audit), at
 * most three; the active one is the user's activeCoverWall. Files come through oss/upload.
 */
final class CoverWalls implements StubServer.Group {
    static final int MAX = 3;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        JsonObject user = state.users.get(state.user(call));
        JsonArray walls = walls(user);
        switch (method) {
            case "list":
                return list(user);
            case "add": {
                String cover = call.param("cover");
                if (cover == null || cover.isEmpty()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "cover missing");
                if (walls.size() >= MAX) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "at most " + MAX + " covers");
                JsonObject wall = new JsonObject();
                wall.addProperty("id", ++state.lastCoverWallId);
                wall.addProperty("cover", call.baseUrl + "static/" + cover);
                wall.addProperty("auditStatus", 0);
                walls.add(wall);
                return new JsonObject();
            }
            case "delete": {
                int id = Integer.parseInt(call.param("id"));
                for (int i = 0; i < walls.size(); i++) {
                    if (walls.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                        walls.remove(i);
                        return new JsonObject();
                    }
                }
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such cover");
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** The user's covers as the app reads them: the active one marked (the first when none was chosen). */
    static JsonArray list(JsonObject user) {
        JsonArray walls = walls(user);
        int active = user.has("activeCoverWall") ? user.get("activeCoverWall").getAsInt() : -1;
        boolean found = false;
        for (JsonElement w : walls) found |= w.getAsJsonObject().get("id").getAsInt() == active;
        JsonArray list = new JsonArray();
        for (int i = 0; i < walls.size(); i++) {
            JsonObject wall = walls.get(i).getAsJsonObject().deepCopy();
            wall.addProperty("active", found ? wall.get("id").getAsInt() == active : i == 0);
            list.add(wall);
        }
        return list;
    }

    private static JsonArray walls(JsonObject user) {
        if (!user.has("coverWalls")) user.add("coverWalls", new JsonArray());
        return user.getAsJsonArray("coverWalls");
    }

    /** oss/upload: stores the file sent under its directory and answers the stored name. */
    static Object oss(String method, StubServer.Call call, State state) {
        if (!method.equals("upload")) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        state.user(call);
        String size = call.param("file.size");
        if (size == null) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "file missing");
        String name = call.params.getOrDefault("dir", "file") + "/" + (state.uploads.size() + 1) + ".png";
        state.uploads.put(name, Long.parseLong(size));
        JsonObject o = new JsonObject();
        o.addProperty("filename", name);
        return o;
    }
}
