package server;

import com.google.gson.JsonObject;

/** File uploads: a key to store each file under, then the file itself, kept by its size. */
final class Uploads implements StubServer.Group {
    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        switch (method) {
            case "getUploadToken": {
                String module = call.param("appModule");
                String suffix = call.param("fileSuffix");
                if (module == null || module.isEmpty() || suffix == null || call.param("uploadType") == null) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "appModule, uploadType and fileSuffix are required");
                }
                String key = module + "/" + (state.uploads.size() + 1) + "." + suffix;
                state.uploads.put(key, -1L);
                JsonObject token = new JsonObject();
                token.addProperty("key", key);
                return token;
            }
            case "putObject": {
                String key = call.param("key");
                String size = call.param("file.size");
                if (key == null || !state.uploads.containsKey(key) || size == null) {
                    throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no upload token for this key");
                }
                if (Long.parseLong(size) == 0) throw new StubServer.Refusal(StubServer.BAD_REQUEST, "empty file");
                state.uploads.put(key, Long.parseLong(size));
                JsonObject result = new JsonObject();
                result.addProperty("url", call.baseUrl + "static/" + key);
                return result;
            }
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    /** True when url is the address of a file stored here. */
    static boolean stored(State state, String url) {
        int at = url == null ? -1 : url.indexOf("/static/");
        Long size = at < 0 ? null : state.uploads.get(url.substring(at + 8));
        return size != null && size >= 0;
    }
}
