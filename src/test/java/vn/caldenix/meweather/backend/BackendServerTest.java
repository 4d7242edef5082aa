package vn.caldenix.meweather.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;

/** The backend replacement, driven over HTTP the way the app sends its commands. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountsCheckPasswordsAndSessions() throws IOException {
        JsonObject signin = post("{\"cmd_code\":\"signin\",\"msisdn\":\"0912345678\"}");
        assertEquals(0, signin.get("error_code").getAsInt());
        assertEquals("signin", signin.get("cmd_code").getAsString());
        String password = server.lastPassword("84912345678");
        assertTrue(server.outbox().get(0).startsWith("84912345678: "));
        assertTrue(server.outbox().get(0).endsWith(password));

        JsonObject wrong = post(login("84912345678", password + "9"));
        assertNotEquals(0, wrong.get("error_code").getAsInt());
        assertFalse(wrong.get("Message").getAsString().isEmpty());
        assertFalse(wrong.has("result"));

        JsonObject user = post(login("84912345678", password)).getAsJsonObject("result");
        String session = user.get("session").getAsString();
        assertEquals("84912345678", user.get("phone").getAsString());
        JsonObject refused = post("{\"cmd_code\":\"getUserInfo\",\"session\":\"nope\"}");
        assertNotEquals(0, refused.get("error_code").getAsInt());
        assertFalse(refused.get("error_msg").getAsString().isEmpty());

        assertNotEquals(0, post(changePassword(session, "bad", "abc123")).get("error_code").getAsInt());
        assertTrue(postRaw(changePassword(session, password, "abc123")).contains("\"error_code\":0"));
        assertEquals(0, post(login("0912345678", "abc123")).get("error_code").getAsInt());

        assertNotEquals(0, post("{\"cmd_code\":\"forgetPassword\",\"msisdn\":\"0900000000\"}").get("error_code").getAsInt());
        assertEquals(0, post("{\"cmd_code\":\"forgetPassword\",\"msisdn\":\"+84912345678\"}").get("error_code").getAsInt());
        assertEquals(0, post(login("84912345678", server.lastPassword("84912345678"))).get("error_code").getAsInt());

        post("{\"cmd_code\":\"logout\",\"session\":\"" + session + "\",\"push_token\":null}");
        assertNotEquals(0, post(session("getUserInfo", session)).get("error_code").getAsInt());
    }

    @Test
    public void favouritesBelongToTheirUser() throws IOException {
        String alice = newUser("0911111111"), bob = newUser("0922222222");
        JsonArray added = post("{\"cmd_code\":\"addFavouriteLocation\",\"session\":\"" + alice
                + "\",\"lat\":16.05,\"long\":108.2,\"name\":\"Đà Nẵng\"}").getAsJsonArray("result");
        int id = added.get(0).getAsJsonObject().getAsJsonObject("info").get("id").getAsInt();
        assertTrue(added.get(0).getAsJsonObject().getAsJsonObject("weather").getAsJsonObject("currently").has("temperature"));

        assertEquals(0, post(session("getListFavouriteLocation", bob)).getAsJsonArray("result").size());
        String delete = "{\"cmd_code\":\"deleteFavouriteLocation\",\"id\":" + id + ",\"session\":\"";
        assertNotEquals(0, post(delete + bob + "\"}").get("error_code").getAsInt());
        assertEquals(1, post(session("getListFavouriteLocation", alice)).getAsJsonArray("result").size());
        assertEquals(0, post(delete + alice + "\"}").get("error_code").getAsInt());
        assertEquals(0, post(session("getListFavouriteLocation", alice)).getAsJsonArray("result").size());
    }

    @Test
    public void newsSearchFiltersAndPages() throws IOException {
        JsonObject first = news("\"CMD_CODE\":\"getHotNews\",\"pageIndex\":\"1\"");
        int total = first.get("totalPage").getAsInt();
        assertTrue(total > 1);
        assertEquals(BackendServer.PAGE_SIZE, first.getAsJsonArray("data").size());
        JsonArray last = news("\"CMD_CODE\":\"getHotNews\",\"pageIndex\":\"" + total + "\"").getAsJsonArray("data");
        assertNotEquals(first.getAsJsonArray("data").get(0), last.get(0));

        JsonObject found = news("\"CMD_CODE\":\"getNewsByKeyword\",\"pageIndex\":\"1\",\"keyword\":\"HA NOI\"");
        assertFalse(found.getAsJsonArray("data").isEmpty());
        for (JsonElement n : found.getAsJsonArray("data")) {
            String text = n.getAsJsonObject().get("title") + " " + n.getAsJsonObject().get("content");
            assertTrue(text, BackendServer.fold(text).contains("ha noi"));
        }
        assertEquals(0, news("\"CMD_CODE\":\"getNewsByKeyword\",\"pageIndex\":\"1\",\"keyword\":\"xyzzy\"")
                .getAsJsonArray("data").size());

        int all = count("\"CMD_CODE\":\"getNewsByCategory\",\"categoryId\":\"-1\"");
        int weather = count("\"CMD_CODE\":\"getNewsByCategory\",\"categoryId\":\"1\"");
        assertTrue(weather > 0 && weather < all);
        int storms = count("\"CMD_CODE\":\"getNewsByTag\",\"postTagId\":\"4,\"");
        int stormsOrFloods = count("\"CMD_CODE\":\"getNewsByTag\",\"postTagId\":\"4,5,\"");
        assertTrue(storms > 0 && storms < stormsOrFloods);

        JsonObject unknown = post("{\"CMD_CODE\":\"getContentByPackageId\",\"packId\":\"0\",\"deviceId\":\"d\"}");
        assertNotEquals(0, unknown.get("ERR_CODE").getAsInt());
        assertFalse(unknown.get("ERR_MSG").getAsString().isEmpty());
    }

    @Test
    public void weatherDiffersByPlaceAndHour() throws IOException {
        JsonObject hanoi = weather(21.03, 105.85), saigon = weather(10.78, 106.7);
        assertEquals(25, hanoi.getAsJsonArray("hourly").size());
        assertEquals(7, hanoi.getAsJsonArray("daily").size());
        assertTrue(hanoi.getAsJsonArray("daily").get(1).getAsJsonObject().get("time").getAsString().startsWith("00:00 "));
        assertNotEquals(hanoi.getAsJsonObject("currently").get("temperature"), saigon.getAsJsonObject("currently").get("temperature"));

        ZonedDateTime dawn = ZonedDateTime.of(2025, 6, 1, 5, 0, 0, 0, BackendServer.ZONE);
        JsonObject early = BackendServer.weather(21.03, 105.85, dawn).getAsJsonObject("currently");
        JsonObject afternoon = BackendServer.weather(21.03, 105.85, dawn.plusHours(9)).getAsJsonObject("currently");
        assertTrue(afternoon.get("temperature").getAsDouble() > early.get("temperature").getAsDouble());
        assertEquals("14:00 01/06/2025", afternoon.get("time").getAsString());
        assertNotEquals(early.get("icon"), afternoon.get("icon"));
    }

    @Test
    public void packageIsNotRegisteredUntilActivated() throws IOException {
        String session = newUser("0933333333");
        JsonObject before = post(session("getPackageInfo", session)).getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(0, before.get("status").getAsInt());
        assertEquals("", before.get("expire_time").getAsString());

        server.activatePackage("0933333333");
        JsonObject after = post(session("getPackageInfo", session)).getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(1, after.get("status").getAsInt());
        assertTrue(after.get("expire_time").getAsString().matches("\\d{2}/\\d{2}/\\d{4}"));
        assertNull(post(session("getPackageInfo", "nope")).get("result"));
    }

    private String newUser(String phone) throws IOException {
        post("{\"cmd_code\":\"signin\",\"msisdn\":\"" + phone + "\"}");
        return post(login(phone, server.lastPassword(phone))).getAsJsonObject("result").get("session").getAsString();
    }

    private JsonObject weather(double lat, double lng) throws IOException {
        return post("{\"cmd_code\":\"getCurrentWeather\",\"lat\":" + lat + ",\"long\":" + lng + "}").getAsJsonObject("result");
    }

    private JsonObject news(String keys) throws IOException {
        JsonObject reply = post("{" + keys + "}");
        assertEquals(0, reply.get("ERR_CODE").getAsInt());
        return reply.getAsJsonObject("RESULT");
    }

    private int count(String keys) throws IOException {
        int n = 0;
        for (int page = 1; page <= 10; page++) {
            n += news(keys + ",\"pageIndex\":\"" + page + "\"").getAsJsonArray("data").size();
        }
        return n;
    }

    private static String login(String phone, String password) {
        return "{\"cmd_code\":\"login\",\"msisdn\":\"" + phone + "\",\"password\":\"" + password + "\"}";
    }

    private static String session(String cmd, String session) {
        return "{\"cmd_code\":\"" + cmd + "\",\"session\":\"" + session + "\"}";
    }

    private static String changePassword(String session, String old, String neu) {
        return "{\"cmd_code\":\"changePassword\",\"session\":\"" + session + "\",\"old_password\":\"" + old
                + "\",\"new_password\":\"" + neu + "\"}";
    }

    private JsonObject post(String json) throws IOException {
        return JsonParser.parseString(postRaw(json)).getAsJsonObject();
    }

    private String postRaw(String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
