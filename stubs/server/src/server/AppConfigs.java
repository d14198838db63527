package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The app config: the home menu, the trends and short-video descriptions, the fans club's sign, the wishes' description (anchors make wishes while it is set), the gift quantities, and the VIP settings (the noble levels on offer) with the page where VIP is opened, the room's preset comments, and the customer-service key if one is set, and rankClick if set; and the app's resources (user images, titles, comment backgrounds). */
final class AppConfigs implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        if (method.equals("appResources")) {
            return resources(call, state);
        }
        if (!method.equals("appConfig")) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
        JsonObject info = new JsonObject();
        info.add("homeMenu", state.home.homeMenu);
        info.addProperty("trendDesc", state.home.trendDesc);
        info.addProperty("shortVideoDesc", state.home.shortVideoDesc);
        info.addProperty("fansClubSign", state.home.fansClubSign);
        if (state.home.wishDesc != null) info.addProperty("wishDesc", state.home.wishDesc);
        if (state.home.rankClick != null) info.addProperty("rankClick", state.home.rankClick);
        info.add("giftSendingOptionList", state.home.giftSendingOptions);
        if (state.home.nobleLevels.size() > 0) {
            info.addProperty("vipConfig", state.home.nobleLevels.toString());
        }
        info.add("livePresetCommentList", state.roomChat.presets);
        info.addProperty("openVipUrl", call.baseUrl + "web/openVip");
        if (state.meiqiaAccessKey != null) info.addProperty("meiqiaAccessKey", state.meiqiaAccessKey);
        return info;
    }

    /** The app's resources of the kinds asked (option): the user images, titles and comment backgrounds, their addresses on this server. */
    private static JsonObject resources(StubServer.Call call, State state) {
        String option = call.param("option") == null ? "" : call.param("option");
        JsonObject resources = new JsonObject();
        if (option.contains("IMAGE")) resources.add("userImages", onServer(call, state.userImages, "url"));
        if (option.contains("TITLE")) resources.add("title", onServer(call, state.userTitles, "icon"));
        if (option.contains("COMMENT_BACKGROUND")) {
            resources.add("commentBackground", onServer(call, state.commentBackgrounds, "commentBackgroundImage", "topIcon", "bottomIcon"));
        }
        return resources;
    }

    /** The items with the paths under keys made addresses on this server. */
    private static JsonArray onServer(StubServer.Call call, JsonArray items, String... keys) {
        JsonArray all = new JsonArray();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject().deepCopy();
            for (String key : keys) {
                if (o.has(key)) o.addProperty(key, call.baseUrl + o.get(key).getAsString());
            }
            all.add(o);
        }
        return all;
    }
}
