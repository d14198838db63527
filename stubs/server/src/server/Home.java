package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The home screen's state: menu, who follows whom, lives, tasks and their progress, nobles. */
public final class Home {
    public final JsonArray homeMenu;
    /** The trends and short-video descriptions of the app config. */
    public final String trendDesc;
    public final String shortVideoDesc;
    /** The fans club's sign: while set, the guard dialog shows its fans tab. */
    public final String fansClubSign;
    /** The wishes' description of the app config: while set, anchors make wishes. */
    public final String wishDesc;
    /** The app config's rankClick: while set, a ranking's tap opens the honour list (the seed has none). */
    public String rankClick;
    /** The quantities a gift may be sent in. */
    public final JsonArray giftSendingOptions;
    /** User name to the names the user follows, in the order followed; tests read it while the server answers. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** Anchor name to the live the anchor is on now (vid, permission, watching, topic). */
    public final Map<String, JsonObject> lives = new HashMap<>();
    /** Anchor name to the live the anchor prepared and has not started yet (its vid and push address); tests read it while the server answers. */
    public final Map<String, JsonObject> preparedLives = new ConcurrentHashMap<>();
    /** Lives that have ended, by vid in the order they ended: the live as it was, with its anchor's name. */
    public final Map<String, JsonObject> endedLives = new LinkedHashMap<>();
    /** The make-friend page's hot spots (type 2: a live by vid); shown while that live is on. */
    public final List<JsonObject> hotSpots = new ArrayList<>();
    public final JsonArray tasks;
    public final JsonArray anchorTasks;
    public final JsonArray pkRules;
    /** User name to task id to the seconds (or counts) done. */
    public final Map<String, Map<Integer, Integer>> progress = new HashMap<>();
    public final JsonArray nobleLevels;
    /** User name to the user's noble level, days left and whether it renews. */
    public final Map<String, JsonObject> nobles = new HashMap<>();

    Home(JsonObject seed) {
        homeMenu = seed.getAsJsonArray("homeMenu");
        trendDesc = seed.get("trendDesc").getAsString();
        shortVideoDesc = seed.get("shortVideoDesc").getAsString();
        fansClubSign = seed.get("fansClubSign").getAsString();
        wishDesc = seed.has("wishDesc") ? seed.get("wishDesc").getAsString() : null;
        giftSendingOptions = seed.getAsJsonArray("giftSendingOptions");
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("follows").entrySet()) {
            Set<String> names = new LinkedHashSet<>();
            f.getValue().getAsJsonArray().forEach(n -> names.add(n.getAsString()));
            follows.put(f.getKey(), names);
        }
        for (Map.Entry<String, JsonElement> l : seed.getAsJsonObject("lives").entrySet()) {
            lives.put(l.getKey(), l.getValue().getAsJsonObject());
        }
        seed.getAsJsonArray("hotSpots").forEach(h -> hotSpots.add(h.getAsJsonObject()));
        tasks = seed.getAsJsonArray("tasks");
        anchorTasks = seed.getAsJsonArray("anchorTasks");
        pkRules = seed.getAsJsonArray("pkRules");
        nobleLevels = seed.getAsJsonArray("nobleLevels");
        for (Map.Entry<String, JsonElement> n : seed.getAsJsonObject("nobles").entrySet()) {
            nobles.put(n.getKey(), n.getValue().getAsJsonObject());
        }
    }

    /** Ends the anchor's live: it leaves the lives and is kept among the ended; null when the anchor was not live. */
    public JsonObject endLive(String anchor) {
        JsonObject live = lives.remove(anchor);
        if (live != null) {
            live.addProperty("name", anchor);
            endedLives.put(live.get("vid").getAsString(), live);
        }
        return live;
    }

    public Set<String> followed(String name) {
        return follows.computeIfAbsent(name, n -> new LinkedHashSet<>());
    }
}
