package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The app config: the home menu, the trends and short-video descriptions, the fans club's sign, the wishes' description (anchors make wishes while it is set), the gift quantities, and the VIP settings (the noble levels on offer) with the page where VIP is opened, the room's preset comments, and the customer-service key if one is set; and the app's resources (the user images). */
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

    /** The app's resources: the user images, their addresses on this server. */
    private static JsonObject resources(StubServer.Call call, State state) {
        JsonArray images = new JsonArray();
        for (JsonElement image : state.userImages) {
            JsonObject o = image.getAsJsonObject().deepCopy();
            o.addProperty("url", call.baseUrl + o.get("url").getAsString());
            images.add(o);
        }
        JsonObject resources = new JsonObject();
        resources.add("userImages", images);
        return resources;
    }
}
