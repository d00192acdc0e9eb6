// Stand-in for the customer's web service that the app talks to (system lookup, login, sync, files,
// registration commands). The real service can't be had here: this one holds one system's data in
// memory, seeded from seed.json beside it, and answers on loopback only.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer
{
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<JsonObject> commands = new ArrayList<>();
    private final JsonObject system;
    private final JsonArray users;
    private final HttpServer http;

    public StandInServer(int port) throws IOException
    {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            system = seed.getAsJsonObject("System");
            users = seed.getAsJsonArray("Users");
            for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("Tables").entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    put(table.getKey(), row.getAsJsonObject());
                }
            }
            for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("Files").entrySet()) {
                files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort()
    {
        return http.getAddress().getPort();
    }

    public void stop()
    {
        http.stop(0);
    }

    /** The rows of one table, as the app would get them. */
    public synchronized List<JsonObject> rows(String table)
    {
        return new ArrayList<>(tables.computeIfAbsent(table, t -> new LinkedHashMap<>()).values());
    }

    /** Adds or replaces a row, as another device or the web portal would. */
    public synchronized void put(String table, JsonObject row)
    {
        tables.computeIfAbsent(table, t -> new LinkedHashMap<>()).put(key(table, row), row);
    }

    public synchronized byte[] file(String id)
    {
        return files.get(id);
    }

    public synchronized List<JsonObject> commands()
    {
        return new ArrayList<>(commands);
    }

    private static String key(String table, JsonObject row)
    {
        JsonElement id = row.get(table.equals("TaskGroup") ? "TaskId" : "Id");
        return id == null || id.isJsonNull() ? UUID.randomUUID().toString() : id.getAsString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        try {
            if (path.endsWith("/File/UpdateFileContent")) {
                Map<String, byte[]> parts = multipart(body, type);
                if (!sessions.containsKey(text(parts.get("AuthenticationToken")))) {
                    reply(exchange, 401, error("Not authenticated"));
                    return;
                }
                files.put(text(parts.get("id")), parts.get("content"));
                reply(exchange, 200, error(null));
                return;
            }
            Map<String, String> form = type.startsWith("application/json") ? new HashMap<>() : form(new String(body, StandardCharsets.UTF_8));
            if (exchange.getRequestURI().getRawQuery() != null) {
                form.putAll(form(exchange.getRequestURI().getRawQuery()));
            }
            if (path.endsWith("/System/GetSystem")) {
                reply(exchange, 200, system);
            } else if (path.endsWith("/User/GetAuthenticatedUser")) {
                JsonObject user = findUser(form.get("username"), form.get("password"));
                JsonObject answer = new JsonObject();
                if (user == null) {
                    answer.addProperty("hasError", true);
                    answer.addProperty("errorMessage", "Wrong username or password");
                } else {
                    answer.add("Id", user.get("Id"));
                    answer.add("Username", user.get("Username"));
                    answer.addProperty("Password", md5(user.get("Password").getAsString()));
                    answer.add("SystemId", system.get("Id"));
                }
                reply(exchange, 200, answer);
            } else if (path.endsWith("/Login/Login")) {
                JsonObject user = findUser(form.get("Username"), form.get("Password"));
                if (user == null) {
                    reply(exchange, 401, error("Wrong username or password"));
                    return;
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.get("Id").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("_authenticationToken", token);
                answer.addProperty("_sessionId", UUID.randomUUID().toString());
                answer.add("_userId", user.get("Id"));
                reply(exchange, 200, answer);
            } else if (path.endsWith("/File/DownloadFile")) {
                byte[] content = sessions.containsKey(form.get("AuthenticationToken")) ? files.get(form.get("Id")) : null;
                if (content == null) {
                    reply(exchange, 404, error("No such file"));
                } else {
                    exchange.sendResponseHeaders(200, content.length);
                    exchange.getResponseBody().write(content);
                    exchange.close();
                }
            } else {
                JsonObject request = type.startsWith("application/json") && body.length > 0
                        ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
                if (path.contains("/api/sync/v1/registrations/")) {
                    reply(exchange, 200, registrations(path, request));
                } else if (!request.has("AuthenticationToken") || !sessions.containsKey(request.get("AuthenticationToken").getAsString())) {
                    reply(exchange, 401, error("Not authenticated"));
                } else if (path.endsWith("/Sync/Statistic") || path.endsWith("/Sync/Settings")) {
                    reply(exchange, 200, error(null));
                } else if (path.endsWith("/System/UpdateSystem")) {
                    reply(exchange, 200, updates("System", request, singleSystem()));
                } else if (path.endsWith("/GetUpdates") || path.endsWith("/SendUpdates")) {
                    String[] segments = path.split("/");
                    String table = segments[segments.length - 2];
                    reply(exchange, 200, updates(table, request, tables.computeIfAbsent(table, t -> new LinkedHashMap<>())));
                } else {
                    reply(exchange, 404, error("Unknown request " + path));
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, error(String.valueOf(e)));
        }
    }

    private Map<String, JsonObject> singleSystem()
    {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        rows.put(system.get("Id").getAsString(), system);
        return rows;
    }

    /**
     * One sync step: stores the rows the app sends (SendUpdates), then answers with every row the
     * app lacks or holds in another version, and the ids it holds that are gone here.
     */
    private JsonObject updates(String table, JsonObject request, Map<String, JsonObject> rows)
    {
        JsonObject answer = error(null);
        JsonArray accepted = new JsonArray();
        Set<String> sent = new HashSet<>();
        if (request.has("Items")) {
            for (JsonElement item : request.getAsJsonArray("Items")) {
                JsonObject row = item.getAsJsonObject();
                rows.put(key(table, row), row);
                sent.add(key(table, row));
                accepted.add(reference(row.get(table.equals("TaskGroup") ? "TaskId" : "Id"), row.get("CustomerPropertyId")));
            }
        }
        Map<String, String> existing = new HashMap<>();
        JsonArray deleted = new JsonArray();
        if (request.has("Existing") && request.get("Existing").isJsonArray()) {
            for (JsonElement element : request.getAsJsonArray("Existing")) {
                JsonObject row = element.getAsJsonObject();
                String id = row.get("Id").getAsString();
                existing.put(id, row.has("Updated") && !row.get("Updated").isJsonNull() ? row.get("Updated").getAsString() : "");
                if (!rows.containsKey(id)) {
                    deleted.add(reference(row.get("Id"), row.get("CustomerPropertyId")));
                }
            }
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonObject> row : rows.entrySet()) {
            JsonElement updated = row.getValue().get("Updated");
            String version = updated == null || updated.isJsonNull() ? "" : updated.getAsString();
            if (!sent.contains(row.getKey()) && !version.equals(existing.get(row.getKey()))) {
                items.add(row.getValue());
            }
        }
        answer.add("Items", items);
        answer.add("Accepted", accepted);
        answer.add("Deleted", deleted);
        return answer;
    }

    private JsonObject registrations(String path, JsonObject request)
    {
        JsonObject answer = new JsonObject();
        if (path.endsWith("/plan")) {
            JsonArray ids = new JsonArray();
            int propertyId = request.get("CustomerPropertyId").getAsInt();
            for (JsonObject registration : rows("Registration")) {
                if (registration.get("CustomerPropertyId").getAsInt() == propertyId) {
                    ids.add(registration.get("Id"));
                }
            }
            JsonObject property = tables.get("Property").get(String.valueOf(propertyId));
            answer.add("ProjectId", property == null ? null : property.get("ProjectId"));
            answer.add("RegistrationsToSync", ids);
            return answer;
        }
        JsonArray synced = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("ItemsToSync")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject result = new JsonObject();
            result.add("AggregateId", item.get("AggregateId"));
            int revision = item.get("LastSyncedRevision").getAsInt();
            for (JsonElement command : item.getAsJsonArray("CommandsFromClient")) {
                commands.add(command.getAsJsonObject());
                revision++;
            }
            result.addProperty("AggregateRevision", revision);
            result.add("Forward", forwardOf(item.get("AggregateId").getAsString()));
            synced.add(result);
        }
        answer.add("SyncedRegistrations", synced);
        answer.add("ConflictedRegistrations", new JsonArray());
        answer.add("RejectedRegistrations", new JsonArray());
        answer.add("FailedRegistrations", new JsonArray());
        return answer;
    }

    /** The forward that the stored commands leave on a registration, or null. */
    private JsonObject forwardOf(String registrationId)
    {
        JsonObject forward = null;
        for (JsonObject command : commands) {
            JsonObject body = command.getAsJsonObject("CommandBody");
            if (!registrationId.equals(body.get("RegistrationId").getAsString())) {
                continue;
            }
            String commandType = command.get("CommandType").getAsString();
            if (commandType.equals("ForwardRegistration")) {
                forward = new JsonObject();
                forward.add("ForwardId", body.get("NewForwardId"));
                forward.add("RegistrationId", body.get("RegistrationId"));
                forward.add("SenderUserId", body.get("SenderId"));
                forward.addProperty("CurrentStatus", 6);
                forward.addProperty("OverruledStatus", 6);
                JsonArray assignees = new JsonArray();
                for (JsonElement userId : body.getAsJsonArray("ForwardReceiverIds")) {
                    JsonObject assignee = new JsonObject();
                    assignee.add("UserId", userId);
                    assignee.add("ForwardId", body.get("NewForwardId"));
                    assignees.add(assignee);
                    JsonObject user = tables.get("User").get(userId.getAsString());
                    if (user != null) {
                        forward.add("ReceivingCompanyId", user.get("CompanyId"));
                    }
                }
                JsonObject sender = tables.get("User").get(body.get("SenderId").getAsString());
                forward.add("SenderCompanyId", sender == null ? null : sender.get("CompanyId"));
                forward.add("Assignees", assignees);
            } else if (commandType.equals("DeleteForward")) {
                forward = null;
            } else if (forward != null && body.has("DesiredState")) {
                forward.add("OverruledStatus", forward.get("CurrentStatus"));
                forward.add("CurrentStatus", body.get("DesiredState"));
                forward.add("LatestStatusChangeBy", body.get("UserId"));
            }
        }
        return forward;
    }

    private static JsonObject reference(JsonElement id, JsonElement propertyId)
    {
        JsonObject reference = new JsonObject();
        reference.addProperty("Id", id.getAsString());
        reference.add("CustomerPropertyId", propertyId);
        return reference;
    }

    private JsonObject findUser(String username, String password)
    {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("Username").getAsString().equalsIgnoreCase(String.valueOf(username))
                    && user.get("Password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject error(String message)
    {
        JsonObject answer = new JsonObject();
        answer.addProperty("Error", message != null);
        answer.addProperty("ErrorMessage", message);
        return answer;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject answer) throws IOException
    {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String password)
    {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String text(byte[] bytes)
    {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8).trim();
    }

    private static Map<String, String> form(String body)
    {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(byte[] body, String type)
    {
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String separator = new String(boundary, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : raw.split(java.util.regex.Pattern.quote(separator))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    public static void main(String[] args) throws IOException
    {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in web service on 127.0.0.1:" + server.getPort());
    }
}
