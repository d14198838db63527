package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The server's state in memory, seeded from one JSON file. */
public final class State {
    public static final String SESSION_INVALID = "19001";

    /** Days signed in a row, and the last day signed. */
    public static final class Sign {
        public int day;
        public LocalDate last;
    }

    /** An SMS code the server sent, and the id it gave the sending. */
    public static final class Sms {
        public final int id;
        public final String code;

        Sms(int id, String code) {
            this.id = id;
            this.code = code;
        }
    }

    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The last code sent to each "phone/SMSType". */
    public final Map<String, Sms> smsCodes = new HashMap<>();
    public int lastSmsId;
    /** Cancelled accounts whose holder signed in again: asking their profile restores them. */
    public final Set<String> restoring = new HashSet<>();
    public final JsonArray loginProblems;
    /** Session id to user name, for every session this server issued. */
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Sign> signs = new HashMap<>();
    public final JsonArray splashScreens;
    /** The app init config: the agreement's addresses (on this server) and its text. */
    public final JsonObject appInit;
    /** The newest version of the app (its version code). */
    public final long latestVersionCode;
    public final Home home;
    /** Guard and fans group options, images and holders: guards {anchor: {user: level}}, fans {anchor: {user: {level, expireAt}}}. */
    public final JsonObject guard;
    /** Every user's finds (short videos), each naming its owner. */
    public final JsonArray finds;
    /** The home video lists' parts: banners, topics (categories), playbacks (each naming its owner, topic and whether quality). */
    public final JsonObject videos;
    /** Session id to the solo it is in or has opened: soloId, anchor, clientName, joined, lastBeat. */
    public final Map<String, JsonObject> solos = new HashMap<>();
    public int lastSoloId;
    /** The reasons a user may give when reporting a user ({report_name}). */
    public final JsonArray reportReasons;
    /** Reports sent: reporter, kind (video/user), target, description. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Danmaku (world loudspeaker) posted: name, content. */
    public final List<JsonObject> danmaku = new ArrayList<>();
    /** The wallet's menu, recharge options (rmb in fen), base scales and first-recharge awards. */
    public final JsonObject wallet;
    /** Recharge orders: id, user, platform, rmb, paid. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Each message group's messages, oldest first: time, text, logourl. */
    public final JsonObject messageGroups;
    /** The message centre's groups, in order: id, type (0 secretary, 1 new friends, 3 customer service...), title, icon. */
    public final JsonArray messageCenterGroups;
    /** The cycles (topics) posts are published to: id, title, description, coverUrl. */
    public final JsonArray cycles;
    /** The cycle page's banners. */
    public final JsonArray cycleBanners;
    /** The cycles' texts by category ("notice": the rules shown in a cycle's home). */
    public final JsonObject cycleCategories;
    /** Posts published to the cycles, newest last. */
    public final List<JsonObject> products = new ArrayList<>();
    public int lastProductId;
    /** Upload keys handed out, each with the size of the file stored under it (-1 until stored). */
    public final Map<String, Long> uploads = new LinkedHashMap<>();
    /** Anchors' wishes by id: anchor, active, boosts {user: cost}; a wish of a gift has giftId, totalNum and expireAt. */
    public final JsonObject wishes;
    /** Private letters sent, oldest first: id, from, to, text, time, read. */
    public final List<JsonObject> letters = new ArrayList<>();
    public int lastLetterId;
    /** Each user's last look at each message group: the newest message time then loaded. */
    public final Map<String, Map<String, Long>> noticesSeen = new HashMap<>();
    /** Trends published, oldest first: id, name, content, images (addresses), video, time. */
    public final List<JsonObject> trends = new ArrayList<>();
    /** The customer-service app key the app config gives (the seed has none). */
    public String meiqiaAccessKey;

    /** Users who give in stealth: rankings show them as such. */
    public final Set<String> stealth = new HashSet<>();
    /** The displaySurpass each user last asked a ranking with. */
    public final Map<String, Integer> displaySurpass = new HashMap<>();
    public int lastCoverWallId;
    /** User name to the names the user has blocked. */
    public final Map<String, Set<String>> blacklists = new HashMap<>();
    /** The gift panel's config (menu, list, canvas) and each user's backpack and backpack records. */
    public final JsonObject gifts;
    /** Gifts sent, oldest first: sender, receiver, coins, time (epoch millis); the rankings are summed from them. */
    public final List<JsonObject> giftRecords = new ArrayList<>();
    /** Comments sent in the live rooms, oldest first, each as its room showed it with its vid and channel (0 public, 1 the fans group's). */
    public final List<JsonObject> liveComments = new ArrayList<>();
    /** The live rooms' chat: listed words, mutes, preset comments. */
    final RoomChat.Chat roomChat;
    /** The interest tags' names; a tag's id is its place, from 1. */
    public final JsonArray tags;
    /** The app's user images (entrance images a user's userImage names): id, url (on this server), aniType (3: no entrance). */
    public final JsonArray userImages;
    /** The app's user titles (id, icon) and comment backgrounds (id, image, top and bottom icons), addresses on this server. */
    public final JsonArray userTitles;
    public final JsonArray commentBackgrounds;

    private State(JsonObject seed) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("name").getAsString(), u);
        }
        for (Map.Entry<String, JsonElement> s : seed.getAsJsonObject("sessions").entrySet()) {
            sessions.put(s.getKey(), s.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> s : seed.getAsJsonObject("signs").entrySet()) {
            JsonObject o = s.getValue().getAsJsonObject();
            Sign sign = new Sign();
            sign.day = o.get("day").getAsInt();
            sign.last = LocalDate.now().minusDays(o.get("daysAgo").getAsLong());
            signs.put(s.getKey(), sign);
        }
        splashScreens = seed.getAsJsonArray("splashScreens");
        appInit = seed.getAsJsonObject("appInit");
        latestVersionCode = seed.getAsJsonObject("update").get("latestVersionCode").getAsLong();
        loginProblems = seed.getAsJsonArray("loginProblems");
        home = new Home(seed.getAsJsonObject("home"));
        guard = seed.getAsJsonObject("guard");
        finds = seed.getAsJsonArray("finds");
        videos = seed.getAsJsonObject("videos");
        reportReasons = seed.getAsJsonArray("reportReasons");
        wallet = seed.getAsJsonObject("wallet");
        messageGroups = seed.getAsJsonObject("messageGroups");
        messageCenterGroups = seed.getAsJsonArray("messageCenterGroups");
        cycles = seed.getAsJsonArray("cycles");
        cycleBanners = seed.getAsJsonArray("cycleBanners");
        cycleCategories = seed.getAsJsonObject("cycleCategories");
        wishes = seed.getAsJsonObject("wishes");
        for (Map.Entry<String, JsonElement> w : wishes.entrySet()) {
            JsonObject wish = w.getValue().getAsJsonObject();
            if (wish.has("minutesLeft")) wish.addProperty("expireAt", System.currentTimeMillis() + wish.remove("minutesLeft").getAsLong() * 60_000);
        }
        for (JsonElement g : seed.getAsJsonArray("giftRecords")) {
            JsonObject gift = g.getAsJsonObject().deepCopy();
            gift.addProperty("time", System.currentTimeMillis() - gift.remove("minutesAgo").getAsLong() * 60_000);
            giftRecords.add(gift);
        }
        seed.getAsJsonArray("stealth").forEach(n -> stealth.add(n.getAsString()));
        gifts = seed.getAsJsonObject("gifts");
        roomChat = new RoomChat.Chat(seed.getAsJsonObject("roomChat"));
        tags = seed.getAsJsonArray("tags");
        userImages = seed.getAsJsonArray("userImages");
        userTitles = seed.getAsJsonArray("userTitles");
        commentBackgrounds = seed.getAsJsonArray("commentBackgrounds");
    }

    public static State seed(Reader reader) {
        return new State(JsonParser.parseReader(reader).getAsJsonObject());
    }

    public Set<String> blacklist(String name) {
        return blacklists.computeIfAbsent(name, n -> new java.util.LinkedHashSet<>());
    }

    /** Issues a new session for a user. */
    public String issue(String name) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, name);
        return id;
    }

    /** The user of the call's session ("sessionid", or "sid", or the session header); refuses an absent or unknown one. */
    public String user(StubServer.Call call) {
        String id = call.param("sessionid");
        if (id == null || id.isEmpty()) {
            id = call.param("sid");
        }
        if (id == null || id.isEmpty()) {
            id = call.session;
        }
        String name = id == null ? null : sessions.get(id);
        if (name == null) {
            throw new StubServer.Refusal(SESSION_INVALID, "session invalid");
        }
        return name;
    }
}
