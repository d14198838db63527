package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Private letters: one sent is kept (id, from, to, text, time) and published on the receiver's IM channel as a
 * "privateletter" message; the unread counts: letters to the user not yet read, and group messages newer than the
 * user's last load of that group's first page.
 */
final class Letters {
    private final SocketServer socket;

    Letters(SocketServer socket) {
        this.socket = socket;
    }

    /** letter/send: the session's user sends text to the user named "to". */
    Object letter(String method, StubServer.Call call, State state) {
        if (!method.equals("send")) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        String to = call.param("to");
        if (to == null || !state.users.containsKey(to)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such user");
        return send(state, socket, state.user(call), to, call.param("text"));
    }

    Object unread(String method, StubServer.Call call, State state) {
        String user = state.user(call);
        JsonObject count = new JsonObject();
        switch (method) {
            case "messageCount":
                count.addProperty("msgCount", state.letters.stream()
                        .filter(l -> l.get("to").getAsString().equals(user) && !l.get("read").getAsBoolean()).count());
                return count;
            case "noticeCount": {
                Map<String, Long> seen = state.noticesSeen.getOrDefault(user, Map.of());
                int notices = 0;
                for (Map.Entry<String, JsonElement> group : state.messageGroups.entrySet()) {
                    long last = seen.getOrDefault(group.getKey(), 0L);
                    for (JsonElement message : group.getValue().getAsJsonArray()) {
                        if (message.getAsJsonObject().get("time").getAsLong() > last) notices++;
                    }
                }
                count.addProperty("noticeCount", notices);
                return count;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** Keeps the letter and publishes it on the receiver's channel; the letter. */
    static JsonObject send(State state, SocketServer socket, String from, String to, String text) {
        JsonObject letter = new JsonObject();
        letter.addProperty("id", String.valueOf(++state.lastLetterId));
        letter.addProperty("from", from);
        letter.addProperty("to", to);
        letter.addProperty("text", text == null ? "" : text);
        letter.addProperty("time", System.currentTimeMillis());
        letter.addProperty("read", false);
        state.letters.add(letter);

        JsonObject message = new JsonObject();
        message.addProperty("messageId", letter.get("id").getAsString());
        message.addProperty("imUser", SocketServer.imUser(from));
        message.addProperty("toImUser", SocketServer.imUser(to));
        message.addProperty("messageType", "2");
        message.addProperty("messageContentType", "text");
        message.addProperty("messageContent", letter.get("text").getAsString());
        message.addProperty("messageTime", letter.get("time").getAsString());
        JsonObject publish = new JsonObject();
        publish.addProperty("module", "privateletter");
        publish.add("privateLetterMessage", message);
        socket.publish(SocketServer.imUser(to), publish.toString());
        return letter;
    }

    /** The newest time of a group's messages, kept as the user's last look at that group. */
    static void seen(State state, String user, String group, JsonArray messages) {
        long newest = 0;
        for (JsonElement message : messages) newest = Math.max(newest, message.getAsJsonObject().get("time").getAsLong());
        state.noticesSeen.computeIfAbsent(user, u -> new java.util.HashMap<>()).merge(group, newest, Math::max);
    }
}
