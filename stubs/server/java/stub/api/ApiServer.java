/*
 * Stand-in for the app's API server, for tests and local runs, written from the app's own code
 * (ApiService, ApiRetrofit, the vos and the screens' filters). An in-memory H2 database (MySQL
 * mode) loaded from stubs/server/seed.sql, served over plain HTTP/1.1 on 127.0.0.1:
 * - GET api/<table>/select?w=<WHERE clause> for ads, topten, recommend, album, singer, song and
 *   musicstore: SELECT * FROM <table> WHERE <w>. The clause is the raw SQL the app sends (with
 *   backticks, read here as MySQL reads them); a bad clause answers 400.
 * - GET api/<table> for topten_item, recommend_item, songsinger_item, mobileoperator, category,
 *   song_item and city: all rows. Lists answer {"d":[rows]}, each row keyed by column name.
 * - GET api/user/select?username=&password= : {"d":[user]}, or {"d":[]} for a wrong pair.
 * - POST api/register : {"id":newId}; -1 when the username is taken, 0 when the insert fails.
 * - POST api/purchase/save : {"id":newId}.
 * - GET file/stream?file=NAME : that file from stubs/server/files; 404 for an unknown name.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {

    private static final List<String> SELECT_TABLES =
            Arrays.asList("ads", "topten", "recommend", "album", "singer", "song", "musicstore");
    private static final List<String> LIST_TABLES = Arrays.asList("topten_item", "recommend_item",
            "songsinger_item", "mobileoperator", "category", "song_item", "city");
    private static final String[] REGISTER_FIELDS = {"username", "password", "fullname", "gender",
            "phone", "email", "cityid", "usertype", "createddate", "updateddate"};
    private static final String[] PURCHASE_FIELDS = {"userid", "songid", "mobileoperator", "amount",
            "createddate", "updateddate"};
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Path seed = Paths.get("stubs/server/seed.sql").toAbsolutePath();
    private final Path files = Paths.get("stubs/server/files").toAbsolutePath();
    private final Connection db;
    private final ServerSocket socket;

    private ApiServer(int port) throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:monetune" + DATABASES.incrementAndGet()
                + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE", "sa", "");
        reset();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accepter = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "stub-api");
        accepter.setDaemon(true);
        accepter.start();
    }

    /** Starts the stand-in on the given port of 127.0.0.1 (0: any free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("cannot start the API stand-in", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** Drops everything and reloads the seed. */
    public synchronized void reset() throws SQLException {
        try (Statement st = db.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM '" + seed + "' CHARSET 'UTF-8'");
        }
    }

    /** The rows a query finds in the stand-in's database, for tests that check what the app saved. */
    public synchronized JsonArray query(String sql) throws SQLException {
        try (Statement st = db.createStatement()) {
            return rows(st.executeQuery(sql));
        }
    }

    /** Runs a statement on the stand-in's database, for tests that make an endpoint answer an error status. */
    public synchronized void execute(String sql) throws SQLException {
        try (Statement st = db.createStatement()) {
            st.execute(sql);
        }
    }

    public void stop() {
        try {
            socket.close();
            db.close();
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 4000).baseUrl());
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "stub-api-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers one request on the connection, then closes it. */
    private void serve(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                read += in.read(body, read, length - read);
            }
            String target = request[1];
            int query = target.indexOf('?');
            String path = target.substring(1, query < 0 ? target.length() : query);
            Map<String, String> params = parse(query < 0 ? "" : target.substring(query + 1));
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            answer(connection.getOutputStream(), request[0], path, params);
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent no request
        }
    }

    private void answer(OutputStream out, String method, String path, Map<String, String> params) throws IOException {
        String[] parts = path.split("/");
        boolean get = method.equals("GET");
        try {
            if (get && parts.length == 3 && parts[0].equals("api") && parts[2].equals("select") && SELECT_TABLES.contains(parts[1])) {
                String w = params.get("w");
                try {
                    sendJson(out, 200, list(query("SELECT * FROM " + parts[1] + (w == null || w.isEmpty() ? "" : " WHERE " + w))));
                } catch (SQLException e) {
                    sendJson(out, 400, error("bad w: " + e.getMessage()));
                }
            } else if (get && parts.length == 2 && parts[0].equals("api") && LIST_TABLES.contains(parts[1])) {
                sendJson(out, 200, list(query("SELECT * FROM " + parts[1] + " ORDER BY id")));
            } else if (get && path.equals("api/user/select")) {
                sendJson(out, 200, list(select("SELECT * FROM users WHERE username = ? AND password = ?",
                        params.get("username"), params.get("password"))));
            } else if (method.equals("POST") && path.equals("api/register")) {
                boolean taken = select("SELECT id FROM users WHERE username = ?", params.get("username")).size() > 0;
                sendId(out, taken ? -1 : insert("users", REGISTER_FIELDS, params));
            } else if (method.equals("POST") && path.equals("api/purchase/save")) {
                sendId(out, insert("purchase", PURCHASE_FIELDS, params));
            } else if (get && path.equals("file/stream")) {
                stream(out, params.get("file"));
            } else {
                sendJson(out, 404, error("not found: " + method + " /" + path));
            }
        } catch (SQLException e) {
            sendJson(out, 500, error(e.getMessage()));
        }
    }

    private synchronized JsonArray select(String sql, String... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setString(i + 1, args[i]);
            }
            return rows(ps.executeQuery());
        }
    }

    /** Inserts the given fields; the new row's id, or 0 when the insert fails. */
    private synchronized int insert(String table, String[] fields, Map<String, String> params) {
        String sql = "INSERT INTO " + table + " (" + String.join(", ", fields) + ") VALUES ("
                + String.join(", ", Collections.nCopies(fields.length, "?")) + ")";
        try (PreparedStatement ps = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < fields.length; i++) {
                ps.setString(i + 1, params.get(fields[i]));
            }
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            return keys.next() ? keys.getInt(1) : 0;
        } catch (SQLException e) {
            return 0;
        }
    }

    private void stream(OutputStream out, String name) throws IOException {
        Path file = name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                ? null : files.resolve(name);
        if (file == null || !Files.isRegularFile(file)) {
            sendJson(out, 404, error("no such file: " + name));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(out, 200, type, Files.readAllBytes(file));
    }

    private static JsonArray rows(ResultSet rs) throws SQLException {
        JsonArray rows = new JsonArray();
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            JsonObject row = new JsonObject();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                row.add(md.getColumnLabel(i).toLowerCase(), GSON.toJsonTree(rs.getObject(i)));
            }
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject list = new JsonObject();
        list.add("d", rows);
        return list;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void sendId(OutputStream out, int id) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        sendJson(out, 200, answer);
    }

    private static void sendJson(OutputStream out, int status, JsonElement body) throws IOException {
        send(out, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parse(String pairs) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
