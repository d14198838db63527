package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Guards and fans groups of an anchor, from the seed's guard data as it changes. */
final class Guards {
    static final String NOT_ENOUGH = "19401";
    static final String NO_SUCH_LEVEL = "19402";

    Object guard(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject guard = state.guard;
        switch (method) {
            case "getGuardOptions": {
                JsonObject guards = member(guard, "guards", call.param("anchorId"));
                JsonArray list = new JsonArray();
                for (JsonElement o : guard.getAsJsonArray("options")) {
                    JsonObject option = o.getAsJsonObject().deepCopy();
                    option.addProperty("open_status", guards.has(name) && guards.get(name).getAsInt() == option.get("guardian_id").getAsInt() ? 1 : 0);
                    list.add(option);
                }
                JsonObject info = new JsonObject();
                info.addProperty("opened_peoples", guards.size());
                info.add("list", list);
                info.addProperty("default_image_pic", call.baseUrl + image(guard, 0).get("image").getAsString());
                return info;
            }
            case "getGuardList": {
                String anchor = call.param("anchorId");
                JsonArray managers = guard.getAsJsonObject("managers").has(anchor) ? guard.getAsJsonObject("managers").getAsJsonArray(anchor) : new JsonArray();
                List<JsonObject> all = new ArrayList<>();
                for (String g : member(guard, "guards", anchor).keySet()) {
                    all.add(entity(call, g, managers.contains(new JsonPrimitive(g)) ? 2 : 1));
                }
                int start = Integer.parseInt(call.param("start"));
                int count = Integer.parseInt(call.param("count"));
                return page(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count)), start, all.size());
            }
            case "getGuardManagers": {
                JsonArray managers = new JsonArray();
                JsonObject all = guard.getAsJsonObject("managers");
                if (all.has(name)) {
                    for (JsonElement m : all.getAsJsonArray(name)) managers.add(entity(call, m.getAsString(), 2));
                }
                JsonObject info = new JsonObject();
                info.add("managers", managers);
                return info;
            }
            case "setGuardImage": {
                String id = call.param("imgId");
                if (!id.equals("0") && images(guard, call, name, call.param("anchorName"), false).stream().noneMatch(i -> i.get("id").getAsString().equals(id))) {
                    throw new StubServer.Refusal(NO_SUCH_LEVEL, "image not held");
                }
                member(guard, "chosenImages", name).addProperty(call.param("anchorName"), id);
                return new JsonObject();
            }
            case "roomManagers": {
                String room = call.param("roomId");
                JsonObject info = new JsonObject();
                info.add("managers", managers(guard, "managers", room, false));
                info.add("superManagers", new JsonArray());
                info.add("userSuperManagers", managers(guard, "superManagers", room, true));
                return info;
            }
            case "guardMembers": {
                String anchor = call.param("name");
                Set<String> followed = state.home.followed(name);
                List<JsonObject> all = new ArrayList<>();
                for (String g : member(guard, "guards", anchor).keySet()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("name", g);
                    m.addProperty("isManager", listed(guard, "managers", anchor, g));
                    m.addProperty("isSuperManager", listed(guard, "superManagers", anchor, g));
                    m.addProperty("isFollowed", followed.contains(g));
                    all.add(m);
                }
                int start = Integer.parseInt(call.param("start"));
                int count = Integer.parseInt(call.param("count"));
                return page(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count)), start, all.size());
            }
            case "follow": {
                String other = call.param("name");
                if (!state.users.containsKey(other) || other.equals(name)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such user");
                if ("follow".equals(call.param("action"))) state.home.followed(name).add(other);
                else state.home.followed(name).remove(other);
                return new JsonObject();
            }
            case "setManager":
            case "deleteManager": {
                String anchor = call.param("anchorName");
                if (!anchor.equals(name)) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "not the anchor");
                JsonPrimitive other = new JsonPrimitive(call.param("name"));
                list(guard, "managers", anchor).remove(other);
                list(guard, "superManagers", anchor).remove(other);
                if (method.equals("setManager")) {
                    list(guard, Boolean.parseBoolean(call.param("superManager")) ? "superManagers" : "managers", anchor).add(other);
                }
                return new JsonObject();
            }
            case "fansMembers":
            case "fansOptions":
            case "renewFans":
            case "openFans": {
                if (method.equals("fansOptions") && call.param("name") == null) {
                    // no anchor named (a gift panel outside a room): no membership
                    JsonObject info = new JsonObject();
                    info.add("costList", new JsonArray());
                    return info;
                }
                // the fans group's methods, by the anchor's name
                Map<String, String> params = new java.util.HashMap<>(call.params);
                params.put("anchorId", call.param(method.equals("fansMembers") || method.equals("fansOptions") ? "name" : "anchorName"));
                params.put("level", call.param(method.equals("renewFans") ? "type" : "costType"));
                String fansMethod = method.equals("fansMembers") ? "getFansMembers" : method.equals("fansOptions") ? "getFansOptions" : "joinFansGroup";
                return fans(fansMethod, new StubServer.Call(params, call.baseUrl, call.session), state);
            }
            case "getGuardImages": {
                String anchor = call.param("anchorName");
                JsonObject chosen = member(guard, "chosenImages", name);
                JsonArray images = new JsonArray();
                images(guard, call, name, anchor, "1".equals(call.param("upgrade"))).forEach(images::add);
                JsonObject info = new JsonObject();
                info.addProperty("hideImage", !chosen.has(anchor) || chosen.get(anchor).getAsString().equals("0"));
                info.add("images", images);
                return info;
            }
            case "guardianOptions": {
                // the tiers with the caller's guard of the anchor: a month's guard, then 进阶 by days
                String anchor = call.param("name");
                // no anchor named (a gift panel outside a room): no guard held
                JsonObject guards = anchor == null ? new JsonObject() : member(guard, "guards", anchor);
                JsonArray options = guard.getAsJsonArray("options");
                JsonArray list = new JsonArray();
                for (int i = 0; i < options.size(); i++) {
                    JsonObject o = options.get(i).getAsJsonObject();
                    int id = o.get("guardian_id").getAsInt();
                    boolean open = guards.has(name) && guards.get(name).getAsInt() == id;
                    long advanceExpire = open ? held(guard, "advances", anchor, name) : 0;
                    JsonObject option = new JsonObject();
                    option.addProperty("guardianId", id);
                    option.addProperty("guardianLevel", o.get("guardian_level").getAsInt());
                    option.addProperty("description", o.get("guardian_title").getAsString());
                    option.addProperty("monthGuardianEcoin", o.get("month_guardian_ecoin").getAsLong());
                    option.addProperty("openStatus", open);
                    option.addProperty("expireTime", open ? held(guard, "guardExpires", anchor, name) : 0);
                    option.addProperty("isLevelMax", i == options.size() - 1);
                    option.addProperty("isAdvance", advanceExpire > System.currentTimeMillis());
                    option.addProperty("canAdvance", open && o.has("advancePrivileges"));
                    option.addProperty("advanceExpireTime", advanceExpire);
                    option.addProperty("advancePrice", advancePrice(o));
                    if (o.has("advancePrivileges")) option.add("advancePrivileges", o.get("advancePrivileges"));
                    option.addProperty("usedType", open ? held(guard, "usedTypes", anchor, name) : 0);
                    list.add(option);
                }
                JsonObject info = new JsonObject();
                info.add("list", list);
                info.addProperty("openedPeoples", guards.size());
                info.addProperty("defaultImagePic", call.baseUrl + image(guard, 0).get("image").getAsString());
                return info;
            }
            case "buyGuard": {
                // a month of tier guardianId at its month price; another tier replaces the one held
                String anchor = call.param("anchorId");
                JsonObject o = option(guard, call.param("guardianId"));
                JsonObject user = state.users.get(name);
                long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - o.get("month_guardian_ecoin").getAsLong();
                if (balance < 0) throw new StubServer.Refusal("E_ASSET_ECOIN_NOT_ENOUGH", "余额不足");
                user.addProperty("ecoin", balance);
                JsonObject guards = member(guard, "guards", anchor);
                boolean renew = guards.has(name) && guards.get(name).getAsInt() == o.get("guardian_id").getAsInt();
                long from = renew ? Math.max(System.currentTimeMillis(), held(guard, "guardExpires", anchor, name)) : System.currentTimeMillis();
                if (!renew) member(guard, "advances", anchor).remove(name);
                guards.addProperty(name, o.get("guardian_id").getAsInt());
                member(guard, "guardExpires", anchor).addProperty(name, from + 30 * 86_400_000L);
                JsonObject info = new JsonObject();
                info.addProperty("ecoin", balance);
                info.addProperty("barley", user.has("barley") ? user.get("barley").getAsLong() : 0);
                return info;
            }
            case "setGuardTime": {
                // 进阶 for day days of the tier held, at the advance month price per 30 days
                String anchor = call.param("anchorUid");
                JsonObject o = option(guard, call.param("guardianId"));
                JsonObject guards = member(guard, "guards", anchor);
                if (!guards.has(name) || guards.get(name).getAsInt() != o.get("guardian_id").getAsInt() || !o.has("advancePrivileges")) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "tier not held");
                }
                long day = Long.parseLong(call.param("day"));
                if (day < 1) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no days");
                JsonObject user = state.users.get(name);
                long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - (advancePrice(o) * day + 29) / 30;
                if (balance < 0) throw new StubServer.Refusal("19009", "余额不足");
                user.addProperty("ecoin", balance);
                long from = Math.max(System.currentTimeMillis(), held(guard, "advances", anchor, name));
                member(guard, "advances", anchor).addProperty(name, from + day * 86_400_000L);
                JsonObject info = new JsonObject();
                info.addProperty("ecoin", balance);
                return info;
            }
            case "usePrivilege": {
                // type 0 the tier's default image series (usedType 1), 1 its 进阶 series (usedType 2)
                String anchor = call.param("anchorName");
                int type = Integer.parseInt(call.param("type"));
                JsonObject guards = member(guard, "guards", anchor);
                if (!guards.has(name) || guards.get(name).getAsInt() != Integer.parseInt(call.param("guardianId"))
                        || (type == 1 && held(guard, "advances", anchor, name) <= System.currentTimeMillis())) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "series not held");
                }
                member(guard, "usedTypes", anchor).addProperty(name, type + 1);
                return new JsonObject();
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    Object fans(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        String anchor = call.param("anchorId");
        JsonObject fans = member(state.guard, "fans", anchor);
        JsonArray costs = state.guard.getAsJsonArray("fansCosts");
        switch (method) {
            case "getFansOptions": {
                JsonObject mine = fans.has(name) ? fans.getAsJsonObject(name) : null;
                JsonArray costList = new JsonArray();
                for (int i = 0; i < costs.size(); i++) {
                    JsonObject cost = costs.get(i).getAsJsonObject().deepCopy();
                    cost.addProperty("expireAt", mine != null && mine.get("level").getAsInt() == i + 1 ? mine.get("expireAt").getAsLong() : 0);
                    costList.add(cost);
                }
                JsonObject info = groupInfo(state, anchor, fans, mine, call, 0);
                info.addProperty("fid", Long.parseLong(anchor));
                info.addProperty("name", info.get("groupName").getAsString());
                info.addProperty("totalMembers", fans.size());
                info.add("costList", costList);
                return info;
            }
            case "joinFansGroup": {
                int level = Integer.parseInt(call.param("level"));
                if (level < 1 || level > costs.size()) throw new StubServer.Refusal(NO_SUCH_LEVEL, "no such level");
                JsonObject cost = costs.get(level - 1).getAsJsonObject();
                JsonObject user = state.users.get(name);
                long balance = (user.has("ecoin") ? user.get("ecoin").getAsLong() : 0) - cost.get("price").getAsLong();
                if (balance < 0) throw new StubServer.Refusal(NOT_ENOUGH, "余额不足");
                user.addProperty("ecoin", balance);
                JsonObject mine = new JsonObject();
                mine.addProperty("level", level);
                mine.addProperty("expireAt", System.currentTimeMillis() + cost.get("days").getAsLong() * 86_400_000L);
                fans.add(name, mine);
                JsonObject info = new JsonObject();
                info.addProperty("balance", balance);
                return info;
            }
            case "getFansMembers":
                return groupInfo(state, anchor, fans, fans.has(name) ? fans.getAsJsonObject(name) : null, call,
                        Integer.parseInt(call.param("start")));
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** The group's name, the caller's level and 20 members from start. */
    private static JsonObject groupInfo(State state, String anchor, JsonObject fans, JsonObject mine, StubServer.Call call, int start) {
        String groupName = state.users.get(anchor).get("nickname").getAsString() + "的粉丝团";
        List<JsonObject> members = new ArrayList<>();
        for (Map.Entry<String, JsonElement> f : fans.entrySet()) {
            JsonObject m = new JsonObject();
            m.addProperty("name", f.getKey());
            m.addProperty("logoUrl", call.baseUrl + "static/avatar/" + f.getKey() + ".png");
            m.addProperty("groupName", groupName);
            m.add("level", f.getValue().getAsJsonObject().get("level"));
            members.add(m);
        }
        JsonObject info = new JsonObject();
        info.addProperty("groupName", groupName);
        info.addProperty("level", mine == null ? 0 : mine.get("level").getAsInt());
        info.add("memberList", page(members.subList(Math.min(start, members.size()), Math.min(members.size(), start + 20)), start, members.size()));
        return info;
    }

    /** The images the user's guard level holds, or with upgrade those above it. */
    private static List<JsonObject> images(JsonObject guard, StubServer.Call call, String name, String anchor, boolean upgrade) {
        JsonObject guards = member(guard, "guards", anchor);
        int level = guards.has(name) ? guards.get(name).getAsInt() : 0;
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < guard.getAsJsonArray("images").size(); i++) {
            JsonObject image = image(guard, i);
            if (image.get("level").getAsInt() > level == upgrade) {
                JsonObject copy = image.deepCopy();
                copy.addProperty("image", call.baseUrl + image.get("image").getAsString());
                list.add(copy);
            }
        }
        return list;
    }

    /** The tier of guardianId. */
    private static JsonObject option(JsonObject guard, String guardianId) {
        for (JsonElement o : guard.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("guardian_id").getAsString().equals(guardianId)) return o.getAsJsonObject();
        }
        throw new StubServer.Refusal(NO_SUCH_LEVEL, "no such tier");
    }

    /** 进阶 costs twice the tier's month price a month. */
    private static long advancePrice(JsonObject option) {
        return option.get("month_guardian_ecoin").getAsLong() * 2;
    }

    /** The number under guard.key.anchor.name, 0 when absent. */
    private static long held(JsonObject guard, String key, String anchor, String name) {
        JsonObject all = member(guard, key, anchor);
        return all.has(name) ? all.get(name).getAsLong() : 0;
    }

    private static JsonObject image(JsonObject guard, int i) {
        return guard.getAsJsonArray("images").get(i).getAsJsonObject();
    }

    /** The object under guard.key.name, made when absent. */
    private static JsonObject member(JsonObject guard, String key, String name) {
        if (!guard.has(key)) guard.add(key, new JsonObject());
        JsonObject all = guard.getAsJsonObject(key);
        if (!all.has(name)) all.add(name, new JsonObject());
        return all.getAsJsonObject(name);
    }

    /** The names under guard.key.anchor, made when absent. */
    private static JsonArray list(JsonObject guard, String key, String anchor) {
        if (!guard.has(key)) guard.add(key, new JsonObject());
        JsonObject all = guard.getAsJsonObject(key);
        if (!all.has(anchor)) all.add(anchor, new JsonArray());
        return all.getAsJsonArray(anchor);
    }

    private static boolean listed(JsonObject guard, String key, String anchor, String name) {
        return list(guard, key, anchor).contains(new JsonPrimitive(name));
    }

    private static JsonArray managers(JsonObject guard, String key, String anchor, boolean superManager) {
        JsonArray managers = new JsonArray();
        for (JsonElement m : list(guard, key, anchor)) {
            JsonObject manager = new JsonObject();
            manager.addProperty("name", m.getAsString());
            manager.addProperty("userSuperManager", superManager);
            managers.add(manager);
        }
        return managers;
    }

    private static JsonObject entity(StubServer.Call call, String name, int type) {
        JsonObject e = new JsonObject();
        e.addProperty("logourl", call.baseUrl + "static/avatar/" + name + ".png");
        e.addProperty("type", type);
        return e;
    }

    private static JsonObject page(List<JsonObject> items, int start, int total) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("next", start + list.size() < total ? start + list.size() : 0);
        page.addProperty("count", list.size());
        page.addProperty("total", total);
        return page;
    }
}
