package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An anchor's PK as the anchors report it: started, each side in the RTC channel, the other side gone,
 * its mode (1 single, 0 double), and a revenge one side asks and the other answers; the PK a live is in
 * (getPkStat); and the PK rules.
 */
final class Pks implements StubServer.Group {
    static final String NO_SUCH_PK = "19401";
    static final String BAD_MODE = "19402";
    static final String NO_REVENGE = "19403";

    private final Map<String, JsonObject> pks = new HashMap<>();
    private final Map<String, Set<String>> entered = new HashMap<>();

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        String pkId = call.param("pkId") == null ? "" : call.param("pkId");
        switch (method) {
            case "getPkRules": {
                boolean anchor = "1".equals(call.param("anchor"));
                JsonArray rules = new JsonArray();
                for (JsonElement r : state.home.pkRules) {
                    if (anchor || !r.getAsJsonObject().get("anchorOnly").getAsBoolean()) {
                        rules.add(r);
                    }
                }
                return rules;
            }
            case "reportPkStart": {
                JsonObject pk = pks.computeIfAbsent(pkId, id -> newPk(id));
                pk.addProperty("status", "started");
                pk.addProperty("startedBy", name);
                return pk;
            }
            case "reportRtcEntered": {
                JsonObject pk = pks.computeIfAbsent(pkId, id -> newPk(id));
                Set<String> in = entered.computeIfAbsent(pkId, id -> new LinkedHashSet<>());
                in.add(name);
                pk.addProperty("entered", in.size());
                pk.addProperty("status", in.size() >= 2 ? "connected" : "connecting");
                return pk;
            }
            case "reportRemoteOffline": {
                JsonObject pk = known(pkId);
                Set<String> in = entered.getOrDefault(pkId, new LinkedHashSet<>());
                in.removeIf(n -> !n.equals(name));
                pk.addProperty("entered", in.size());
                pk.addProperty("status", "offline");
                return pk;
            }
            case "changePkMode": {
                JsonObject pk = known(pkId);
                String mode = call.param("mode");
                if (!"0".equals(mode) && !"1".equals(mode)) {
                    throw new StubServer.Refusal(BAD_MODE, "mode is 0 or 1");
                }
                pk.addProperty("mode", Integer.parseInt(mode));
                return pk;
            }
            case "requestRevenge": {
                JsonObject pk = known(pkId);
                pk.addProperty("revengeBy", name);
                pk.addProperty("revenge", "requested");
                return pk;
            }
            case "answerRevenge": {
                JsonObject pk = known(pkId);
                if (!pk.has("revengeBy") || pk.get("revengeBy").getAsString().equals(name)
                        || !"requested".equals(pk.get("revenge").getAsString())) {
                    throw new StubServer.Refusal(NO_REVENGE, "no revenge to answer");
                }
                pk.addProperty("revenge", "1".equals(call.param("accept")) ? "accepted" : "rejected");
                return pk;
            }
            case "getPkStat": {
                // The PK the live's anchor started or entered and is still in; mode 0 and no pk when none.
                String vid = call.param("vid") == null ? "" : call.param("vid");
                String anchor = null;
                for (Map.Entry<String, JsonObject> live : state.home.lives.entrySet()) {
                    if (live.getValue().has("vid") && vid.equals(live.getValue().get("vid").getAsString())) {
                        anchor = live.getKey();
                    }
                }
                JsonObject stat = new JsonObject();
                stat.addProperty("mode", 0);
                for (JsonObject pk : pks.values()) {
                    String id = pk.get("pkId").getAsString();
                    boolean in = anchor != null && ((pk.has("startedBy") && anchor.equals(pk.get("startedBy").getAsString()))
                            || entered.getOrDefault(id, new LinkedHashSet<>()).contains(anchor));
                    if (in && pk.has("status") && !"offline".equals(pk.get("status").getAsString())) {
                        stat.addProperty("mode", pk.get("mode").getAsInt());
                        JsonObject side = new JsonObject();
                        side.addProperty("pkId", id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0);
                        side.addProperty("pkStatus", "4");
                        side.addProperty("yourVid", vid);
                        side.addProperty("yourName", anchor);
                        if (state.users.containsKey(anchor)) side.add("yourNickname", state.users.get(anchor).get("nickname"));
                        stat.add("pk", side);
                    }
                }
                return stat;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static JsonObject newPk(String pkId) {
        JsonObject pk = new JsonObject();
        pk.addProperty("pkId", pkId);
        pk.addProperty("mode", 0);
        pk.addProperty("entered", 0);
        return pk;
    }

    private JsonObject known(String pkId) {
        JsonObject pk = pks.get(pkId);
        if (pk == null) {
            throw new StubServer.Refusal(NO_SUCH_PK, "no such pk");
        }
        return pk;
    }
}
