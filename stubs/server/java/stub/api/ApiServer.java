/*
 * Stand-in for the app's API server, for tests and local runs. It is written from the app's own
 * code (ApiService, ApiRetrofit, the vos and the activities' filters), not from the real server.
 *
 * - JDK HttpServer bound to 127.0.0.1 only, behind a relay that lets through the raw backticks of the
 *   app's filters (see relay); an in-memory H2 database (MySQL mode) per instance,
 *   loaded from stubs/server/seed.sql (system property stub.seed overrides the path); Gson for JSON.
 * - GET api/<table>/select?w=<WHERE clause> runs "SELECT * FROM <table> WHERE <w>" for ads, topten,
 *   recommend, album, singer, song and musicstore. The clause is raw SQL, as the app sends it, so it
 *   runs on a separate connection of a database user that may only SELECT from the catalogue
 *   tables (not users or purchase). A bad clause answers 400.
 * - GET api/topten_item, recommend_item, songsinger_item, mobileoperator, category, song_item, city:
 *   all rows. Lists are answered as {"d":[rows]}, each row keyed by lower-case column name.
 * - GET api/user/select?username=&password= : {"d":[user]} or {"d":[]}.
 * - POST api/register : {"id":newId}, {"id":-1} for a taken username, {"id":0} when the insert fails.
 * - POST api/purchase/save : {"id":newId} ({"id":0} when the insert fails).
 * - GET file/stream?file=NAME : a file from stubs/server/files (system property stub.files
 *   overrides the folder); single byte ranges are honoured. Anything else answers 404.
 */
package stub.api;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.sql.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** Tables served by api/<table>/select?w=... */
    private static final List<String> SELECT_TABLES =
            Arrays.asList("ads", "topten", "recommend", "album", "singer", "song", "musicstore");
    /** Tables served whole by api/<table>. */
    private static final List<String> LIST_TABLES = Arrays.asList("topten_item", "recommend_item",
            "songsinger_item", "mobileoperator", "category", "song_item", "city");
    private static final String[] REGISTER_FIELDS = {"username", "password", "fullname", "gender",
            "phone", "email", "cityid", "usertype", "createddate", "updateddate"};
    private static final String[] PURCHASE_FIELDS = {"userid", "songid", "mobileoperator", "amount",
            "createddate", "updateddate"};
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{0,18})-(\\d{0,18})");
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Settings go only on the first (keeper) connection; later ones just name the open database. */
    private final String url = "jdbc:h2:mem:monetune" + COUNTER.incrementAndGet() + "_" + Long.toHexString(System.nanoTime());
    private final String readerPassword = UUID.randomUUID().toString();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.sql")).toAbsolutePath();
    private final Path files = Paths.get(System.getProperty("stub.files", "stubs/server/files")).toAbsolutePath();
    private final Connection keeper;
    private HttpServer server;
    private ExecutorService executor;
    private ServerSocket front;
    private ExecutorService relays;

    private ApiServer() throws SQLException {
        keeper = DriverManager.getConnection(url + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1", "sa", "");
    }

    public static ApiServer start(int port) {
        ApiServer api = null;
        try {
            api = new ApiServer();
            api.reset();
            api.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            api.executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-api");
                t.setDaemon(true);
                return t;
            });
            api.server.setExecutor(api.executor);
            api.server.createContext("/", api::handle);
            api.server.start();
            api.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            api.relays = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-api-relay");
                t.setDaemon(true);
                return t;
            });
            final ApiServer started = api;
            api.relays.execute(started::accept);
            return api;
        } catch (IOException | SQLException | RuntimeException e) {
            if (api != null) api.stop();
            throw new IllegalStateException("cannot start the stub API server: " + e, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    /** Drops everything and reloads the seed. */
    public void reset() {
        if (!Files.isRegularFile(seed)) throw new IllegalStateException("seed not found: " + seed);
        lock.writeLock().lock();
        try (Statement st = keeper.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM '" + seed.toString().replace("'", "''") + "' CHARSET 'UTF-8'");
            st.execute("DROP USER IF EXISTS reader");
            st.execute("CREATE USER reader PASSWORD '" + readerPassword + "'");
            st.execute("GRANT SELECT ON " + String.join(", ", SELECT_TABLES) + ", " + String.join(", ", LIST_TABLES) + " TO reader");
        } catch (SQLException e) {
            throw new IllegalStateException("cannot load " + seed + ": " + e.getMessage(), e);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
            // already closed
        }
        if (relays != null) relays.shutdownNow();
        try (Statement st = keeper.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
            // already closed
        }
    }

    public static void main(String[] args) {
        final ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 4000);
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        System.out.println(api.baseUrl());
    }

    // ------------------------------------------------------------------ relay

    /*
     * The JDK's HttpServer answers 400 to a request line that java.net.URI refuses, such as the raw
     * backticks OkHttp leaves in the app's search filters, which a real server reads. So clients
     * reach it through this relay: it percent-encodes such characters in the request line, and it
     * carries one request per connection, which both heads say ("Connection: close").
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                relays.execute(() -> relay(client));
            } catch (IOException | RuntimeException closed) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
            final InputStream in = c.getInputStream();
            String[] request = head(in).split(" ", 3);
            final OutputStream toBack = back.getOutputStream();
            toBack.write(closing(request[0] + " " + uriSafe(request[1]) + " " + request[2]));
            relays.execute(() -> copy(in, toBack));
            InputStream fromBack = back.getInputStream();
            c.getOutputStream().write(closing(head(fromBack)));
            copy(fromBack, c.getOutputStream());
        } catch (IOException | RuntimeException gone) {
            // the client or the server closed the connection
        }
    }

    /** A message head up to its blank line, read byte by byte so that what follows stays unread. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            head.append((char) b);
        }
        return head.toString();
    }

    /** The head with "Connection: close" in place of any Connection header, so each side ends the connection. */
    private static byte[] closing(String head) {
        StringBuilder out = new StringBuilder();
        for (String line : head.split("\r\n")) {
            if (!line.regionMatches(true, 0, "Connection:", 0, 11)) out.append(line).append("\r\n");
        }
        return out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String uriSafe(String target) {
        StringBuilder sb = new StringBuilder();
        for (char ch : target.toCharArray()) {
            if (ch > ' ' && ch < 0x7f && "`{}|\\^<>\"".indexOf(ch) < 0) sb.append(ch);
            else sb.append(String.format("%%%02X", (int) ch));
        }
        return sb.toString();
    }

    private static void copy(InputStream from, OutputStream to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.write(buf, 0, n);
                to.flush();
            }
        } catch (IOException gone) {
            // the other side closed
        }
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            boolean get = method.equals("GET");
            if (method.equals("POST")) params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String[] parts = path.split("/");
            lock.readLock().lock();
            try {
                if (get && parts.length == 3 && parts[0].equals("api") && parts[2].equals("select") && SELECT_TABLES.contains(parts[1])) {
                    selectWhere(ex, parts[1], params.get("w"));
                } else if (get && parts.length == 2 && parts[0].equals("api") && LIST_TABLES.contains(parts[1])) {
                    sendRows(ex, "SELECT * FROM " + parts[1] + " ORDER BY id");
                } else if (get && path.equals("api/user/select")) {
                    sendRows(ex, "SELECT * FROM users WHERE username = ? AND password = ?", params.get("username"), params.get("password"));
                } else if (method.equals("POST") && path.equals("api/register")) {
                    register(ex, params);
                } else if (method.equals("POST") && path.equals("api/purchase/save")) {
                    sendId(ex, insert("purchase", PURCHASE_FIELDS, params));
                } else if ((get || method.equals("HEAD")) && path.equals("file/stream")) {
                    stream(ex, params.get("file"), !get);
                } else {
                    sendJson(ex, 404, error("not found: " + method + " /" + path));
                }
            } finally {
                lock.readLock().unlock();
            }
        } catch (IllegalArgumentException e) { // e.g. a malformed %-escape
            sendJson(ex, 400, error("bad request: " + e.getMessage()));
        } catch (Exception e) {
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** SELECT * FROM table WHERE w, on the read-only connection; a bad clause answers 400. */
    private void selectWhere(HttpExchange ex, String table, String w) throws IOException {
        String sql = "SELECT * FROM " + table + (w == null || w.trim().isEmpty() ? "" : " WHERE " + w);
        JsonArray rows;
        try (Connection c = DriverManager.getConnection(url, "reader", readerPassword);
             Statement st = c.createStatement()) {
            c.setReadOnly(true);
            st.setQueryTimeout(10);
            rows = rows(st.executeQuery(sql));
        } catch (SQLException e) {
            sendJson(ex, 400, error("bad w: " + e.getMessage()));
            return;
        }
        sendJson(ex, 200, list(rows));
    }

    private void sendRows(HttpExchange ex, String sql, String... args) throws IOException, SQLException {
        try (Connection c = admin(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
            sendJson(ex, 200, list(rows(ps.executeQuery())));
        }
    }

    private void register(HttpExchange ex, Map<String, String> params) throws IOException, SQLException {
        String username = params.get("username");
        if (username != null && !username.isEmpty()) {
            try (Connection c = admin(); PreparedStatement ps = c.prepareStatement("SELECT id FROM users WHERE username = ?")) {
                ps.setString(1, username);
                if (ps.executeQuery().next()) {
                    sendId(ex, -1);
                    return;
                }
            }
        }
        int id = insert("users", REGISTER_FIELDS, params);
        sendId(ex, id == -2 ? -1 : id);
    }

    /** Inserts the given fields (missing ones as NULL, blank dates as now); new id, 0 on failure, -2 on a duplicate key. */
    private int insert(String table, String[] fields, Map<String, String> params) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String sql = "INSERT INTO " + table + " (" + String.join(", ", fields) + ") VALUES ("
                + String.join(", ", Collections.nCopies(fields.length, "?")) + ")";
        try (Connection c = admin(); PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < fields.length; i++) {
                String v = params.get(fields[i]);
                ps.setString(i + 1, fields[i].endsWith("date") && (v == null || v.isEmpty()) ? now : v);
            }
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            return keys.next() ? keys.getInt(1) : 0;
        } catch (SQLException e) {
            return "23505".equals(e.getSQLState()) ? -2 : 0;
        }
    }

    private void stream(HttpExchange ex, String name, boolean head) throws IOException {
        Path f = name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                ? null : files.resolve(name);
        if (f == null || !Files.isRegularFile(f)) {
            sendJson(ex, 404, error("no such file: " + name));
            return;
        }
        byte[] data = Files.readAllBytes(f);
        int from = 0, to = data.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long a = m.group(1).isEmpty() ? Math.max(0, data.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
            long b = m.group(1).isEmpty() || m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
            if (a > b) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            from = (int) a;
            to = (int) b;
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Content-Type", contentType(name));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data, from, length);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Connection admin() throws SQLException {
        return DriverManager.getConnection(url, "sa", "");
    }

    private static JsonArray rows(ResultSet rs) throws SQLException {
        JsonArray out = new JsonArray();
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            JsonObject row = new JsonObject();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                Object v = rs.getObject(i);
                JsonElement e = v == null ? JsonNull.INSTANCE
                        : v instanceof Number ? new JsonPrimitive((Number) v)
                        : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                        : new JsonPrimitive(v.toString());
                row.add(md.getColumnLabel(i).toLowerCase(Locale.ROOT), e);
            }
            out.add(row);
        }
        return out;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("d", rows);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void sendId(HttpExchange ex, int id) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        sendJson(ex, 200, o);
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "wav": return "audio/wav";
            case "mp3": return "audio/mpeg";
            case "ogg": return "audio/ogg";
            default: return "application/octet-stream";
        }
    }

    private static Map<String, String> parse(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
