package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The cycles: their list, and posts published to them. */
final class Cycles implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        switch (method) {
            case "cycleList":
                return cycleList(call, state);
            case "submitSignedForm":
                return publish(call, state);
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** Every cycle; hot lists those with the most posts first. */
    private static JsonArray cycleList(StubServer.Call call, State state) {
        JsonArray list = new JsonArray();
        for (JsonElement c : state.cycles) {
            JsonObject cycle = c.getAsJsonObject().deepCopy();
            cycle.addProperty("coverUrl", call.baseUrl + cycle.get("coverUrl").getAsString());
            list.add(cycle);
        }
        if ("true".equals(call.param("hot"))) {
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            list.forEach(sorted::add);
            sorted.sort((a, b) -> posts(state, b) - posts(state, a));
            list = new JsonArray();
            sorted.forEach(list::add);
        }
        return list;
    }

    private static int posts(State state, JsonElement cycle) {
        int id = cycle.getAsJsonObject().get("id").getAsInt();
        return (int) state.products.stream().filter(p -> p.get("topicId").getAsInt() == id).count();
    }

    /** A post: video ("1") or images ("2") with a cover, all uploaded here first, in a known cycle. */
    private static JsonObject publish(StubServer.Call call, State state) {
        String name = state.user(call);
        String type = call.param("productType");
        int topicId = Integer.parseInt(call.param("topicId"));
        boolean known = false;
        for (JsonElement c : state.cycles) {
            known |= c.getAsJsonObject().get("id").getAsInt() == topicId;
        }
        if (!known) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such cycle");
        }
        if (!Uploads.stored(state, call.param("coverFileId"))) {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "cover not uploaded");
        }
        JsonObject product = new JsonObject();
        if ("1".equals(type)) {
            if (!Uploads.stored(state, call.param("videoFileId"))) {
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "video not uploaded");
            }
            product.addProperty("videoUrl", call.param("videoFileId"));
        } else if ("2".equals(type)) {
            JsonArray images = call.param("imageFileIds") == null ? new JsonArray()
                    : JsonParser.parseString(call.param("imageFileIds")).getAsJsonArray();
            for (JsonElement image : images) {
                if (!Uploads.stored(state, image.getAsString())) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "image not uploaded");
                }
            }
            product.add("imageUrls", images);
        } else {
            throw new StubServer.Refusal(StubServer.BAD_REQUEST, "productType is 1 or 2");
        }
        product.addProperty("id", ++state.lastProductId);
        product.addProperty("name", name);
        product.addProperty("productType", Integer.parseInt(type));
        product.addProperty("topicId", topicId);
        product.addProperty("text", URLDecoder.decode(call.param("text"), StandardCharsets.UTF_8));
        product.addProperty("coverUrl", call.param("coverFileId"));
        product.addProperty("price", Integer.parseInt(call.param("price")));
        product.addProperty("previewSize", Integer.parseInt(call.param("previewSize")));
        product.addProperty("atNames", call.param("atNames"));
        state.products.add(product);
        JsonObject result = new JsonObject();
        result.addProperty("productId", product.get("id").getAsInt());
        return result;
    }
}
