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
    private final Map<String, String> bimSecrets = new HashMap<>();
    private final List<JsonObject> commands = new ArrayList<>();
    private final Map<String, Map<String, byte[]>> rescue = new HashMap<>();
    private final Map<String, Integer> failing = new HashMap<>();
    private final JsonObject system;
    private final JsonArray users;
    private final HttpServer http;
    /** The enum fields the service keeps as numbers, though the app sends their names: each name's value is its index. */
    private static final Map<String, List<String>> ENUMS = Map.of(
            "taskStatus", List.of("Empty", "Activated", "CompletedInTime", "CompletedLate", "Rejected"),
            "RegistrationType", List.of("Unknown", "Maintenance", "Assignment", "PhotoLog", "QA", "Supervisory", "Project", "PreRegistration", "Defect"),
            "RegistrationHistoryType", List.of("", "SenderCancelled", "SenderApproved", "SenderRejected", "ReceiverCancelled", "ReceiverCompleted", "ReceiverRejected", "Published"));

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

    /** Adds or replaces a file's content, as the web portal would when a file is uploaded there. */
    public synchronized void putFile(String id, byte[] content)
    {
        files.put(id, content);
    }

    /**
     * Makes the next request whose path ends with path fail: it is answered with the given status
     * and Error: true, and nothing is stored. Only a test's own call sets this.
     */
    public synchronized void failNext(String path, int status)
    {
        failing.put(path, status);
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
            for (Map.Entry<String, Integer> failed : failing.entrySet()) {
                if (path.endsWith(failed.getKey())) {
                    failing.remove(failed.getKey());
                    reply(exchange, failed.getValue(), error("Failed on request " + failed.getKey()));
                    return;
                }
            }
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
            if (path.endsWith("/Rescue/UploadFile")) {
                Map<String, byte[]> parts = multipart(body, type);
                if (!sessions.containsKey(text(parts.get("AuthenticationToken")))) {
                    reply(exchange, 401, error("Not authenticated"));
                    return;
                }
                rescue.computeIfAbsent(text(parts.get("userId")) + "/" + text(parts.get("deviceId")), k -> new LinkedHashMap<>())
                        .put(text(parts.get("filetype")) + "/" + text(parts.get("filename")), parts.get("content"));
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
            } else if (path.contains("/Rescue/") || path.contains("/API/v1/Property/")) {
                if (!sessions.containsKey(form.get("AuthenticationToken"))) {
                    reply(exchange, 401, error("Not authenticated"));
                } else if (path.endsWith("/Rescue/GetFile")) {
                    byte[] content = rescue.getOrDefault(form.get("userId") + "/" + form.get("deviceId"), new HashMap<>())
                            .get(form.get("filetype") + "/" + form.get("filename"));
                    exchange.sendResponseHeaders(content == null ? 404 : 200, content == null ? -1 : content.length);
                    exchange.getResponseBody().write(content == null ? new byte[0] : content);
                    exchange.close();
                } else if (path.endsWith("/Rescue/GetUpdatedFiles")) {
                    reply(exchange, 200, rescueInfo(form.get("userId") + "/" + form.get("deviceId")));
                } else {
                    reply(exchange, 200, property(path, form));
                }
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
                } else if (path.contains("/bimviewer/PrepareBimviewerMobileSession/")) {
                    JsonObject session = bimSession(path, request, exchange.getRequestHeaders().getFirst("Host"));
                    reply(exchange, session == null ? 404 : 200, session == null ? error("No such project") : session);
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

    /**
     * A BIM viewer session for the property named last in the path: its project, the signed-in
     * user and a secret kept per session; the viewer is served from this host.
     */
    private JsonObject bimSession(String path, JsonObject request, String host)
    {
        JsonObject property = tables.computeIfAbsent("Property", t -> new LinkedHashMap<>()).get(path.substring(path.lastIndexOf('/') + 1));
        if (property == null) {
            return null;
        }
        String token = request.get("AuthenticationToken").getAsString();
        JsonObject answer = new JsonObject();
        answer.add("ProjectId", property.get("ProjectId"));
        answer.addProperty("BimviewerPath", "http://" + host);
        answer.addProperty("UserId", sessions.get(token));
        answer.addProperty("Secret", bimSecrets.computeIfAbsent(token, t -> UUID.randomUUID().toString()));
        return answer;
    }

    /**
     * Property/Exists and Property/Create, answered as the app reads them (string values). A new
     * property gets the next id, and the permission names held on the other properties.
     */
    private JsonObject property(String path, Map<String, String> form)
    {
        Map<String, JsonObject> properties = tables.computeIfAbsent("Property", t -> new LinkedHashMap<>());
        boolean exists = false;
        int id = 0;
        for (JsonObject property : properties.values()) {
            exists |= property.get("Name").getAsString().equals(form.get("Property.Name"));
            id = Math.max(id, property.get("Id").getAsInt());
        }
        JsonObject answer = new JsonObject();
        if (path.endsWith("/Exists")) {
            answer.addProperty("Success", String.valueOf(exists));
            return answer;
        }
        answer.addProperty("Success", String.valueOf(!exists));
        if (exists) {
            return answer;
        }
        id++;
        String now = "/Date(" + System.currentTimeMillis() + ")/";
        JsonObject property = new JsonObject();
        property.addProperty("Id", id);
        property.addProperty("CustomerPropertyId", id);
        property.addProperty("Deleted", false);
        property.addProperty("Created", now);
        property.addProperty("Updated", now);
        property.addProperty("Name", form.get("Property.Name"));
        property.addProperty("ProjectId", UUID.randomUUID().toString());
        property.addProperty("BimsyncEnabled", false);
        put("Property", property);
        Set<String> names = new HashSet<>();
        int permissionId = 0;
        for (JsonObject permission : rows("Permission")) {
            names.add(permission.get("Name").getAsString());
            permissionId = Math.max(permissionId, permission.get("Id").getAsInt());
        }
        for (String name : names) {
            JsonObject permission = new JsonObject();
            permission.addProperty("Id", ++permissionId);
            permission.addProperty("CustomerPropertyId", id);
            permission.addProperty("Deleted", false);
            permission.addProperty("Created", now);
            permission.addProperty("Updated", now);
            permission.addProperty("Name", name);
            put("Permission", permission);
        }
        answer.addProperty("PropertyId", String.valueOf(id));
        return answer;
    }

    /** What one user's device last exported: the names of its databases, files and preference files. */
    private JsonObject rescueInfo(String device)
    {
        JsonObject answer = new JsonObject();
        JsonArray databases = new JsonArray();
        JsonArray files = new JsonArray();
        for (String key : rescue.getOrDefault(device, new HashMap<>()).keySet()) {
            String name = key.substring(2);
            if (key.startsWith("0/")) {
                databases.add(name);
            } else if (key.startsWith("1/")) {
                files.add(name);
            } else {
                answer.addProperty(key.startsWith("2/") ? "SystemPreferences" : "GlobalPreferences", name);
            }
        }
        answer.add("Databases", databases);
        answer.add("Files", files);
        return answer;
    }

    /** A file a device exported through Rescue/UploadFile, or null. */
    public synchronized byte[] rescued(String userId, String filetype, String filename)
    {
        return rescue.getOrDefault(userId + "/android", new HashMap<>()).get(filetype + "/" + filename);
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
                // The device's own row id and sync state are no part of the service's model.
                row.remove("_id");
                row.remove("_syncState");
                for (Map.Entry<String, List<String>> field : ENUMS.entrySet()) {
                    if (row.has(field.getKey()) && row.get(field.getKey()).getAsJsonPrimitive().isString()) {
                        row.addProperty(field.getKey(), field.getValue().indexOf(row.get(field.getKey()).getAsString()));
                    }
                }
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
                if (!row.has("Id") || row.get("Id").isJsonNull()) {
                    continue; // a row the app holds without the service's id matches none here
                }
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
                forward.add("LatestStatusChangeBy", body.get("SenderId"));
                forward.add("LatestStatusChangeAt", command.get("ClientTime"));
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
                forward.add("LatestStatusChangeAt", command.get("ClientTime"));
            } else if (forward != null && commandType.startsWith("CancelForward")) {
                // A cancel gives back the status the cancelled one overruled.
                forward.add("CurrentStatus", forward.get("OverruledStatus"));
                forward.addProperty("OverruledStatus", 6);
                forward.add("LatestStatusChangeBy", body.get("UserId"));
                forward.add("LatestStatusChangeAt", command.get("ClientTime"));
            } else if (forward != null && commandType.equals("ReassignForwardedUsersOnRegistration")) {
                JsonArray assignees = new JsonArray();
                for (JsonElement assignee : forward.getAsJsonArray("Assignees")) {
                    if (!body.getAsJsonArray("RemoveUserIds").contains(assignee.getAsJsonObject().get("UserId"))) {
                        assignees.add(assignee);
                    }
                }
                for (JsonElement userId : body.getAsJsonArray("NewUserIds")) {
                    JsonObject assignee = new JsonObject();
                    assignee.add("UserId", userId);
                    assignee.add("ForwardId", forward.get("ForwardId"));
                    assignees.add(assignee);
                }
                forward.add("Assignees", assignees);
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
