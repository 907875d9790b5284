// Stand-in for the app's REST back end (the five calls of connection.API) and for Instagram's JSON
// pages that logic.instagramchecker reads: a small HTTP server on loopback whose state comes from a
// seed data file (stubs/backend/seed.json). Every answer is computed from that state and the request.
package ir.valsaria.turbomax.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    private BackendServer(int port, JsonObject state) throws IOException {
        this.state = state;
        for (JsonElement t : state.getAsJsonArray("transactions")) {
            nextId = Math.max(nextId, Integer.parseInt(str(t, "id")) + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/instagram/", this::instagram);
        server.start();
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        return new BackendServer(port, new JsonParser().parse(seed).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Back-end stand-in listening on http://127.0.0.1:" + args[0] + "/api/");
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to this mobile, as the SMS gateway would deliver it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The app's settings (version, closed, charge limits) as the App call serves them. */
    public JsonObject detail() {
        return state.getAsJsonObject("detail");
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String[] p = segments(exchange, "/api/");
        JsonObject out = new JsonObject();
        switch (p[0]) {
            case "App":
                out.addProperty("message", "successfull");
                out.add("detail", detail());
                out.add("packages", state.get("packages"));
                out.add("categories", state.get("categories"));
                break;
            case "Login":
                if (p[1].matches("09[0-9]{9}")) {
                    String code = String.format(Locale.US, "%05d", random.nextInt(100000));
                    smsCodes.put(p[1], code);
                    // No SMS goes out here: the code is only kept in smsCodes and printed, and a
                    // test reads it back through smsCode() to finish ValidateLogin.
                    System.out.println("SMS code for " + p[1] + ": " + code);
                    out.addProperty("message", "successfull");
                    out.addProperty("smscodeResult", "sent");
                } else {
                    out.addProperty("message", "invalid-mobile");
                }
                break;
            case "ValidateLogin":
                if (p[2].equals(smsCodes.get(p[1]))) {
                    smsCodes.remove(p[1]);
                    JsonObject account = account(p[1]);
                    if (account == null) {
                        account = new JsonObject();
                        account.addProperty("mobile", p[1]);
                        account.addProperty("credit", "0");
                        state.getAsJsonArray("accounts").add(account);
                    }
                    if (!account.has("key")) {
                        account.addProperty("key", String.format(Locale.US, "%016x", random.nextLong()));
                    }
                    out.addProperty("message", "successfull");
                    out.addProperty("key", str(account, "key"));
                    out.addProperty("credit", str(account, "credit"));
                    out.add("transactions", transactionsOf(p[1]));
                } else {
                    out.addProperty("message", "wrong-code");
                }
                break;
            case "Transactions":
                out = signedIn(p[1], p[2]);
                if (out.get("message").getAsString().equals("successfull")) {
                    account(p[1]).addProperty("pushid", p[3]);
                }
                break;
            case "BuyPackage":
                out = buy(p);
                break;
            default:
                send(exchange, 404, "{}");
                return;
        }
        send(exchange, 200, new Gson().toJson(out));
    }

    /** BuyPackage/{mobile}/{key}/{packageID}/{count}/{link}/{countstart} */
    private JsonObject buy(String[] p) {
        JsonObject account = account(p[1]);
        if (account == null || !p[2].equals(str(account, "key"))) {
            return signedIn(p[1], p[2]);
        }
        int credit = Integer.parseInt(str(account, "credit"));
        JsonObject pack = null;
        for (JsonElement each : state.getAsJsonArray("packages")) {
            if (str(each, "id").equals(p[3]) && str(each, "status").equals("1")) {
                pack = each.getAsJsonObject();
            }
        }
        String message = "successfull";
        int count = p[4].matches("[0-9]{1,9}") ? Integer.parseInt(p[4]) : -1;
        int price = 0;
        if (pack == null) {
            message = "no-package";
        } else {
            int atleast = Integer.parseInt(str(pack, "atleast"));
            int step = Integer.parseInt(str(pack, "step"));
            price = count / step * Integer.parseInt(str(pack, "everystepprice"));
            if (count < atleast || count > Integer.parseInt(str(pack, "atmax")) || (count - atleast) % step != 0) {
                message = "wrong-count";
            } else if (price > credit) {
                message = "low-credit";
            }
        }
        if (message.equals("successfull")) {
            credit -= price;
            account.addProperty("credit", String.valueOf(credit));
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(nextId++));
            order.addProperty("mobile", p[1]);
            order.addProperty("price", String.valueOf(price));
            order.addProperty("type", "1");
            order.addProperty("PackIDSkuID", p[3]);
            order.addProperty("description", "");
            order.addProperty("link", p[5]);
            order.addProperty("status", "1");
            order.addProperty("countstart", p[6]);
            order.addProperty("verifykey", String.valueOf(count));
            order.addProperty("thiscount", "0");
            order.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            state.getAsJsonArray("transactions").add(order);
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("credit", String.valueOf(credit));
        out.add("transactions", transactionsOf(p[1]));
        return out;
    }

    /** The account's credit and transactions when the key is its own, else "not-allowed". */
    private JsonObject signedIn(String mobile, String key) {
        JsonObject account = account(mobile);
        JsonObject out = new JsonObject();
        boolean allowed = account != null && key.equals(str(account, "key"));
        out.addProperty("message", allowed ? "successfull" : "not-allowed");
        out.addProperty("credit", allowed ? str(account, "credit") : "0");
        out.add("transactions", allowed ? transactionsOf(mobile) : new JsonArray());
        return out;
    }

    private JsonObject account(String mobile) {
        for (JsonElement each : state.getAsJsonArray("accounts")) {
            if (str(each, "mobile").equals(mobile)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray transactionsOf(String mobile) {
        JsonArray list = new JsonArray();
        for (JsonElement each : state.getAsJsonArray("transactions")) {
            if (str(each, "mobile").equals(mobile)) {
                list.add(each);
            }
        }
        return list;
    }

    /** p/{code}/ answers the post, {user}/ the account; an unknown one answers 404. */
    private synchronized void instagram(HttpExchange exchange) throws IOException {
        String[] p = segments(exchange, "/instagram/");
        JsonObject seed = state.getAsJsonObject("instagram");
        boolean post = p[0].equals("p") && p.length > 1;
        JsonObject found = post ? seed.getAsJsonObject("posts").getAsJsonObject(p[1])
                : seed.getAsJsonObject("users").getAsJsonObject(p[0]);
        if (found == null) {
            send(exchange, 404, "{}");
            return;
        }
        JsonObject graphql = new JsonObject();
        graphql.add(post ? "shortcode_media" : "user", found);
        JsonObject out = new JsonObject();
        out.add("graphql", graphql);
        send(exchange, 200, out.toString());
    }

    private static String[] segments(HttpExchange exchange, String prefix) throws UnsupportedEncodingException {
        String[] p = exchange.getRequestURI().getRawPath().substring(prefix.length()).split("/");
        for (int i = 0; i < p.length; i++) {
            p[i] = URLDecoder.decode(p[i], "UTF-8");
        }
        return Arrays.copyOf(p, Math.max(p.length, 7));
    }

    private static String str(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
