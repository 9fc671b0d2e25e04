package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The replacement server's rules that the app's jobs rest on, checked over HTTP as the app talks to it.
 * One paid server serves the class; the unpaid answer is checked on a server of its own.
 */
public class ReplacementServerTest {

    private static final long DAY = 24 * 3600 * 1000L;
    private static final long NINE = 9 * 3600 * 1000L;
    private static final String FORM = "application/x-www-form-urlencoded";
    private static final String JSON = "application/json; charset=utf-8";

    private static ReplacementServer sServer;
    private static int sUsers;

    private static final class Answer {
        final int code;
        final String body;
        final String location;

        Answer(int code, String body, String location) {
            this.code = code;
            this.body = body;
            this.location = location;
        }

        JsonElement json() {
            return new JsonParser().parse(body);
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = ReplacementServer.start(0);
        sServer.markFeePaid();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    // ---------------------------------------------------------------- licence and tokens

    @Test
    public void unpaidServerAnswersFeeExpiredToEveryCallUntilFeeIsPaid() throws IOException {
        ReplacementServer unpaid = ReplacementServer.start(0);
        try {
            String login = "username=anna%40example.com&password=anna1234&grant_type=password&role=1&appId=1771";
            assertError(call(unpaid, "GET", "api/Application/AppConfig/1771", null, null, null), 400, "ERROR_MONTHLY_FEE_IS_EXPIRED");
            assertError(call(unpaid, "POST", "api/Token", null, FORM, login), 400, "ERROR_MONTHLY_FEE_IS_EXPIRED");
            // checked before the token: a guest gets the fee answer, not 401
            assertError(call(unpaid, "GET", "api/Client/GetMe", null, null, null), 400, "ERROR_MONTHLY_FEE_IS_EXPIRED");
            assertError(call(unpaid, "GET", "api/signalr/connect?bearer_token=x", null, null, null), 400, "ERROR_MONTHLY_FEE_IS_EXPIRED");

            unpaid.markFeePaid();
            Answer config = call(unpaid, "GET", "api/Application/AppConfig/1771", null, null, null);
            assertEquals(200, config.code);
            assertTrue(config.json().getAsJsonObject().has("appBrand"));
            assertEquals(200, call(unpaid, "POST", "api/Token", null, FORM, login).code);
        } finally {
            unpaid.stop();
        }
    }

    @Test
    public void loginAnswersBadCredentialsWith400AndUserCallsNeedAKnownBearer() throws IOException {
        Answer wrong = call("POST", "api/Token", null, FORM,
                "username=anna%40example.com&password=nope&grant_type=password&role=1&appId=1771");
        assertError(wrong, 400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID");

        Answer right = call("POST", "api/Token", null, FORM,
                "username=anna%40example.com&password=anna1234&grant_type=password&role=1&appId=1771");
        assertEquals(200, right.code);
        String token = right.json().getAsJsonObject().get("access_token").getAsString();
        Answer me = call("GET", "api/Client/GetMe", token, null, null);
        assertEquals(200, me.code);
        assertEquals("anna@example.com", me.json().getAsJsonObject().get("email").getAsString());

        assertEquals(401, call("GET", "api/Client/GetMe", null, null, null).code);
        assertEquals(401, call("GET", "api/Client/GetMe", "not-a-token", null, null).code);
    }

    // ---------------------------------------------------------------- bookings

    @Test
    public void bookedSlotLeavesTheFreeHoursAndCannotBeBookedTwice() throws IOException {
        long monday = nextDay(Calendar.MONDAY);
        List<Long> before = freeHours(monday);
        assertTrue(before.contains(monday + NINE));
        assertTrue(before.contains(monday + NINE + 30 * 60000L));

        String booking = "{\"staffId\":1,\"startTime\":" + (monday + NINE) + ",\"type\":0,"
                + "\"services\":[{\"id\":1,\"isSuggestion\":false}]}";
        assertEquals(200, call("POST", "api/Booking/App", newUserToken(), JSON, booking).code);

        List<Long> after = freeHours(monday);
        assertFalse(after.contains(monday + NINE));
        assertTrue(after.contains(monday + NINE + 30 * 60000L));
        assertError(call("POST", "api/Booking/App", newUserToken(), JSON, booking), 400, "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
    }

    @Test
    public void dayOffHasNoFreeHoursAndTheCalendarMarksItNotFree() throws IOException {
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        month.add(Calendar.MONTH, 1);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);
        month.clear();
        month.set(year, monthOfYear, 1);
        Answer answer = call("POST", "api/Booking/App/GetCalendar", null, JSON, calendarBody(month.getTimeInMillis()));
        assertEquals(200, answer.code);
        JsonArray days = answer.json().getAsJsonArray();
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
        long sunday = -1;
        for (JsonElement element : days) {
            long day = element.getAsJsonObject().get("dateTime").getAsLong();
            assertEquals("days are 00:00 GMT", 0, day % DAY);
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            c.setTimeInMillis(day);
            boolean isSunday = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;   // staff 1 is off on Sundays
            assertEquals("isFree of " + day, !isSunday, element.getAsJsonObject().get("isFree").getAsBoolean());
            if (isSunday && sunday < 0) sunday = day;
        }
        assertTrue(freeHours(sunday).isEmpty());
    }

    // ---------------------------------------------------------------- shop

    @Test
    public void purchaseTotalAddsSubProductsTakesCouponOffAndChargesShippingBelowTheFreeMinimum() throws IOException {
        String token = newUserToken();
        // T-shirt size M 22 -10% = 19.8 x2, roses 35 -20% = 28 + card 3 + vase 12; 82.6 >= 50 -> free courier; -10%
        assertEquals(200, purchase(token, "[{\"productId\":1,\"dimensionId\":2,\"quantity\":2},"
                + "{\"productId\":2,\"quantity\":1,\"subProducts\":[{\"subProductId\":1,\"quantity\":1},"
                + "{\"subProductId\":2,\"quantity\":1}]}]", 1, "SPRING10", 1).code);
        assertEquals(74.34, lastPurchasePrice(token), 0.001);

        // lily box 28 + ribbon (from a sub-product category) 2 = 30 < 50 -> courier 5; -10% of the 30 only
        assertEquals(200, purchase(token, "[{\"productId\":4,\"quantity\":1,"
                + "\"subProducts\":[{\"subProductId\":3,\"quantity\":1}]}]", 1, "SPRING10", 1).code);
        assertEquals(32, lastPurchasePrice(token), 0.001);

        // stock of size M is now 3: 4 are refused and take nothing, then exactly 3 are sold
        assertError(purchase(token, "[{\"productId\":1,\"dimensionId\":2,\"quantity\":4}]", 2, "", 1),
                400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        // 59.4 >= 50 but the post has no free minimum -> 2
        assertEquals(200, purchase(token, "[{\"productId\":1,\"dimensionId\":2,\"quantity\":3}]", 2, "", 1).code);
        assertEquals(61.4, lastPurchasePrice(token), 0.001);
        assertError(purchase(token, "[{\"productId\":1,\"dimensionId\":2,\"quantity\":1}]", 2, "", 1),
                400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
    }

    @Test
    public void unknownCouponIsRefusedByLookupAndByPurchase() throws IOException {
        Answer known = call("GET", "api/Coupon/SPRING10", null, null, null);
        assertEquals(200, known.code);
        assertEquals(10, known.json().getAsJsonObject().get("discount").getAsInt());
        assertError(call("GET", "api/Coupon/NOSUCHCODE", null, null, null), 400, "ERROR_COUPON_CODE_IS_INVALID");

        int product = sServer.addProduct(sServer.addCategory("Coupon test", null), "Mug", 10, 1);
        String token = newUserToken();
        assertError(purchase(token, "[{\"productId\":" + product + ",\"quantity\":1}]", 2, "NOSUCHCODE", 1),
                400, "ERROR_COUPON_CODE_IS_INVALID");
        assertEquals("a refused order takes no stock", 1, sServer.productQuantity(product));
    }

    @Test
    public void cardPaymentPageFailsUntilTheOrderIsMarkedPaid() throws IOException {
        int product = sServer.addProduct(sServer.addCategory("Payment test", null), "Candle", 12, 5);
        String token = newUserToken();
        String line = "[{\"productId\":" + product + ",\"quantity\":1}]";

        Answer cash = purchase(token, line, 2, "", 1);
        assertEquals("", cash.json().getAsJsonObject().get("redirectUrl").getAsString());

        Answer card = purchase(token, line, 2, "", 0);
        String page = card.json().getAsJsonObject().get("redirectUrl").getAsString();
        assertTrue(page, page.startsWith(sServer.url()));
        Answer unpaid = call("GET", page, null, null, null);
        assertEquals(302, unpaid.code);
        assertFalse(unpaid.location, unpaid.location.contains("/success"));

        sServer.markOrderPaid(Integer.parseInt(page.substring(page.lastIndexOf('/') + 1)));
        Answer paid = call("GET", page, null, null, null);
        assertEquals(302, paid.code);
        assertTrue(paid.location, paid.location.contains("/success"));
        assertEquals(200, call("GET", paid.location, null, null, null).code);
    }

    // ---------------------------------------------------------------- chat hub

    @Test
    public void chatHubDeliversAddMessageToTheOtherMembersPoll() throws IOException {
        int senderId = sServer.addUser("sender@chat.example", "pw123456", "Sam", "Sender", "+15550900");
        int receiverId = sServer.addUser("receiver@chat.example", "pw123456", "Rita", "Receiver", "+15550901");
        String receiverToken = sServer.issueToken(receiverId);

        assertEquals(401, call("GET", "api/signalr/connect?bearer_token=unknown", null, null, null).code);
        Answer connect = call("GET", "api/signalr/connect?bearer_token=" + receiverToken, null, null, null);
        assertEquals(200, connect.code);
        String connectionId = connect.json().getAsJsonObject().get("connectionId").getAsString();

        Answer sent = call("POST", "api/Chat/App", sServer.issueToken(senderId), JSON,
                "{\"members\":[{\"id\":" + receiverId + ",\"memberType\":\"1\"}],\"randomId\":\"r1\",\"body\":\"Hello Rita\"}");
        assertEquals(200, sent.code);
        String conversationId = sent.json().getAsJsonObject().get("conversationId").getAsString();

        Answer poll = call("GET", "api/signalr/poll?connectionId=" + connectionId, null, null, null);
        assertEquals(200, poll.code);
        JsonArray calls = poll.json().getAsJsonArray();
        assertEquals(1, calls.size());
        JsonObject hubCall = calls.get(0).getAsJsonObject();
        assertEquals("ChatHub", hubCall.get("hub").getAsString());
        assertEquals("addMessage", hubCall.get("method").getAsString());
        JsonObject message = hubCall.getAsJsonArray("args").get(0).getAsJsonObject();
        assertEquals("Hello Rita", message.get("body").getAsString());
        assertEquals(conversationId, message.get("conversationId").getAsString());
        assertFalse("isOwn as the receiver sees it", message.get("isOwn").getAsBoolean());
        assertEquals(senderId, message.getAsJsonObject("owner").get("id").getAsInt());

        assertEquals(200, call("GET", "api/signalr/disconnect?connectionId=" + connectionId, null, null, null).code);
        assertEquals(404, call("GET", "api/signalr/poll?connectionId=" + connectionId, null, null, null).code);
    }

    // ---------------------------------------------------------------- helpers

    /** A new client with a phone number (needed to order and book), signed in. */
    private static String newUserToken() {
        int n = ++sUsers;
        int id = sServer.addUser("client" + n + "@test.example", "secret12", "Client", "N" + n, "+1555010" + n);
        return sServer.issueToken(id);
    }

    /** The next given weekday after today, 00:00 GMT. */
    private static long nextDay(int dayOfWeek) {
        long day = Math.floorDiv(System.currentTimeMillis(), DAY) * DAY + DAY;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(day);
        while (c.get(Calendar.DAY_OF_WEEK) != dayOfWeek) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Staff 1, one haircut (30 min). */
    private static String calendarBody(long dateTime) {
        return "{\"StaffId\":1,\"AppId\":1771,\"DateTime\":" + dateTime + ",\"Type\":0,"
                + "\"Services\":[{\"id\":1,\"isSuggestion\":false}]}";
    }

    private static List<Long> freeHours(long day) throws IOException {
        Answer answer = call("POST", "api/Booking/App/GetFreeHoursByDay", null, JSON, calendarBody(day));
        assertEquals(answer.body, 200, answer.code);
        List<Long> starts = new ArrayList<>();
        for (JsonElement hour : answer.json().getAsJsonArray()) {
            starts.add(hour.getAsJsonObject().get("dateTime").getAsLong());
        }
        return starts;
    }

    private static Answer purchase(String token, String products, int providerId, String coupon, int paymentType)
            throws IOException {
        return call("POST", "api/Purchase", token, JSON, "{\"products\":" + products
                + ",\"delivery\":{\"deliveryType\":0,\"shipmentProviderId\":" + providerId + "},"
                + "\"couponCode\":\"" + coupon + "\",\"paymentType\":" + paymentType + ",\"comment\":\"\"}");
    }

    /** Price of the newest purchase as My profile lists it. */
    private static double lastPurchasePrice(String token) throws IOException {
        Answer profile = call("GET", "api/Client/MyProfile", token, null, null);
        assertEquals(200, profile.code);
        return profile.json().getAsJsonObject().getAsJsonArray("purchases").get(0).getAsJsonObject().get("price").getAsDouble();
    }

    private static void assertError(Answer answer, int status, String code) {
        assertEquals(answer.body, status, answer.code);
        assertEquals(code, answer.json().getAsJsonObject().get("message").getAsString());
    }

    private static Answer call(String method, String path, String token, String contentType, String body)
            throws IOException {
        return call(sServer, method, path, token, contentType, body);
    }

    /** One request with the app's headers; path is relative to the server URL or absolute. */
    private static Answer call(ReplacementServer server, String method, String path, String token,
                               String contentType, String body) throws IOException {
        URL url = new URL(path.startsWith("http") ? path : server.url() + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("appId", "1771");
        connection.setRequestProperty("appVersion", "4.0.0");
        if (token != null) connection.setRequestProperty("Authorization", "bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            in.close();
        }
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return new Answer(code, new String(bytes.toByteArray(), StandardCharsets.UTF_8), location);
    }
}
