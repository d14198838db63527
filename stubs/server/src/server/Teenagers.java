package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Teen mode: each user's password for it, and the videos it shows (the finds), played from this server. */
final class Teenagers implements StubServer.Group {
    static final String WRONG_PASSWORD = "19601";
    static final String NO_VIDEO = "19602";
    /** The SMS type of a forgotten teen-mode password. */
    static final int SMS_FORGET = 9;

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        JsonObject user = state.users.get(state.user(call));
        switch (method) {
            case "teenager_enter":
                user.addProperty("teenagerPassword", call.param("password"));
                return new JsonObject();
            case "teenager_exist":
                if (!user.has("teenagerPassword") || !user.get("teenagerPassword").getAsString().equals(call.param("password"))) {
                    throw new StubServer.Refusal(WRONG_PASSWORD, "密码错误");
                }
                user.remove("teenagerPassword");
                return new JsonObject();
            case "teenager_forget": {
                // Only the account's own phone, with or without its country code.
                String phone = call.param("phone"), own = user.has("phone") ? user.get("phone").getAsString() : "";
                if (phone == null || phone.isEmpty() || !(own.equals(phone) || own.endsWith("_" + phone))) {
                    throw new StubServer.Refusal(Accounts.WRONG_CODE, "验证码错误");
                }
                Accounts.checkCode(state, phone, SMS_FORGET, call.param("smsId"), call.param("code"));
                user.remove("teenagerPassword");
                return new JsonObject();
            }
            case "teenager_list": {
                int start = Integer.parseInt(call.param("start"));
                int end = Math.min(state.finds.size(), start + Integer.parseInt(call.param("count")));
                JsonArray list = new JsonArray();
                for (int i = start; i < end; i++) {
                    JsonObject find = state.finds.get(i).getAsJsonObject();
                    JsonObject video = new JsonObject();
                    video.addProperty("vid", "find" + find.get("tid").getAsInt());
                    video.addProperty("title", state.users.get(find.get("name").getAsString()).get("nickname").getAsString());
                    list.add(video);
                }
                JsonObject page = new JsonObject();
                page.addProperty("start", start);
                page.addProperty("next", end < state.finds.size() ? end : -1);
                page.add("list", list);
                return page;
            }
            case "watchRoom":
                for (int i = 0; i < state.finds.size(); i++) {
                    JsonObject find = state.finds.get(i).getAsJsonObject();
                    if (("find" + find.get("tid").getAsInt()).equals(call.param("vid"))) {
                        JsonObject info = new JsonObject();
                        info.addProperty("playUrl", call.baseUrl + find.get("video").getAsString());
                        return info;
                    }
                }
                throw new StubServer.Refusal(NO_VIDEO, "视频不存在");
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }
}
