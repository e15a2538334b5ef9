// Stand-in for the admissions web service, which can't be had here. It answers the app's
// WebService calls from a data file of candidates (candidates.json beside it), keeps accepts,
// rejects and chat messages in memory, and wraps each JSON answer in an HTML page, as the real
// service does. Start it from the project's root:
//   java -cp <gson jar> stubs/server/admissions/AdmissionsServer.java [data file] [port]
package admissions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AdmissionsServer {
    private final JsonObject data;
    private final HttpServer server;

    private AdmissionsServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdmissionsServer start(String dataFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new AdmissionsServer(JsonParser.parseString(json).getAsJsonObject(), port);
    }

    public static void main(String[] args) throws IOException {
        AdmissionsServer server = start(args.length > 0 ? args[0] : "stubs/server/admissions/candidates.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Admissions stand-in at http://localhost:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json;
        synchronized (this) {
            json = answer(path.substring(path.lastIndexOf('/') + 1), form(body));
        }
        String page = json == null ? "Not found"
                : "<!DOCTYPE html>\n<html>\n<head><title>Admissions</title></head>\n<body>\n" + json + "\n</body>\n</html>\n";
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private String answer(String method, Map<String, String> p) {
        JsonObject candidate = candidate(p.get("regnum"));
        JsonObject answer = new JsonObject();
        switch (method) {
            case "authenticatecandidate":
                boolean known = candidate != null && candidate.get("Phone").getAsString().equals(p.get("phone"));
                answer.add("authenticatecandidate", result(known));
                break;
            case "candidateprofile":
                JsonObject profile = new JsonObject();
                for (String table : new String[]{"Table", "Table2", "Table3"}) profile.add(table, list(candidate, table));
                answer.add("candidateprofile", profile);
                break;
            case "marketplaceoffers":
                answer.add("marketplaceoffer", list(candidate, "marketplaceoffer"));
                break;
            case "transferoffers":
                answer.add("transferoffer", list(candidate, "transferoffer"));
                break;
            case "updatemarketplacestatus":
                answer.add("acceptmarketplaceoffer", result(decideOffer(candidate, "marketplaceoffer", "isaccepted", p)));
                break;
            case "updatetransferstatus":
                answer.add("accepttransferoffer", result(decideOffer(candidate, "transferoffer", "IsAccepted", p)));
                break;
            case "updateadmissionstatus":
                answer.add("acceptadmissionoffer", result(decideAdmission(candidate, p)));
                break;
            case "sendchatmessage":
                JsonObject message = new JsonObject();
                message.addProperty("Sender", p.get("sender"));
                message.addProperty("Message", p.get("message"));
                message.addProperty("Time", System.currentTimeMillis());
                conversation(p.get("chat")).add(message);
                // the answer is the conversation, as for chatmessages
            case "chatmessages":
                answer.add("chatmessages", conversation(p.get("chat")));
                break;
            default:
                return null;
        }
        return answer.toString();
    }

    private JsonObject candidate(String regNum) {
        for (JsonElement element : data.getAsJsonArray("candidates")) {
            JsonObject candidate = element.getAsJsonObject();
            if (row(candidate).get("rg_num").getAsString().equals(regNum)) return candidate;
        }
        return null;
    }

    private static JsonObject row(JsonObject candidate) {
        return candidate.getAsJsonArray("Table").get(0).getAsJsonObject();
    }

    private static JsonArray list(JsonObject candidate, String name) {
        return candidate == null || !candidate.has(name) ? new JsonArray() : candidate.getAsJsonArray(name);
    }

    private JsonArray conversation(String chat) {
        JsonObject conversations = data.getAsJsonObject("conversations");
        if (!conversations.has(chat)) conversations.add(chat, new JsonArray());
        return conversations.getAsJsonArray(chat);
    }

    private static JsonArray result(boolean ok) {
        JsonObject response = new JsonObject();
        response.addProperty("OperationResult", ok ? 0 : 1);
        response.addProperty("OperationMessage", ok ? "Successful" : "No matching record");
        JsonArray list = new JsonArray();
        list.add(response);
        return list;
    }

    /** A pending offer of that institution becomes 1 (accepted) or 2 (rejected). */
    private static boolean decideOffer(JsonObject candidate, String offers, String flag, Map<String, String> p) {
        int decision = "ACCEPT".equals(p.get("action")) ? 1 : "REJECT".equals(p.get("action")) ? 2 : 0;
        for (JsonElement element : list(candidate, offers)) {
            JsonObject offer = element.getAsJsonObject();
            if (decision != 0 && offer.get("InstID").getAsString().equals(p.get("instid")) && offer.get(flag).getAsInt() == 0) {
                offer.addProperty(flag, decision);
                return true;
            }
        }
        return false;
    }

    /** An admission awaiting acceptance (code 3) at that institution and course becomes 4 or 0. */
    private static boolean decideAdmission(JsonObject candidate, Map<String, String> p) {
        String code = "ACCEPT".equals(p.get("action")) ? "4" : "REJECT".equals(p.get("action")) ? "0" : null;
        if (candidate == null || code == null) return false;
        JsonObject row = row(candidate);
        if (!row.get("admissioncode").getAsString().equals("3") || !row.get("InstId").getAsString().equals(p.get("instid"))
                || !row.get("Co_Code").getAsString().equals(p.get("coursecode"))) return false;
        row.addProperty("admissioncode", code);
        row.addProperty("admissionStatus", code);
        return true;
    }
}
