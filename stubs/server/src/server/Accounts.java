package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The account: SMS codes (kept per phone and SMSType), login by phone code or by account and
 * password, register and password reset with a code, setting a password, user info, cancellation
 * and its recovery, the bound capture account and the login problems. Passwords are held and sent as their MD5; phones as "countryCode_number".
 */
final class Accounts {
    static final String CANCELLED = "19377";
    static final String WRONG_CODE = "19310";
    static final String WRONG_PASSWORD = "19311";
    static final String NO_ACCOUNT = "19312";
    static final String PHONE_TAKEN = "19313";

    // SMSType numbers
    static final int REGISTER = 0;
    static final int FORGET_PASSWORD = 1;
    static final int OTHER_BIND = 2;
    static final int WITHDRAWAL = 7;
    static final int LOGIN_BY_CODE = 8;

    private final Random random = new Random();
    /** When each phone last asked for a withdrawal code. */
    private final Map<String, Long> withdrawalCodes = new HashMap<>();

    Object sms(String method, StubServer.Call call, State state) {
        if (!method.equals("sendSms")) throw noMethod();
        if (Integer.parseInt(required(call, "type")) == WITHDRAWAL) {
            // A withdrawal code once a minute a phone.
            Long last = withdrawalCodes.get(call.param("phone"));
            if (last != null && System.currentTimeMillis() - last < 60_000) throw new StubServer.Refusal("E_SMS_INTERVAL", "验证码发送太频繁");
            withdrawalCodes.put(call.param("phone"), System.currentTimeMillis());
        }
        State.Sms sms = new State.Sms(++state.lastSmsId, String.format("%06d", random.nextInt(1_000_000)));
        state.smsCodes.put(required(call, "phone") + "/" + Integer.parseInt(required(call, "type")), sms);
        JsonObject o = new JsonObject();
        o.addProperty("smsId", sms.id);
        return o;
    }

    Object user(String method, StubServer.Call call, State state) {
        switch (method) {
            case "login":
            case "loginByAuth":
                return login(call, state);
            case "register": {
                String phone = required(call, "phone");
                if (byPhone(state, phone) != null) throw new StubServer.Refusal(PHONE_TAKEN, "该手机号已注册");
                checkCode(state, phone, REGISTER, call.param("smsId"), call.param("code"));
                int n = 10001;
                while (state.users.containsKey(String.valueOf(n))) n++;
                JsonObject user = new JsonObject();
                user.addProperty("name", String.valueOf(n));
                user.addProperty("nickname", call.params.getOrDefault("nickname", String.valueOf(n)));
                user.addProperty("account", String.valueOf(n));
                user.addProperty("phone", phone);
                user.addProperty("password", required(call, "password"));
                state.users.put(String.valueOf(n), user);
                return entity(state, user);
            }
            case "resetPassword": {
                String phone = required(call, "phone");
                JsonObject user = byPhone(state, phone);
                if (user == null) throw new StubServer.Refusal(NO_ACCOUNT, "该手机号未注册");
                // An ID account's password: the ID must be the phone's account.
                String account = call.param("account");
                if (account != null && byAccount(state, account) != user) throw new StubServer.Refusal(NO_ACCOUNT, "该ID未绑定此手机号");
                checkCode(state, phone, FORGET_PASSWORD, call.param("smsId"), call.param("code"));
                user.addProperty("password", required(call, "password"));
                return new JsonObject();
            }
            case "getUserInfo": {
                String name = call.param("name");
                // An IM account names its user.
                String imUser = call.param("imuser");
                if (imUser != null && imUser.startsWith(SocketServer.imUser(""))) name = imUser.substring(SocketServer.imUser("").length());
                JsonObject info = open(known(state, name == null || name.isEmpty() ? state.user(call) : name));
                String shown = info.get("name").getAsString();
                String viewer = call.param("sessionid") == null ? null : state.sessions.get(call.param("sessionid"));
                info.addProperty("followed", viewer != null && state.home.followed(viewer).contains(shown));
                info.addProperty("followCount", state.home.followed(shown).size());
                info.addProperty("fansCount", state.home.follows.values().stream().filter(f -> f.contains(shown)).count());
                info.addProperty("trendsCount", state.products.stream().filter(p -> text(p, "name").equals(shown)).count());
                info.addProperty("blocked", viewer != null && state.blacklist(viewer).contains(shown));
                JsonObject user = state.users.get(shown);
                if (shown.equals(viewer) && user.has("phone")) {
                    // One's own profile: the accounts it signs in with.
                    JsonObject phone = new JsonObject();
                    phone.addProperty("type", "phone");
                    phone.addProperty("token", text(user, "phone"));
                    JsonArray auth = new JsonArray();
                    auth.add(phone);
                    info.add("auth", auth);
                }
                JsonObject live = state.home.lives.get(shown);
                info.addProperty("living", live != null);
                if (live != null) info.add("vid", live.get("vid"));
                return info;
            }
            case "getUserProfile": {
                JsonObject user = known(state, required(call, "name"));
                if (state.restoring.remove(user.get("name").getAsString())) user.addProperty("cancelled", false);
                return open(user);
            }
            default:
                throw noMethod();
        }
    }

    /** Sets the password of the session's user. */
    Object appgw(String method, StubServer.Call call, State state) {
        if (!method.equals("initPassword")) throw noMethod();
        state.users.get(state.user(call)).addProperty("password", required(call, "password"));
        return new JsonObject();
    }

    /** Cancels the session's account (by phone with a code) and ends its sessions. */
    Object cancelAccount(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        JsonObject user = state.users.get(name);
        if (method.equals("cancelAccount")) {
            checkCode(state, text(user, "phone"), OTHER_BIND, call.param("smsId"), call.param("code"));
        } else if (!method.equals("confirmCancel")) {
            throw noMethod();
        }
        user.addProperty("cancelled", true);
        state.sessions.values().removeIf(name::equals);
        return new JsonObject();
    }

    /**
     * The capture account bound to the session's user (captureAccountInfo), or the anchor that bound the session's
     * user as its capture account (captureAccount): the same binding either way, its channel the anchor's; binding
     * takes the capture account's name and password.
     */
    Object camera(String method, StubServer.Call call, State state) {
        JsonObject user = state.users.get(state.user(call));
        switch (method) {
            case "captureAccountInfo": {
                JsonObject bound = state.users.get(text(user, "captureAccount"));
                return bound == null ? new JsonObject() : binding(user, bound);
            }
            case "captureAccount": {
                for (JsonObject anchor : state.users.values()) {
                    if (text(user, "name").equals(text(anchor, "captureAccount"))) return binding(anchor, user);
                }
                return new JsonObject();
            }
            case "loginByToken": {
                JsonObject target = byAccount(state, auth(call, "token"));
                if (target == null) throw new StubServer.Refusal(NO_ACCOUNT, "账号不存在");
                checkPassword(target, auth(call, "password"));
                user.addProperty("captureAccount", text(target, "name"));
                return new JsonObject();
            }
            default:
                throw noMethod();
        }
    }

    /** The anchor's capture account binding: who captures, for whom, and the channel they tell each other on. */
    private static JsonObject binding(JsonObject anchor, JsonObject capture) {
        JsonObject info = new JsonObject();
        info.add("captureUserInfo", captureUser(capture));
        info.add("userInfo", captureUser(anchor));
        info.addProperty("captureChannel", "capture_" + text(anchor, "name"));
        return info;
    }

    private static JsonObject captureUser(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("name", text(user, "name"));
        o.addProperty("nickname", text(user, "nickname"));
        o.addProperty("logoUrl", text(user, "avatar"));
        return o;
    }

    Object loginProblem(String method, StubServer.Call call, State state) {
        if (!method.equals("loginProblems")) throw noMethod();
        JsonObject o = new JsonObject();
        o.add("list", state.loginProblems);
        return o;
    }

    /**
     * authType PHONE (a code, or the password when phoneAuthType is PASSWORD) or NAME (account or
     * name, and password). A cancelled account is refused with a session for it; asking its profile
     * then restores it.
     */
    private Object login(StubServer.Call call, State state) {
        String type = auth(call, "authType");
        JsonObject user;
        if ("PHONE".equalsIgnoreCase(type)) {
            String phone = auth(call, "phone");
            user = byPhone(state, phone);
            if (user == null) throw new StubServer.Refusal(NO_ACCOUNT, "该手机号未注册");
            if ("PASSWORD".equalsIgnoreCase(auth(call, "phoneAuthType"))) {
                checkPassword(user, auth(call, "token"));
            } else {
                checkCode(state, phone, LOGIN_BY_CODE, auth(call, "smsId"), auth(call, "token"));
            }
        } else {
            user = byAccount(state, auth(call, "token"));
            if (user == null) throw new StubServer.Refusal(NO_ACCOUNT, "账号不存在");
            checkPassword(user, auth(call, "password"));
        }
        JsonObject entity = entity(state, user);
        if (user.has("cancelled") && user.get("cancelled").getAsBoolean()) {
            state.restoring.add(text(user, "name"));
            throw new StubServer.Refusal(CANCELLED, "账号已注销", entity);
        }
        return entity;
    }

    private static JsonObject entity(State state, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("name", text(user, "name"));
        o.addProperty("sessionId", state.issue(text(user, "name")));
        o.addProperty("needNamePassword", false);
        return o;
    }

    /** The user as others may see it. */
    private static JsonObject open(JsonObject user) {
        JsonObject o = user.deepCopy();
        for (String key : new String[]{"password", "phone", "captureAccount", "cancelled", "images", "coverWalls", "bankCard", "cashable"}) o.remove(key);
        o.add("coverWall", CoverWalls.list(user));
        o.addProperty("bindingPhone", user.has("phone"));
        // A profile's text fields are never absent, only empty; the sex follows the gender (2: male).
        for (String field : new String[]{"birthday", "location", "acLocation", "signature"}) {
            if (!o.has(field)) o.addProperty(field, "");
        }
        if (!o.has("sex")) o.addProperty("sex", o.has("gender") && o.get("gender").getAsInt() == 2 ? "male" : "female");
        // Every user, seeded or registered, has levels; a new one starts at the first user level.
        for (String level : new String[]{"userLevel", "anchorLevel", "vipLevel", "nobleLevel"}) {
            if (!o.has(level)) o.addProperty(level, level.equals("userLevel") ? 1 : 0);
        }
        // A user seeded with an empty imUser has no IM account.
        if (!user.has("imUser") || !text(user, "imUser").isEmpty()) o.addProperty("imUser", SocketServer.imUser(text(user, "name")));
        return o;
    }

    static void checkCode(State state, String phone, int type, String smsId, String code) {
        State.Sms sms = state.smsCodes.get(phone + "/" + type);
        if (sms == null || !sms.code.equals(code)
                || (smsId != null && !smsId.isEmpty() && !smsId.equals(String.valueOf(sms.id)))) {
            throw new StubServer.Refusal(WRONG_CODE, "验证码错误");
        }
        state.smsCodes.remove(phone + "/" + type);
    }

    private static void checkPassword(JsonObject user, String md5) {
        if (!text(user, "password").equals(md5)) throw new StubServer.Refusal(WRONG_PASSWORD, "密码错误");
    }

    private static JsonObject known(State state, String name) {
        JsonObject user = state.users.get(name);
        if (user == null) throw new StubServer.Refusal(NO_ACCOUNT, "账号不存在");
        return user;
    }

    private static JsonObject byPhone(State state, String phone) {
        return state.users.values().stream().filter(u -> text(u, "phone").equals(phone)).findFirst().orElse(null);
    }

    private static JsonObject byAccount(State state, String token) {
        JsonObject user = state.users.get(token);
        return user != null ? user
                : state.users.values().stream().filter(u -> text(u, "account").equals(token)).findFirst().orElse(null);
    }

    /** A login parameter, with or without its "auth." prefix. */
    private static String auth(StubServer.Call call, String key) {
        String value = call.param("auth." + key);
        return value != null ? value : call.param(key);
    }

    private static String required(StubServer.Call call, String key) {
        String value = call.param(key);
        if (value == null || value.isEmpty()) throw new StubServer.Refusal(StubServer.BAD_REQUEST, key + " missing");
        return value;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static StubServer.Refusal noMethod() {
        return new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
    }
}
