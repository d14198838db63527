package server;

import com.google.gson.JsonObject;

/** Reports of videos and users, with the reasons offered; and the danmaku (world loudspeaker) users post. */
final class Reports {

    Object report(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        switch (method) {
            case "getReportReasons": {
                JsonObject o = new JsonObject();
                o.add("list", state.reportReasons);
                return o;
            }
            case "reportVideo":
                return record(state, name, "video", call.param("vid"), call.param("description"));
            case "reportUser":
                return record(state, name, "user", call.param("name"), call.param("description"));
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    Object user(String method, StubServer.Call call, State state) {
        if (!"postContent".equals(method)) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        String content = call.param("content");
        if (content == null || content.isEmpty()) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "content empty");
        }
        for (String word : state.roomChat.words) {
            if (content.contains(word)) throw new StubServer.Refusal(RoomChat.SENSITIVE, "世界喇叭内容包含违规字符");
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", state.user(call));
        o.addProperty("content", content);
        state.danmaku.add(o);
        return new JsonObject();
    }

    private static Object record(State state, String reporter, String kind, String target, String description) {
        if (target == null || target.isEmpty() || description == null || description.isEmpty()) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "target or description empty");
        }
        JsonObject o = new JsonObject();
        o.addProperty("reporter", reporter);
        o.addProperty("kind", kind);
        o.addProperty("target", target);
        o.addProperty("description", description);
        state.reports.add(o);
        return new JsonObject();
    }
}
