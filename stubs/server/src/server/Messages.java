package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The message centre's groups, and the groups' messages, newest first, 10 a page; next is 0 after the last page. */
final class Messages implements StubServer.Group {
    static final int PAGE = 10;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (method.equals("groupList")) {
            state.user(call);
            JsonObject groups = new JsonObject();
            groups.add("list", state.messageCenterGroups);
            return groups;
        }
        if (!method.equals("itemList")) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        String user = state.user(call);
        JsonArray all = state.messageGroups.getAsJsonArray(call.param("groupid"));
        if (all == null) all = new JsonArray();
        int start = Integer.parseInt(call.param("start"));
        if (start == 0) Letters.seen(state, user, call.param("groupid"), all);
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - start; i >= 0 && list.size() < PAGE; i--) {
            JsonObject message = all.get(i).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.add("text", message.get("text"));
            data.add("logourl", message.get("logourl"));
            JsonObject content = new JsonObject();
            content.add("data", data);
            JsonObject item = new JsonObject();
            item.add("time", message.get("time"));
            item.add("content", content);
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", start + list.size() < all.size() ? start + list.size() : 0);
        return page;
    }
}
