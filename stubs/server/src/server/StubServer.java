package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's backend stand-in: JSON over HTTP on 127.0.0.1, state in memory seeded from seed.json.
 * Every path is /group/method; each group answers its methods. Answers are the app's envelope
 * {retval: "ok" or an error code, reterr: message, retinfo: data}.
 */
public final class StubServer {
    /** A request that the server refuses: the code and message go back in the envelope. */
    public static final class Refusal extends RuntimeException {
        final String code;
        final Object data;

        public Refusal(String code, String message) {
            this(code, message, null);
        }

        /** A refusal that sends data with it. */
        public Refusal(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its parameters (query and form body), the address it was sent to and its session header. */
    public static final class Call {
        public final Map<String, String> params;
        public final String baseUrl;
        public final String session;

        Call(Map<String, String> params, String baseUrl, String session) {
            this.params = params;
            this.baseUrl = baseUrl;
            this.session = session;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** The methods of one path group. */
    public interface Group {
        Object answer(String method, Call call, State state);

        /** This group, then next for the methods this one does not have. */
        default Group or(Group next) {
            return (method, call, state) -> {
                try {
                    return answer(method, call, state);
                } catch (Refusal r) {
                    if (!BAD_REQUEST.equals(r.code) || !"no such method".equals(r.getMessage())) throw r;
                    return next.answer(method, call, state);
                }
            };
        }
    }

    public static final String BAD_REQUEST = "19000";
    /** A request the server failed on: its error goes back in the envelope. */
    public static final String SERVER_ERROR = "19999";

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    public final State state;
    public final SocketServer socket = new SocketServer();
    private final SoloRooms soloRooms = new SoloRooms();
    private final Pks pks = new Pks(socket);

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at port (0 takes a free one), seeded from the seed.json resource. */
    public static StubServer start(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return start(port, State.seed(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }

    public static StubServer start(int port, State state) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, state);
        try {
            server.socket.start(0);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        Map<String, Group> groups = new HashMap<>();
        groups.put("route", new Routes());
        Accounts accounts = new Accounts();
        Users users = new Users();
        Reports reports = new Reports();
        Wallet wallet = new Wallet();
        groups.put("user", ((Group) accounts::user).or(new Identities()).or(users).or(reports::user).or(wallet::user).or(new Awards()));
        groups.put("report", reports::report);
        groups.put("cash", ((Group) users::cash).or(wallet::cash));
        groups.put("message", new Messages());
        groups.put("sms", accounts::sms);
        groups.put("appgw", accounts::appgw);
        groups.put("cancelAccount", accounts::cancelAccount);
        groups.put("camera", accounts::camera);
        groups.put("loginProblem", accounts::loginProblem);
        groups.put("sign", new Signs());
        groups.put("splash", new Splash());
        groups.put("msgservice", new MsgService(server.socket));
        groups.put("appInit", new AppInit());
        groups.put("update", new Update());
        groups.put("session", new Sessions());
        groups.put("app", new AppConfigs());
        groups.put("attention", new Attentions());
        groups.put("followFriend", new Follows());
        groups.put("task", new Tasks());
        groups.put("anchorTask", new Tasks());
        groups.put("heartbeat", new Heartbeats());
        groups.put("pk", server.pks);
        groups.put("mic", new Mics());
        groups.put("live", new RoomChat(server.socket).or(new Lives()).or(new AnchorLives(server.socket))
                .or(new LiveActivities()).or(new RedEnvelopes(server.socket)));
        groups.put("videoList", new VideoLists());
        groups.put("solo", new Solos(server.socket));
        groups.put("teenager", new Teenagers());
        Wishes wishes = new Wishes(server.socket);
        groups.put("wish", wishes);
        Guards guards = new Guards();
        groups.put("guard", (method, call, st) -> Rooms.guardian(server.socket, method, call, st, guards.guard(method, call, st)));
        groups.put("fans", guards::fans);
        Friends friends = new Friends();
        groups.put("seek", friends);
        groups.put("friends", friends);
        groups.put("upload", new Uploads());
        groups.put("cycle", new Cycles());
        groups.put("clips", new Clips());
        groups.put("chat", ((Group) new Ranks()).or(server.soloRooms));
        Gifts gifts = new Gifts();
        groups.put("gift", (method, call, st) -> wishes.boosted(method, call, st, Rooms.gifted(server.socket, method, call, st,
                Rooms.seats(server.socket, method, call, st, server.soloRooms.gifted(method, call, st, server.pks.gifted(method, call, st, gifts))))));
        Nobles nobles = new Nobles();
        groups.put("noble", (method, call, st) -> server.soloRooms.nobleOpened(method, call, st, nobles.answer(method, call, st)));
        server.socket.rooms = (socket, frame) -> {
            synchronized (state) {
                server.soloRooms.frame(state, socket, frame);
            }
        };
        groups.put("coverWall", new CoverWalls());
        groups.put("oss", CoverWalls::oss);
        Letters letters = new Letters(server.socket);
        groups.put("letter", letters::letter);
        groups.put("unread", letters::unread);
        groups.put("trends", new Trends());
        http.createContext("/", exchange -> server.handle(exchange, groups));
        http.createContext("/static/", new Pictures());
        http.createContext("/web/", new WebPages());
        http.start();
        return server;
    }

    /** Another user's device calls the anchor in its open solo; how many of the anchor's connections the call reached. */
    public int callAnchor(String caller, String anchor) {
        synchronized (state) {
            return Solos.call(state, socket, caller, anchor);
        }
    }

    /** The anchors left and right, both on live, start a PK on their devices; its pkId. */
    public int startPk(String left, String right) {
        return startPk(left, right, 1);
    }

    /** The same, of the PK type pkType (2 a one-way PK). */
    public int startPk(String left, String right, int pkType) {
        synchronized (state) {
            return pks.start(state, left, right, pkType);
        }
    }

    /** The anchor's side of the PK gets a buff (a debuff when buff is false): the PK's channel hears all its buffs. */
    public void buffPk(int pkId, String anchor, boolean buff) {
        synchronized (state) {
            pks.buff(String.valueOf(pkId), anchor, buff);
        }
    }

    /** The PK's main time is up: its result goes to both rooms. */
    public void finishPk(int pkId) {
        synchronized (state) {
            pks.finish(String.valueOf(pkId));
        }
    }

    /** The PK as the server keeps it (a copy: its status, its revenge and who asked it); null when there is none. */
    public JsonObject pk(int pkId) {
        synchronized (state) {
            return pks.get(String.valueOf(pkId));
        }
    }

    /** The PK's punishment is over: its end goes to both rooms. */
    public void endPk(int pkId) {
        synchronized (state) {
            pks.end(String.valueOf(pkId));
        }
    }

    /** The anchor opens solo mode on another device; the session of that device. */
    /** A comment of the room's game (sender "0") in the solo room vid, as the game server would send it. */
    public void gameComment(String vid, String content) {
        synchronized (state) {
            soloRooms.gameComment(vid, content);
        }
    }

    public String openSolo(String anchor) {
        synchronized (state) {
            return Solos.open(state, anchor);
        }
    }

    /** The anchor, in a solo opened on another device, accepts the caller's call: the call as the caller is given it (JSON). */
    public String acceptCall(String anchor, String caller) {
        synchronized (state) {
            return Solos.accept(state, socket, url(), anchor, caller).toString();
        }
    }

    /** Another user's device sends a letter to the user named to. */
    public JsonObject sendLetter(String from, String to, String text) {
        synchronized (state) {
            return Letters.send(state, socket, from, to, text);
        }
    }

    /** The anchor ends the live on another device; how many connections of its room were told. */
    public int endLive(String anchor) {
        synchronized (state) {
            return Rooms.end(state, socket, anchor);
        }
    }

    /** The anchor or a room manager kicks user out of the live vid on another device; how many connections were told. */
    public int kick(String by, String vid, String user) {
        synchronized (state) {
            return Rooms.kick(state, socket, by, vid, user);
        }
    }

    /** The user's level (levelType 1 the user level, 2 the VIP level) rises to level; how many room connections were told. */
    public int levelUp(String user, int levelType, int level) {
        synchronized (state) {
            return Rooms.levelUp(state, socket, user, levelType, level);
        }
    }

    /** A gift in the live vid awards user ecoin coins; how many connections of its room were told. */
    public int award(String vid, String user, String ecoin) {
        synchronized (state) {
            return Rooms.award(state, socket, vid, user, ecoin);
        }
    }

    /** from, on another device, sends a red envelope of coin coins in shares shares, opening in seconds, to the live vid; its code. */
    public String redEnvelope(String vid, String from, long coin, int shares, int seconds) {
        synchronized (state) {
            return RedEnvelopes.send(state, socket, url(), vid, from, coin, shares, seconds);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange, Map<String, Group> groups) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/", 2);
        Group group = groups.get(path[0]);
        if (group == null || path.length < 2) {
            reply(exchange, 404, new JsonObject());
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseParts(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Call call = new Call(params, "http://" + host + "/", exchange.getRequestHeaders().getFirst("sessionid"));
        JsonObject envelope = new JsonObject();
        try {
            Object data;
            synchronized (state) {
                data = group.answer(path[1], call, state);
            }
            envelope.addProperty("retval", "ok");
            envelope.addProperty("reterr", "");
            envelope.add("retinfo", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Refusal r) {
            envelope.addProperty("retval", r.code);
            envelope.addProperty("reterr", r.getMessage());
            if (r.data != null) envelope.add("retinfo", GSON.toJsonTree(r.data));
        } catch (RuntimeException e) {
            envelope.addProperty("retval", SERVER_ERROR);
            envelope.addProperty("reterr", String.valueOf(e));
        }
        reply(exchange, 200, envelope);
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A multipart body: text parts by name; a file part gives its size as "name.size". */
    private static void parseParts(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            int at = part.indexOf("name=\"");
            if (end < 0 || at < 0 || at > end) {
                continue;
            }
            String name = part.substring(at + 6, part.indexOf('"', at + 6));
            String value = part.substring(end + 4, part.length() - 2);
            if (part.substring(0, end).contains("filename=")) {
                into.put(name + ".size", String.valueOf(value.length()));
            } else {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server: [port (8080)] [seed file (the bundled seed.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = args.length > 1
                ? start(port, State.seed(Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)))
                : start(port);
        System.out.println("Stand-in server at " + server.url());
    }
}
