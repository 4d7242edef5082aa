/*
 * Stands in for the MeWeather web service behind RetrofitHttpConfig.HOST_URL (".../api/weather/"):
 * a small HTTP server on 127.0.0.1 for tests and for a manual try. It answers the JSON commands of
 * RetrofitHttpService (POST to the base path, command in "cmd_code" or "CMD_CODE") from its own state
 * (users, sessions, profiles and avatars, favourites, feedback, liked price packages), from weather
 * computed from the request's position and the clock, and from the news, questions and price
 * packages in data.json beside this class. SMS texts (passwords) are printed instead of sent.
 */
package vn.caldenix.meweather.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class BackendServer {

    private static final ZoneId ZONE = ZoneId.of("Asia/Ho_Chi_Minh");
    private static final String BASE_PATH = "/api/weather/";
    private static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter NEWS_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final String[] COMPASS = {"Bắc", "Đông Bắc", "Đông", "Đông Nam", "Nam", "Tây Nam", "Tây", "Tây Bắc"};

    /** Error codes: 1 refused request, 2 unknown session, 3 unknown command. */
    private static final int ERR_REFUSED = 1, ERR_SESSION = 2, ERR_COMMAND = 3;

    static {
        // Without it the JDK server's header and body writes meet the client's delayed ACK (~40 ms each).
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Integer, byte[]> avatars = new HashMap<>();
    private final Map<String, List<String>> feedback = new LinkedHashMap<>();
    private final Set<String> likedPackages = new HashSet<>();
    private final Map<String, String> lastPasswords = new HashMap<>();
    private final AtomicLong requests = new AtomicLong();
    private int nextId = 1;

    private static final class User {
        final String msisdn;
        String password, name = "", avatar = "";
        int avatarId;
        LocalDate expiry;
        final List<Favourite> favourites = new ArrayList<>();

        User(String msisdn) {
            this.msisdn = msisdn;
        }
    }

    private record Favourite(int id, String name, double lat, double lng) {
    }

    /** A refused command; becomes the error reply of the caller's family. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
        }
        news.sort(Comparator.comparing((JsonObject n) -> LocalDateTime.parse(n.get("date").getAsString(), NEWS_DATE)).reversed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE_PATH, this::handle);
    }

    // ---------------------------------------------------------------- Java API

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/api/weather/", the value for RetrofitHttpConfig.HOST_URL. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    /** Number of HTTP requests answered so far (lets a test wait until the app goes quiet). */
    public long requestCount() {
        return requests.get();
    }

    /** Password carried by the last SMS to that number, or null. */
    public synchronized String lastPassword(String msisdn) {
        return lastPasswords.get(normalizeMsisdn(msisdn));
    }

    /** TEST CODE ONLY: gives the user an active weather package until today + 30 days. */
    public synchronized void activatePackage(String msisdn) {
        User user = users.get(normalizeMsisdn(msisdn));
        if (user == null) {
            throw new IllegalArgumentException("no user " + msisdn);
        }
        user.expiry = LocalDate.now(ZONE).plusDays(30);
    }

    /** Feedback texts sent by that user ("" for feedback sent without a session). */
    public synchronized List<String> feedback(String msisdn) {
        String key = msisdn == null || msisdn.isEmpty() ? "" : normalizeMsisdn(msisdn);
        return new ArrayList<>(feedback.getOrDefault(key, new ArrayList<>()));
    }

    /** Runs the server alone: port from the first argument or -Dbackend.port, else a free one. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("MeWeather backend: " + server.getUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.matches(BASE_PATH + "avatar/\\d+\\.jpg")) {
                byte[] image;
                synchronized (this) {
                    image = avatars.get(Integer.parseInt(path.replaceAll("\\D", "")));
                }
                if (image == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Không tìm thấy ảnh".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
                    send(ex, 200, png ? "image/png" : "image/jpeg", image);
                }
            } else if ("POST".equals(method) && (path.equals(BASE_PATH) || path.equals("/api/weather"))) {
                JsonObject request;
                try {
                    request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    send(ex, 400, "text/plain; charset=utf-8", "Yêu cầu không hợp lệ".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String reply = gson.toJson(dispatch(request));
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Không tìm thấy".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
            requests.incrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One command: upper-case family when the body has "CMD_CODE", else lower-case family. */
    private synchronized JsonObject dispatch(JsonObject request) {
        boolean upper = request.has("CMD_CODE");
        String cmd = str(request, upper ? "CMD_CODE" : "cmd_code");
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = upper ? upperCommand(cmd, request) : lowerCommand(cmd, request);
            reply.addProperty(upper ? "ERR_CODE" : "error_code", 0);
            reply.addProperty(upper ? "ERR_MSG" : "error_msg", "");
            reply.addProperty(upper ? "CMD_CODE" : "cmd_code", cmd);
            if (result != null) {
                reply.add(upper ? "RESULT" : "result", result);
            }
        } catch (RuntimeException e) {
            int code = e instanceof Refused ? ((Refused) e).code : ERR_REFUSED;
            String message = e instanceof Refused ? e.getMessage() : "Yêu cầu không hợp lệ";
            reply.addProperty(upper ? "ERR_CODE" : "error_code", code);
            reply.addProperty(upper ? "ERR_MSG" : "error_msg", message);
            if (!upper) {
                reply.addProperty("Message", message);
            }
            reply.addProperty(upper ? "CMD_CODE" : "cmd_code", cmd);
        }
        return reply;
    }

    // ---------------------------------------------------------------- lower-case family

    private JsonElement lowerCommand(String cmd, JsonObject req) {
        switch (cmd == null ? "" : cmd) {
            case "getCurrentWeather":
                if (str(req, "session") != null) {
                    user(req);
                }
                return weather(coordinate(req, "lat", 90), coordinate(req, "long", 180), ZonedDateTime.now(ZONE));
            case "login": {
                User user = users.get(normalizeMsisdn(str(req, "msisdn")));
                if (user == null || !user.password.equals(str(req, "password"))) {
                    throw new Refused(ERR_REFUSED, "Số điện thoại hoặc mật khẩu không đúng");
                }
                String session = newSession();
                sessions.put(session, user.msisdn);
                return loginItem(user, session);
            }
            case "signin": {
                String msisdn = validMsisdn(req);
                if (users.containsKey(msisdn)) {
                    throw new Refused(ERR_REFUSED, "Số điện thoại đã được đăng ký, vui lòng dùng chức năng Quên mật khẩu");
                }
                User user = new User(msisdn);
                users.put(msisdn, user);
                sendPassword(user, "Chào mừng bạn đến với MeWeather, mật khẩu đăng nhập của bạn là ");
                return null;
            }
            case "forgetPassword": {
                User user = users.get(validMsisdn(req));
                if (user == null) {
                    throw new Refused(ERR_REFUSED, "Số điện thoại chưa đăng ký tài khoản");
                }
                sendPassword(user, "MeWeather: mật khẩu mới của bạn là ");
                return null;
            }
            case "changePassword": {
                User user = user(req);
                if (!user.password.equals(str(req, "old_password"))) {
                    throw new Refused(ERR_REFUSED, "Mật khẩu cũ không đúng");
                }
                String password = str(req, "new_password") == null ? "" : str(req, "new_password").trim();
                if (password.isEmpty()) {
                    throw new Refused(ERR_REFUSED, "Vui lòng nhập mật khẩu mới");
                }
                user.password = password;
                return null;
            }
            case "getUserInfo":
                return loginItem(user(req), str(req, "session"));
            case "updateUserInfo":
                return updateUserInfo(user(req), req);
            case "logout":
                user(req);
                sessions.remove(str(req, "session"));
                return null;
            case "getPackageInfo": {
                JsonArray list = new JsonArray();
                list.add(packageItem(user(req)));
                return list;
            }
            case "getListFavouriteLocation": {
                JsonArray list = new JsonArray();
                for (Favourite f : user(req).favourites) {
                    list.add(favouriteItem(f));
                }
                return list;
            }
            case "addFavouriteLocation": {
                User user = user(req);
                double lat = coordinate(req, "lat", 90), lng = coordinate(req, "long", 180);
                String name = str(req, "name") == null ? "" : str(req, "name").trim();
                if (name.isEmpty() || name.equals("null null")) {
                    name = String.format(Locale.US, "Vị trí %.3f, %.3f", lat, lng);
                }
                Favourite favourite = new Favourite(nextId++, name, lat, lng);
                user.favourites.add(0, favourite);
                JsonArray list = new JsonArray();
                list.add(favouriteItem(favourite));
                return list;
            }
            case "deleteFavouriteLocation": {
                User user = user(req);
                int id = req.get("id").getAsInt();
                if (!user.favourites.removeIf(f -> f.id() == id)) {
                    throw new Refused(ERR_REFUSED, "Không tìm thấy địa điểm yêu thích");
                }
                return null;
            }
            case "updateFeedback": {
                String key = str(req, "session") == null ? "" : user(req).msisdn;
                String text = str(req, "feedback") == null ? "" : str(req, "feedback").trim();
                if (text.isEmpty()) {
                    throw new Refused(ERR_REFUSED, "Vui lòng nhập nội dung góp ý");
                }
                feedback.computeIfAbsent(key, k -> new ArrayList<>()).add(text);
                return null;
            }
            default:
                throw new Refused(ERR_COMMAND, cmd == null ? "Thiếu mã lệnh" : "Lệnh không được hỗ trợ: " + cmd);
        }
    }

    private User user(JsonObject req) {
        String msisdn = sessions.get(str(req, "session"));
        if (msisdn == null) {
            throw new Refused(ERR_SESSION, "Phiên đăng nhập không hợp lệ hoặc đã hết hạn, vui lòng đăng nhập lại");
        }
        return users.get(msisdn);
    }

    private String newSession() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void sendPassword(User user, String text) {
        user.password = String.format("%06d", random.nextInt(1_000_000));
        String sms = user.msisdn + ": " + text + user.password;
        lastPasswords.put(user.msisdn, user.password);
        System.out.println("SMS " + sms);
    }

    private static JsonObject loginItem(User user, String session) {
        JsonObject item = new JsonObject();
        item.addProperty("session", session);
        item.addProperty("name", user.name);
        item.addProperty("phone", user.msisdn);
        item.addProperty("avatar", user.avatar);
        return item;
    }

    private JsonElement updateUserInfo(User user, JsonObject req) {
        String name = str(req, "name"), avatar = str(req, "avatar");
        if (name == null && avatar == null) {
            throw new Refused(ERR_REFUSED, "Không có thông tin cần cập nhật");
        }
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new Refused(ERR_REFUSED, "Tên hiển thị không được để trống");
            }
            user.name = name.trim();
        }
        if (avatar != null) {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(avatar);
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                throw new Refused(ERR_REFUSED, "Ảnh đại diện không hợp lệ");
            }
            avatars.remove(user.avatarId);
            user.avatarId = nextId++;
            avatars.put(user.avatarId, image);
            user.avatar = getUrl() + "avatar/" + user.avatarId + ".jpg";
        }
        return loginItem(user, str(req, "session"));
    }

    private JsonObject packageItem(User user) {
        JsonObject item = data.getAsJsonObject("weatherPackage").deepCopy();
        boolean active = user.expiry != null && user.expiry.isAfter(LocalDate.now(ZONE));
        item.addProperty("status", active ? 1 : 0);
        item.addProperty("expire_time", active ? user.expiry.format(DAY) : "");
        return item;
    }

    private static JsonObject favouriteItem(Favourite favourite) {
        JsonObject info = new JsonObject();
        info.addProperty("id", favourite.id());
        info.addProperty("name", favourite.name());
        JsonObject weather = new JsonObject();
        weather.add("currently", weather(favourite.lat(), favourite.lng(), ZonedDateTime.now(ZONE)).get("currently"));
        JsonObject item = new JsonObject();
        item.add("info", info);
        item.add("weather", weather);
        return item;
    }

    // ---------------------------------------------------------------- upper-case family

    private JsonElement upperCommand(String cmd, JsonObject req) {
        switch (cmd == null ? "" : cmd) {
            case "getHotNews":
                return newsPage(n -> true, req);
            case "getNewsByCategory": {
                String category = str(req, "categoryId");
                int id = category == null ? -1 : Integer.parseInt(category.trim());
                return newsPage(n -> id == -1 || n.get("categoryId").getAsInt() == id, req);
            }
            case "getNewsByKeyword": {
                String keyword = fold(str(req, "keyword") == null ? "" : str(req, "keyword").trim());
                return newsPage(n -> fold(n.get("title").getAsString() + " "
                        + n.get("content").getAsString().replaceAll("<[^>]*>", " ")).contains(keyword), req);
            }
            case "getNewsByTag": {
                Set<Integer> tags = new HashSet<>();
                for (String id : (str(req, "postTagId") == null ? "" : str(req, "postTagId")).split(",")) {
                    if (!id.trim().isEmpty()) {
                        tags.add(Integer.parseInt(id.trim()));
                    }
                }
                if (tags.isEmpty()) {
                    throw new Refused(ERR_REFUSED, "Thiếu mã thẻ tin");
                }
                return newsPage(n -> {
                    for (JsonElement tag : n.getAsJsonArray("postTagId")) {
                        if (tags.contains(tag.getAsInt())) {
                            return true;
                        }
                    }
                    return false;
                }, req);
            }
            case "getQuestionList":
                required(req, "deviceId");
                return data.getAsJsonArray("questions").deepCopy();
            case "listPackageByService": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("pricePackages")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("serviceCode").getAsString().equals(str(req, "serviceCode"))
                            && p.get("period").getAsString().equals(str(req, "period"))) {
                        JsonObject item = new JsonObject();
                        item.add("packageId", p.get("packageId"));
                        item.add("packageName", p.get("packageName"));
                        list.add(item);
                    }
                }
                return list;
            }
            case "getContentByPackageId": {
                String deviceId = required(req, "deviceId");
                JsonObject p = pricePackage(str(req, "packId"));
                String date = str(req, "date") == null ? LocalDate.now(ZONE).format(DAY) : LocalDate.parse(str(req, "date"), DAY).format(DAY);
                JsonObject item = new JsonObject();
                for (String key : new String[]{"packageId", "packageName", "image"}) {
                    item.add(key, p.get(key));
                }
                JsonArray contents = new JsonArray();
                for (JsonElement c : p.getAsJsonArray("contentList")) {
                    JsonObject content = new JsonObject();
                    content.addProperty("contentApp", c.getAsJsonObject().get("contentApp").getAsString().replace("{date}", date));
                    contents.add(content);
                }
                item.add("contentList", contents);
                item.addProperty("isFavourite", likedPackages.contains(deviceId + "|" + p.get("packageId").getAsString()) ? 1 : 0);
                item.add("regSyntax", p.get("regSyntax"));
                item.add("shortCode", p.get("shortCode"));
                return item;
            }
            case "updateFavouritePackage": {
                String key = required(req, "deviceId") + "|" + pricePackage(str(req, "packageId")).get("packageId").getAsString();
                if (!likedPackages.remove(key)) {
                    likedPackages.add(key);
                }
                JsonObject result = new JsonObject();
                result.addProperty("isFavourite", likedPackages.contains(key) ? 1 : 0);
                return result;
            }
            default:
                throw new Refused(ERR_COMMAND, cmd == null ? "Thiếu mã lệnh" : "Lệnh không được hỗ trợ: " + cmd);
        }
    }

    /** One page (1-based "pageIndex", PAGE_SIZE items) of the matching news, newest first. */
    private JsonObject newsPage(Predicate<JsonObject> filter, JsonObject req) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject n : news) {
            if (filter.test(n)) {
                matching.add(n);
            }
        }
        String index = str(req, "pageIndex");
        int page = Math.max(1, index == null || index.trim().isEmpty() ? 1 : Integer.parseInt(index.trim()));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JsonObject n = matching.get(i), item = new JsonObject();
            for (String key : new String[]{"title", "content", "date", "postTagId", "hashtag"}) {
                item.add(key, n.get(key).deepCopy());
            }
            item.addProperty("thumbnail", "");
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalPage", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.add("data", items);
        return result;
    }

    private JsonObject pricePackage(String id) {
        for (JsonElement e : data.getAsJsonArray("pricePackages")) {
            if (e.getAsJsonObject().get("packageId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused(ERR_REFUSED, "Không tìm thấy gói cước");
    }

    /** Lower case without Vietnamese accents, for keyword search. */
    private static String fold(String text) {
        String plain = Normalizer.normalize(text.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        return plain.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- weather

    /** Values of a point at a moment, before rounding. */
    private record Sample(double temp, double humidity, double prob, double rain, double wind,
                          double bearing, double pressure, double cloud, double solar, double lat) {
    }

    /** Current conditions, 25 hourly points from this hour and 7 daily points from today. */
    private static JsonObject weather(double lat, double lng, ZonedDateTime now) {
        ZonedDateTime time = now.withZoneSameInstant(ZONE);
        JsonObject weather = new JsonObject();
        weather.add("currently", point(lat, lng, time.truncatedTo(ChronoUnit.MINUTES), false));
        JsonArray hourly = new JsonArray();
        for (int i = 0; i < 25; i++) {
            hourly.add(point(lat, lng, time.truncatedTo(ChronoUnit.HOURS).plusHours(i), false));
        }
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 7; i++) {
            daily.add(point(lat, lng, time.truncatedTo(ChronoUnit.DAYS).plusDays(i), true));
        }
        weather.add("hourly", hourly);
        weather.add("daily", daily);
        return weather;
    }

    /**
     * Model: yearly mean from latitude, a seasonal swing growing with latitude, a daily curve on the
     * solar hour (clock hour shifted by the longitude), a monsoon rain season and a slow weather
     * pattern that moves with time and place.
     */
    private static Sample sample(double lat, double lng, ZonedDateTime t) {
        double days = t.toEpochSecond() / 86400.0;
        double solar = ((t.getHour() + t.getMinute() / 60.0 + (lng - 105) / 15) % 24 + 24) % 24;
        double season = (lat < 0 ? -1 : 1) * Math.cos(2 * Math.PI * (t.getDayOfYear() - 196) / 365.25);
        double monsoon = Math.cos(2 * Math.PI * (t.getDayOfYear() - 225) / 365.25);
        double pattern = 0.5 * Math.sin(days * 0.9 + lat * 0.7 + lng * 0.3) + 0.3 * Math.sin(days * 2.3 + lng * 0.5)
                + 0.2 * Math.sin(days * 0.37 - lat * 1.1);
        double gusty = Math.sin(days * 1.7 + lat * 0.4 - lng * 0.9);
        double afternoon = Math.max(0, Math.cos(2 * Math.PI * (solar - 16) / 24));
        double daily = Math.cos(2 * Math.PI * (solar - 14.5) / 24);
        double prob = clamp(35 + 20 * monsoon + 30 * pattern + 20 * afternoon * (1 + monsoon) / 2, 0, 100);
        double cloud = clamp(0.8 * prob + 15 + 10 * gusty, 0, 100);
        double temp = 29 - 0.2 * Math.abs(lat) + 0.8 * Math.sin(lng * 1.3) * Math.cos(lat * 0.9)
                + 0.45 * Math.max(0, Math.abs(lat) - 8) * season + 4 * daily * (1 - 0.5 * cloud / 100) - 1.5 * pattern;
        double humidity = clamp(72 + 0.25 * (prob - 40) - 15 * daily, 25, 100);
        double rain = prob >= 55 ? (prob - 55) / 45 * 6 * (0.5 + 0.5 * Math.abs(gusty)) : 0;
        double wind = Math.max(0, 8 + 6 * gusty + 5 * afternoon + 0.08 * prob + 0.15 * Math.abs(lat - 16));
        double bearing = ((monsoon > 0 ? 215 : 40) + 35 * gusty + 360) % 360;
        double pressure = 1011 - 6 * season - 0.04 * prob + 1.5 * pattern;
        return new Sample(temp, humidity, prob, rain, wind, bearing, pressure, cloud, solar, lat);
    }

    /** A WeathearItem; a daily point shows 13:00 conditions with the day's rain chance and total. */
    private static JsonObject point(double lat, double lng, ZonedDateTime t, boolean day) {
        double high = -100, low = 100, maxProb = 0, totalRain = 0;
        ZonedDateTime midnight = t.truncatedTo(ChronoUnit.DAYS);
        for (int h = 0; h < 24; h++) {
            Sample s = sample(lat, lng, midnight.plusHours(h));
            high = Math.max(high, s.temp());
            low = Math.min(low, s.temp());
            maxProb = Math.max(maxProb, s.prob());
            totalRain += s.rain();
        }
        // the current point keeps its minute in the time but takes the values of its hour
        Sample s = sample(lat, lng, day ? midnight.plusHours(13) : t.truncatedTo(ChronoUnit.HOURS));
        if (day) {
            s = new Sample(s.temp(), s.humidity(), maxProb, totalRain, s.wind(), s.bearing(), s.pressure(),
                    s.cloud(), s.solar(), s.lat());
        }
        double vapour = s.humidity() / 100 * 6.105 * Math.exp(17.27 * s.temp() / (237.7 + s.temp()));
        double gamma = Math.log(s.humidity() / 100) + 17.27 * s.temp() / (237.7 + s.temp());
        double sun = Math.max(0, Math.sin(Math.PI * (s.solar() - 6) / 12));
        String[] look = look(s);
        JsonObject o = new JsonObject();
        o.addProperty("time", t.format(TIME));
        o.addProperty("summary", look[1]);
        o.addProperty("icon", look[0]);
        o.addProperty("precipIntensity", round(s.rain(), 2));
        o.addProperty("precipProbability", round(s.prob(), 0));
        o.addProperty("temperature", round(s.temp(), 1));
        o.addProperty("apparentTemperature", round(s.temp() + 0.33 * vapour - 0.7 * s.wind() / 3.6 - 4, 1));
        o.addProperty("temperatureHigh", round(high, 1));
        o.addProperty("temperatureLow", round(low, 1));
        o.addProperty("dewPoint", round(237.7 * gamma / (17.27 - gamma), 1));
        o.addProperty("humidity", round(s.humidity(), 0));
        o.addProperty("pressure", round(s.pressure(), 1));
        o.addProperty("windSpeed", round(s.wind(), 1));
        o.addProperty("windGust", round(s.wind() * 1.6 + (day ? 0 : 2 * s.rain()), 1));
        o.addProperty("windBearing", COMPASS[(int) Math.round(s.bearing() / 45) % 8]);
        o.addProperty("uvIndex", (int) Math.round(11 * sun * (1 - 0.6 * s.cloud() / 100) * (1 - Math.abs(s.lat()) / 180)));
        return o;
    }

    /** Dark Sky icon name and Vietnamese summary chosen from the values. */
    private static String[] look(Sample s) {
        boolean daytime = s.solar() >= 6 && s.solar() < 18;
        if (s.prob() >= 55 && s.rain() > 0) {
            if (s.temp() <= 0) {
                return new String[]{"snow", "Có tuyết rơi"};
            }
            if (s.temp() < 3) {
                return new String[]{"sleet", "Mưa tuyết"};
            }
            return new String[]{"rain", s.rain() >= 3 ? "Mưa to" : "Mưa nhỏ"};
        }
        if (s.wind() >= 40) {
            return new String[]{"wind", "Gió mạnh"};
        }
        if (s.humidity() >= 95 && s.wind() < 10) {
            return new String[]{"fog", "Sương mù"};
        }
        if (s.cloud() >= 75) {
            return new String[]{"cloudy", "Nhiều mây"};
        }
        if (s.cloud() >= 40) {
            return new String[]{daytime ? "partly-cloudy-day" : "partly-cloudy-night", "Có mây, không mưa"};
        }
        return new String[]{daytime ? "clear-day" : "clear-night", daytime ? "Trời nắng" : "Trời quang"};
    }

    // ---------------------------------------------------------------- helpers

    /** "0912…", "+84912…", "0084912…" -> "84912…". */
    private static String normalizeMsisdn(String msisdn) {
        if (msisdn == null) {
            return "";
        }
        String s = msisdn.replaceAll("\\s", "");
        s = s.startsWith("+") ? s.substring(1) : s.startsWith("00") ? s.substring(2) : s;
        return s.startsWith("0") ? "84" + s.substring(1) : s;
    }

    private static String validMsisdn(JsonObject req) {
        String msisdn = normalizeMsisdn(str(req, "msisdn"));
        if (!msisdn.matches("84[0-9]{9,10}")) {
            throw new Refused(ERR_REFUSED, "Số điện thoại không hợp lệ");
        }
        return msisdn;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String key) {
        String value = str(o, key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(ERR_REFUSED, "Thiếu tham số " + key);
        }
        return value;
    }

    private static double coordinate(JsonObject o, String key, double limit) {
        double value = Double.parseDouble(required(o, key));
        if (Double.isNaN(value) || Math.abs(value) > limit) {
            throw new Refused(ERR_REFUSED, "Tọa độ không hợp lệ");
        }
        return value;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }
}
