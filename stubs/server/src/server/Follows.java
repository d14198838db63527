package server;

import com.google.gson.JsonObject;

import java.util.Set;

/** Following one user by name: follow (action 1 follows, 0 unfollows), and search/searchByVid, which the live screens send to follow. */
final class Follows implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        String other = call.param("name");
        if (!state.users.containsKey(other) || other.equals(name)) {
            throw new StubServer.Refusal(Attentions.NO_SUCH_USER, "no such user: " + other);
        }
        Set<String> followed = state.home.followed(name);
        switch (method) {
            case "follow":
                if ("0".equals(call.param("action"))) followed.remove(other);
                else followed.add(other);
                break;
            case "search":
            case "searchByVid":
                followed.add(other);
                break;
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject info = new JsonObject();
        info.addProperty("data", true);
        return info;
    }
}
