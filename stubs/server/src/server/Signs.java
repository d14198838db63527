package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Daily sign-in: a run of days, broken by a day left out. */
final class Signs implements StubServer.Group {
    static final String SIGNED_ALREADY = "19101";

    @Override
    public Object answer(String method, StubServer.Call call, State state) {
        String name = state.user(call);
        State.Sign sign = state.signs.computeIfAbsent(name, n -> new State.Sign());
        LocalDate today = LocalDate.now();
        boolean running = sign.last != null && !sign.last.isBefore(today.minusDays(1));
        switch (method) {
            case "signInfo":
                return info(running ? sign.day : 0, today.equals(sign.last));
            case "signIn":
                if (today.equals(sign.last)) {
                    throw new StubServer.Refusal(SIGNED_ALREADY, "signed already today");
                }
                sign.day = running ? sign.day + 1 : 1;
                sign.last = today;
                return info(sign.day, true);
            default:
                throw new StubServer.Refusal(StubServer.BAD_REQUEST, "no such method");
        }
    }

    private static JsonObject info(int day, boolean signed) {
        JsonObject o = new JsonObject();
        o.addProperty("day", day);
        o.addProperty("signed", signed);
        return o;
    }
}
