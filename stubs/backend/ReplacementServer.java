// Stands in for the app maker's backend (REST API under /api/, the SignalR chat hub, the social
// sign-in pages and the card-payment page), which cannot be reached. A small in-memory server on
// 127.0.0.1, written from the app's calls (component/network/RalveVexApi) and models. It loads its
// catalogue from the class-path resource /backend/seed.json; tests add data through its Java calls.
// It answers every /api call as unpaid (ERROR_MONTHLY_FEE_IS_EXPIRED) until markFeePaid() is called.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Http.ApiError;
import backend.Http.Part;
import backend.Http.Req;

public final class ReplacementServer {

    static final int APP_ID = 1771;
    static final String FEE_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---------------------------------------------------------------- data

    static final class User {
        int id;
        int memberType = 1;            // 0 admin (support), 1 client
        String email;
        String password;
        String provider;
        String firstName = "";
        String lastName = "";
        String phoneNumber = "";
        String imageName;
        long birthday;
        int gender;
        String country = "";
        String city = "";
        String address = "";
        String zip = "";
        boolean showNotifications = true;
        int language;
        int currencyId;
        final Map<String, String> devices = new LinkedHashMap<>();   // device id -> push token
        final Set<Integer> wishes = new LinkedHashSet<>();           // product ids
    }

    static final class Like {
        int id;
        int userId;
        long createdOn;
    }

    static final class Comment {
        int id;
        int userId;
        String text;
        long createdOn;
    }

    static final class Feed {
        int id;
        int userId;
        String text;
        String imageName;
        String videoName;
        Integer productId;
        long createdOn;
        final List<Like> likes = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<int[]> reports = new ArrayList<>();   // {userId, reason}
    }

    static final class AlbumFile {
        int id;
        String imageName;
        int shares;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Album {
        int id;
        String name;
        String imageName;
        final List<AlbumFile> files = new ArrayList<>();
    }

    static final class Message {
        int id;
        int ownerId;
        String conversationId;
        String body;
        String randomId;
        long createdOn;
        JsonArray attachments = new JsonArray();
    }

    static final class Conversation {
        String id;
        int type;                                         // 2 client-admin, 3 client-client
        final List<Integer> members = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final Map<Integer, Integer> lastSeen = new HashMap<>();   // user id -> newest seen message id
    }

    static final class Push {
        final int userId;
        final String deviceToken;
        final Map<String, String> data;

        Push(int userId, String deviceToken, Map<String, String> data) {
            this.userId = userId;
            this.deviceToken = deviceToken;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- state

    private final SecureRandom mRandom = new SecureRandom();
    private HttpServer mHttp;
    private ExecutorService mExecutor;
    private volatile boolean mFeePaid;
    private volatile boolean mChatDown;

    final Media mMedia = new Media();
    final ChatHub mHub = new ChatHub();
    final Shop mShop;
    final Bookings mBookings;

    JsonObject mConfig;
    JsonObject mAppDetails;
    final Map<Integer, JsonObject> mBusinesses = new LinkedHashMap<>();   // other apps: id -> details
    final Map<Integer, User> mUsers = new LinkedHashMap<>();
    final Map<String, Integer> mTokens = new HashMap<>();
    final Map<String, String> mGuestDevices = new LinkedHashMap<>();
    final Map<String, JsonObject> mLocations = new HashMap<>();
    final Map<String, String> mMailedPasswords = new HashMap<>();
    final List<Feed> mFeeds = new ArrayList<>();
    final List<Album> mAlbums = new ArrayList<>();
    final Map<String, Conversation> mConversations = new LinkedHashMap<>();
    final List<Push> mPushes = new ArrayList<>();
    User mSupport;
    int mNextId = 1;

    private ReplacementServer() {
        mShop = new Shop(this);
        mBookings = new Bookings(this);
    }

    int nextId() {
        return mNextId++;
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed loaded. */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer();
        server.loadSeed();
        server.mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.mExecutor = Executors.newCachedThreadPool();
        server.mHttp.setExecutor(server.mExecutor);
        final ReplacementServer self = server;
        server.mHttp.createContext("/", exchange -> self.handle(exchange));
        server.mHttp.start();
        return server;
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8123/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mHub.clear();
        mHttp.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ReplacementServer server = start(port);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        InputStream in = ReplacementServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("class-path resource /backend/seed.json is missing");
        }
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
            addImage(image.getKey(), image.getValue().getAsString());
        }
        mConfig = seed.getAsJsonObject("appConfig");
        mAppDetails = seed.getAsJsonObject("appDetails");
        for (JsonElement business : seed.getAsJsonArray("businesses")) {
            JsonObject b = business.getAsJsonObject();
            mBusinesses.put(b.get("id").getAsInt(), b.getAsJsonObject("details"));
        }
        JsonObject support = seed.getAsJsonObject("support");
        mSupport = new User();
        mSupport.id = nextId();
        mSupport.memberType = 0;
        mSupport.firstName = Json.str(support, "firstName", "");
        mSupport.lastName = Json.str(support, "lastName", "");
        mSupport.imageName = Json.str(support, "imageName", null);
        mUsers.put(mSupport.id, mSupport);
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject u = element.getAsJsonObject();
            User user = addUserInternal(Json.str(u, "email", null), Json.str(u, "password", null));
            user.firstName = Json.str(u, "firstName", "");
            user.lastName = Json.str(u, "lastName", "");
            user.phoneNumber = Json.str(u, "phoneNumber", "");
            user.imageName = Json.str(u, "imageName", null);
        }
        mShop.load(seed);
        mBookings.load(seed);
        for (JsonElement element : seed.getAsJsonArray("albums")) {
            JsonObject a = element.getAsJsonObject();
            List<String> images = new ArrayList<>();
            for (JsonElement file : a.getAsJsonArray("files")) {
                images.add(file.getAsString());
            }
            addAlbum(a.get("name").getAsString(), images.toArray(new String[0]));
        }
        for (JsonElement element : seed.getAsJsonArray("feeds")) {
            JsonObject f = element.getAsJsonObject();
            addFeedInternal(mSupport.id, Json.str(f, "text", ""), Json.str(f, "imageName", null),
                    Json.str(f, "videoName", null), f.has("productId") ? f.get("productId").getAsInt() : null);
        }
    }

    // ---------------------------------------------------------------- Java calls for tests

    /** The licence stand-in: until this is called every /api call answers ERROR_MONTHLY_FEE_IS_EXPIRED. */
    public void markFeePaid() {
        mFeePaid = true;
    }

    /** The payment stand-in: the card payment page of this purchase now ends on .../success. */
    public synchronized void markOrderPaid(int purchaseId) {
        mShop.purchase(purchaseId).paid = true;
    }

    /** Adds a client account; returns its id. */
    public synchronized int addUser(String email, String password, String firstName, String lastName, String phoneNumber) {
        User user = addUserInternal(email, password);
        user.firstName = firstName == null ? "" : firstName;
        user.lastName = lastName == null ? "" : lastName;
        user.phoneNumber = phoneNumber == null ? "" : phoneNumber;
        return user.id;
    }

    /** Signs the user in (as the Token call does) and returns a new access token. */
    public synchronized String issueToken(int userId) {
        if (!mUsers.containsKey(userId)) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return newToken(userId);
    }

    public synchronized int userIdByEmail(String email) {
        User user = findByEmail(email);
        return user == null ? -1 : user.id;
    }

    /** The Account JSON of a user, as GetMe answers it. */
    public synchronized JsonObject account(int userId) {
        return accountJson(user(userId));
    }

    /** The password the forgot-password call "mailed" to this address last, or null. */
    public synchronized String mailedPassword(String email) {
        return mMailedPasswords.get(email.toLowerCase(Locale.US));
    }

    /** Push tokens the user's devices registered (device id -> token). */
    public synchronized Map<String, String> devicesOf(int userId) {
        return new LinkedHashMap<>(user(userId).devices);
    }

    /** Last location a device reported ({coordinates, uniqueDeviceIdentifier}), or null. */
    public synchronized JsonObject lastLocation(String deviceId) {
        return mLocations.get(deviceId);
    }

    /** Adds a post by a client (userId) or by the support/admin (userId = supportId()); returns its id. */
    public synchronized int addFeed(int userId, String text, String imageName, String videoName, Integer productId) {
        user(userId);
        return addFeedInternal(userId, text, imageName, videoName, productId).id;
    }

    public synchronized int addComment(int userId, int feedId, String text) {
        Comment comment = new Comment();
        comment.id = nextId();
        comment.userId = user(userId).id;
        comment.text = text;
        comment.createdOn = System.currentTimeMillis();
        feed(feedId).comments.add(comment);
        return comment.id;
    }

    public synchronized int feedLikes(int feedId) {
        return feed(feedId).likes.size();
    }

    /** Reports of a post, each {userId, reason}. */
    public synchronized List<int[]> feedReports(int feedId) {
        return new ArrayList<>(feed(feedId).reports);
    }

    /** Adds an album with one file per image name; returns the album id. */
    public synchronized int addAlbum(String name, String... imageNames) {
        Album album = new Album();
        album.id = nextId();
        album.name = name;
        for (String imageName : imageNames) {
            AlbumFile file = new AlbumFile();
            file.id = nextId();
            file.imageName = imageName;
            album.files.add(file);
        }
        album.imageName = imageNames.length > 0 ? imageNames[0] : null;
        mAlbums.add(album);
        return album.id;
    }

    public synchronized List<Integer> albumFileIds(int albumId) {
        List<Integer> ids = new ArrayList<>();
        for (AlbumFile file : album(albumId).files) {
            ids.add(file.id);
        }
        return ids;
    }

    public synchronized int albumFileShares(int albumFileId) {
        return albumFile(albumFileId).shares;
    }

    public synchronized boolean albumFileLikedBy(int albumFileId, int userId) {
        return albumFile(albumFileId).likes.contains(userId);
    }

    /** Adds another business (another app on the map); returns its app id. */
    public synchronized int addBusiness(int appId, String name, String address, double latitude, double longitude) {
        JsonObject details = new JsonObject();
        details.addProperty("name", name);
        details.addProperty("description", "");
        details.addProperty("templateType", 0);
        details.add("phoneNumbers", new JsonArray());
        JsonArray locations = new JsonArray();
        locations.add(Json.location(address, latitude, longitude));
        details.add("locations", locations);
        details.addProperty("timeOffsetInHours", 0);
        details.add("dailySchedules", new JsonArray());
        mBusinesses.put(appId, details);
        return appId;
    }

    /** Draws a solid-colour PNG ("#RRGGBB") served as /api/uploads/images/<name>. */
    public synchronized void addImage(String name, String color) {
        mMedia.put(Media.IMAGES, name, Media.solidPng(color, 160, 160));
    }

    /** Stores a file as if uploaded: kind is images, videos, sounds or files. */
    public void putUpload(String kind, String name, byte[] data) {
        mMedia.put(kind, name, data);
    }

    public synchronized int addCategory(String name, Integer parentId) {
        return mShop.addCategory(name, parentId);
    }

    /** Adds a product priced in every configured currency; returns its id. */
    public synchronized int addProduct(int categoryId, String name, double price, int quantity) {
        return mShop.addProduct(categoryId, name, price, quantity);
    }

    /** Adds a photo (videoName null) or a video with its thumbnail image to a product's media. */
    public synchronized void addProductFile(int productId, String imageName, String videoName) {
        JsonObject product = mShop.product(productId);
        JsonObject file = new JsonObject();
        file.addProperty("imageName", imageName);
        if (videoName != null) file.addProperty("videoName", videoName);
        int[] size = mMedia.imageSize(imageName);
        if (size != null) file.add("mediaSize", Json.size(size[0], size[1]));
        product.getAsJsonArray("files").add(file);
    }

    public synchronized int productQuantity(int productId) {
        return mShop.quantity(mShop.product(productId));
    }

    public synchronized void addCoupon(String code, int percent) {
        mShop.addCoupon(code, percent);
    }

    /** The live AppConfig the server answers (settings, schedules, providers...); tests may change it. */
    public synchronized JsonObject appConfig() {
        return mConfig;
    }

    /** Product ids in the user's wish list, oldest first. */
    public synchronized List<Integer> wishes(int userId) {
        return new ArrayList<>(user(userId).wishes);
    }

    /** A purchase as the server keeps it (id, userId, price, currencyId, status, paid, paymentType, products...). */
    public synchronized JsonObject purchase(int purchaseId) {
        return mShop.purchase(purchaseId).toJson();
    }

    public synchronized List<Integer> purchaseIds(int userId) {
        return mShop.purchaseIds(userId);
    }

    /** Status 1 in progress, 2 delivered, 3 returned; pushes notification type = status to the buyer. */
    public synchronized void setPurchaseStatus(int purchaseId, int status) {
        mShop.setStatus(purchaseId, status);
    }

    /** A booking as the server keeps it (id, userId, staffId, startTime, endTime, status, services...). */
    public synchronized JsonObject booking(int bookingId) {
        return mBookings.appointmentJson(mBookings.booking(bookingId));
    }

    /** The user books these services of the staff member at startTime, as Booking/App does; returns the booking id. */
    public synchronized int addBooking(int userId, int staffId, long startTime, int... serviceIds) {
        JsonObject body = new JsonObject();
        body.addProperty("staffId", staffId);
        body.addProperty("startTime", startTime);
        JsonArray services = new JsonArray();
        for (int serviceId : serviceIds) {
            JsonObject service = new JsonObject();
            service.addProperty("id", serviceId);
            services.add(service);
        }
        body.add("services", services);
        mBookings.book(user(userId), body);
        List<Integer> ids = mBookings.bookingIds(userId);
        return ids.get(ids.size() - 1);
    }

    public synchronized List<Integer> bookingIds(int userId) {
        return mBookings.bookingIds(userId);
    }

    /** Status 1 canceled (push type 5), 2 completed (push type 6). */
    public synchronized void setBookingStatus(int bookingId, int status) {
        mBookings.setStatus(bookingId, status);
    }

    /**
     * While down, reading the support conversation or a conversation's messages and sending a chat
     * message (GET Chat/App/Support, GET Chat/App/{id}, POST Chat/App) answer 503, as an overloaded
     * chat backend would.
     */
    public void setChatDown(boolean down) {
        mChatDown = down;
    }

    public synchronized int supportId() {
        return mSupport.id;
    }

    /** The support (admin) writes to the user's support conversation (created if needed); returns the message id. */
    public synchronized int sendAsSupport(int userId, String body) {
        Conversation conversation = supportConversation(user(userId), true);
        return postMessage(mSupport, conversation, body, null, null).id;
    }

    /** A client writes to another client (one-to-one conversation created if needed); returns the message id. */
    public synchronized int sendAsUser(int fromUserId, int toUserId, String body) {
        Conversation conversation = directConversation(user(fromUserId), user(toUserId), true);
        return postMessage(user(fromUserId), conversation, body, null, null).id;
    }

    /** Conversation id between a client and the support, or between two clients; null if none. */
    public synchronized String conversationId(int userId, int otherUserId) {
        Conversation conversation = otherUserId == mSupport.id
                ? supportConversation(user(userId), false)
                : directConversation(user(userId), user(otherUserId), false);
        return conversation == null ? null : conversation.id;
    }

    /** Message bodies of a conversation, oldest first. */
    public synchronized List<String> messageBodies(String conversationId) {
        List<String> bodies = new ArrayList<>();
        for (Message message : conversation(conversationId).messages) {
            bodies.add(message.body);
        }
        return bodies;
    }

    /** The user (or support) marks a conversation as typing: IsTyping reaches the other members. */
    public synchronized void markTyping(int userId, String conversationId) {
        typing(user(userId), conversation(conversationId));
    }

    /** The user (or support) has seen everything up to messageId: Seen reaches the other members. */
    public synchronized void markSeen(int userId, String conversationId, int messageId) {
        seen(user(userId), conversation(conversationId), messageId);
    }

    /** Records a push (GCM data payload) for every device the user registered. */
    public synchronized void pushTo(int userId, int type, String alert, String id) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", String.valueOf(type));
        if (alert != null) data.put("alert", alert);
        if (id != null) data.put("id", id);
        push(user(userId), data);
    }

    /** Push payloads sent to the user's devices so far (keys type, alert, id, chatMessage), oldest first. */
    public synchronized List<Map<String, String>> pushesFor(int userId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Push push : mPushes) {
            if (push.userId == userId) {
                found.add(push.data);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/payment/")) {
                handlePayment(exchange, path.substring("/payment/".length()));
            } else if (path.startsWith("/api/uploads/")) {
                serveUpload(exchange, path.substring("/api/uploads/".length()));
            } else if (path.startsWith("/api/")) {
                if (!mFeePaid) {
                    Http.readAll(exchange.getRequestBody());
                    sendError(exchange, new ApiError(400, FEE_EXPIRED));
                    return;
                }
                Req req = new Req(exchange, path.substring("/api/".length()));
                if (req.is("GET", "signalr/poll")) {
                    JsonArray calls = mHub.poll(req.query.get("connectionId"));
                    if (calls == null) {
                        send(exchange, 404, "{\"message\":\"unknown connection\"}");
                    } else {
                        send(exchange, 200, GSON.toJson(calls));
                    }
                    return;
                }
                Object answer;
                synchronized (this) {
                    answer = route(req);
                }
                if (answer instanceof Redirect) {
                    exchange.getResponseHeaders().set("Location", ((Redirect) answer).location);
                    exchange.sendResponseHeaders(302, -1);
                } else {
                    send(exchange, 200, GSON.toJson((JsonElement) answer));
                }
            } else {
                send(exchange, 404, "{\"message\":\"not found\"}");
            }
        } catch (ApiError e) {
            sendError(exchange, e);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NullPointerException e) {
            sendError(exchange, new ApiError(400, "ERROR_REQUEST_BODY_IS_INVALID"));
        } catch (InterruptedException e) {
            send(exchange, 503, "{\"message\":\"stopping\"}");
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, new ApiError(500, "AN_INTERNAL_SERVER_ERROR"));
        } finally {
            exchange.close();
        }
    }

    /** Marker answer: 302 to location. */
    private static final class Redirect {
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    private static void sendError(HttpExchange exchange, ApiError error) throws IOException {
        if (error.status == 401) {
            send(exchange, 401, "{\"message\":\"Authorization has been denied for this request.\"}");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("error", error.code);
        body.addProperty("message", error.code);
        send(exchange, error.status, GSON.toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        sendBytes(exchange, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] data, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private void serveUpload(HttpExchange exchange, String rest) throws IOException {
        int slash = rest.indexOf('/');
        byte[] data = slash < 0 ? null : mMedia.get(rest.substring(0, slash), Http.decode(rest.substring(slash + 1)));
        if (data == null) {
            send(exchange, 404, "{\"message\":\"no such file\"}");
        } else {
            sendBytes(exchange, 200, data, Media.contentType(rest));
        }
    }

    private void handlePayment(HttpExchange exchange, String rest) throws IOException {
        String[] parts = rest.split("/");
        Shop.Purchase purchase;
        synchronized (this) {
            purchase = mShop.findPurchase(parts[0]);
        }
        if (purchase == null) {
            send(exchange, 404, "{\"message\":\"no such purchase\"}");
        } else if (parts.length == 1) {
            exchange.getResponseHeaders().set("Location", url() + "payment/" + purchase.id + (purchase.paid ? "/success" : "/fail"));
            exchange.sendResponseHeaders(302, -1);
        } else {
            String result = parts[1].equals("success") ? "Payment completed" : "Payment failed";
            sendBytes(exchange, 200, ("<html><body><h1>" + result + "</h1><p>Order " + purchase.id
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
    }

    // ---------------------------------------------------------------- auth

    private String newToken(int userId) {
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        mTokens.put(token.toString(), userId);
        return token.toString();
    }

    /** The bearer of the request, or null for guests (no header or an unknown token). */
    User optionalUser(Req req) {
        String header = req.header("Authorization");
        if (header == null) {
            return null;
        }
        String token = header.trim();
        if (token.toLowerCase(Locale.US).startsWith("bearer ")) {
            token = token.substring("bearer ".length()).trim();
        }
        Integer id = mTokens.get(token);
        return id == null ? null : mUsers.get(id);
    }

    /** The bearer of the request; 401 without a known token. */
    User requireUser(Req req) {
        User user = optionalUser(req);
        if (user == null) {
            throw new ApiError(401, "UNAUTHORIZED");
        }
        return user;
    }

    private User addUserInternal(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw Http.bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        if (findByEmail(email) != null) {
            throw Http.bad("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        }
        User user = new User();
        user.id = nextId();
        user.email = email.trim();
        user.password = password;
        user.currencyId = firstCurrencyId();
        mUsers.put(user.id, user);
        return user;
    }

    User findByEmail(String email) {
        for (User user : mUsers.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    User user(int id) {
        User user = mUsers.get(id);
        if (user == null) {
            throw Http.bad("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        return user;
    }

    int firstCurrencyId() {
        JsonArray currencies = mConfig.getAsJsonArray("currencies");
        return currencies.size() == 0 ? 0 : currencies.get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** The currency object with this id, or the first configured one. */
    JsonObject currency(int currencyId) {
        JsonArray currencies = mConfig.getAsJsonArray("currencies");
        for (JsonElement currency : currencies) {
            if (currency.getAsJsonObject().get("id").getAsInt() == currencyId) {
                return currency.getAsJsonObject();
            }
        }
        return currencies.size() == 0 ? null : currencies.get(0).getAsJsonObject();
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) throws IOException {
        String appIdHeader = r.header("appId");
        if (appIdHeader != null && !appIdHeader.trim().equals(String.valueOf(APP_ID))) {
            throw Http.bad("ERROR_APP_ID_IS_INCORRECT");
        }
        // accounts
        if (r.is("POST", "account/register")) return register(r.form());
        if (r.is("POST", "Token")) return login(r.form());
        if (r.is("POST", "account/App/ForgotPassword")) return forgotPassword(r.json());
        if (r.is("GET", "account/externalLogin")) return externalLogin(r);
        if (r.is("PUT", "Client/ChangePassword")) return changePassword(requireUser(r), r.json());
        if (r.is("GET", "Client/GetMe")) return accountJson(requireUser(r));
        if (r.is("PUT", "Client")) return saveAccount(requireUser(r), r.json());
        if (r.is("PUT", "Client/ContactInfo")) return contactInfo(requireUser(r), r.json());
        if (r.is("PUT", "Client/DeviceToken")) return deviceToken(optionalUser(r), r.json());
        if (r.is("POST", "Client/Logout")) return logout(optionalUser(r), r.json());
        if (r.is("GET", "Client/MyProfile")) return myProfile(requireUser(r));
        if (r.is("GET", "Client/App/Search")) return searchUsers(optionalUser(r), r.query.get("keywords"));
        if (r.is("GET", "Client/Profile/{}")) return userProfile(optionalUser(r), user(r.intArg(0)));
        if (r.is("PUT", "PushTracker/Location")) return location(r.json());
        // config, about
        if (r.is("GET", "Application/AppConfig/{}")) return appConfig(r.intArg(0));
        if (r.is("GET", "AppDetails/App/{}")) return appDetails(r.intArg(0));
        if (r.is("GET", "AppDetails/AppAllOnMap")) return allOnMap();
        // feed
        if (r.is("GET", "Feed/App/{}")) return feedList(optionalUser(r), r.intArg(0));
        if (r.is("POST", "Feed/App")) return postFeed(requireUser(r), r.json());
        if (r.is("POST", "Feed/App/Like")) return toggleFeedLike(requireUser(r), r.json());
        if (r.is("POST", "Feed/App/AddComment")) return addComment(requireUser(r), r.json());
        if (r.is("DELETE", "Feed/App/DeleteComment/{}")) return deleteComment(requireUser(r), r.intArg(0));
        if (r.is("POST", "Feed/App/AddReport")) return report(requireUser(r), r.json());
        if (r.is("GET", "Feed/{}/Comments")) return comments(r.intArg(0));
        if (r.is("GET", "Feed/{}/Likes")) return likes(r.intArg(0));
        // gallery
        if (r.is("GET", "Album")) return albums();
        if (r.is("GET", "AlbumFiles/{}")) return albumFiles(optionalUser(r), r.intArg(0));
        if (r.is("POST", "AlbumFiles/Like")) return toggleAlbumFileLike(requireUser(r), r.json());
        if (r.is("POST", "AlbumFiles/IncrementAmountOfShares/{}")) return share(r.intArg(0));
        // shop
        if (r.is("GET", "CategoryProduct/app/{}")) return mShop.categories(r.arg(0));
        if (r.is("GET", "Product/App/ByCategory/{}")) return mShop.productsByCategory(optionalUser(r), r.intArg(0));
        if (r.is("GET", "Product/App/{}")) return mShop.productJson(mShop.product(r.intArg(0)), optionalUser(r));
        if (r.is("GET", "Product/ByPurchase/{}")) return mShop.purchaseProducts(requireUser(r), r.intArg(0));
        if (r.is("GET", "Coupon/{}")) return mShop.coupon(r.arg(0));
        if (r.is("GET", "Wish")) return mShop.wishes(requireUser(r));
        if (r.is("POST", "Wish")) return mShop.addWish(requireUser(r), r.json());
        if (r.is("DELETE", "Wish/{}")) return mShop.removeWish(requireUser(r), r.intArg(0));
        if (r.is("POST", "Purchase")) return mShop.makePurchase(requireUser(r), r.json());
        // booking
        if (r.is("GET", "Staff/App/{}")) return mBookings.staffList(r.intArg(0));
        if (r.is("GET", "Staff/App/{}/{}")) return mBookings.staffServices(r.intArg(0), r.intArg(1));
        if (r.is("POST", "Booking/App/GetCalendar")) return mBookings.calendar(r.json());
        if (r.is("POST", "Booking/App/GetFreeHoursByDay")) return mBookings.freeHours(r.json());
        if (r.is("POST", "Booking/App")) return mBookings.book(requireUser(r), r.json());
        if (r.is("POST", "Booking/App/Decline")) return mBookings.decline(requireUser(r), r.json());
        // chat
        if (r.is("GET", "Chat/App")) return conversations(requireUser(r));
        if (r.is("GET", "Chat/App/Support")) return supportConversationJson(requireUser(r));
        if (r.is("GET", "Chat/App/{}")) return messages(requireUser(r), r.arg(0));
        if (r.is("POST", "Chat/App")) return sendMessage(requireUser(r), r.json());
        if (r.is("PUT", "Chat/Seen")) return seenCall(requireUser(r), r.json());
        if (r.is("PUT", "Chat/IsTyping")) return typingCall(requireUser(r), r.json());
        // uploads
        if (r.is("POST", "Upload")) return upload(requireUser(r), r, Media.IMAGES);
        if (r.is("POST", "Upload/Video")) return upload(requireUser(r), r, Media.VIDEOS);
        if (r.is("POST", "Upload/Sound")) return upload(requireUser(r), r, Media.SOUNDS);
        if (r.is("POST", "Upload/File")) return upload(requireUser(r), r, Media.FILES);
        // chat hub
        if (r.is("GET", "signalr/connect")) return hubConnect(r);
        if (r.is("GET", "signalr/disconnect")) {
            mHub.disconnect(r.query.get("connectionId"));
            return new JsonObject();
        }
        throw new ApiError(404, "No HTTP resource was found that matches the request URI");
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement register(Map<String, String> form) {
        if (!String.valueOf(APP_ID).equals(form.get("AppId"))) {
            throw Http.bad("ERROR_APP_ID_IS_INVALID");
        }
        User user = addUserInternal(form.get("email"), form.get("Password"));
        return tokenJson(newToken(user.id));
    }

    private JsonElement login(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) {
            throw Http.bad("unsupported_grant_type");
        }
        if (form.containsKey("appId") && !String.valueOf(APP_ID).equals(form.get("appId"))) {
            throw Http.bad("ERROR_APP_ID_IS_INVALID");
        }
        String email = form.get("username");
        User user = email == null ? null : findByEmail(email);
        if (user == null || user.memberType != 1 || user.password == null || !user.password.equals(form.get("password"))) {
            throw Http.bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        return tokenJson(newToken(user.id));
    }

    private static JsonObject tokenJson(String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        return answer;
    }

    private JsonElement forgotPassword(JsonObject body) {
        String email = Json.str(body, "email", "");
        User user = findByEmail(email);
        if (user == null || user.memberType != 1 || user.password == null) {
            throw Http.bad("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        StringBuilder password = new StringBuilder();
        String alphabet = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) {
            password.append(alphabet.charAt(mRandom.nextInt(alphabet.length())));
        }
        user.password = password.toString();
        mMailedPasswords.put(user.email.toLowerCase(Locale.US), user.password);
        return new JsonObject();
    }

    /** Social sign-in stand-in: signs in the provider's user and redirects to redirectUrl#access_token=... */
    private Object externalLogin(Req r) {
        String provider = r.query.get("provider");
        String redirectUrl = r.query.get("redirectUrl");
        if (provider == null || provider.isEmpty() || redirectUrl == null || redirectUrl.isEmpty()) {
            throw Http.bad("ERROR_REQUEST_IS_INVALID");
        }
        if (!String.valueOf(APP_ID).equals(r.query.get("appId"))) {
            throw Http.bad("ERROR_APP_ID_IS_INVALID");
        }
        String email = provider.toLowerCase(Locale.US) + ".user@social.example";
        User user = findByEmail(email);
        if (user == null) {
            user = new User();
            user.id = nextId();
            user.email = email;
            user.provider = provider;
            user.firstName = provider;
            user.lastName = "User";
            user.currencyId = firstCurrencyId();
            mUsers.put(user.id, user);
        }
        String token = newToken(user.id);
        return new Redirect(redirectUrl + "#access_token=" + token + "&token_type=bearer&expires_in=1209599");
    }

    private JsonElement changePassword(User user, JsonObject body) {
        String oldPassword = Json.str(body, "oldPassword", null);
        String newPassword = Json.str(body, "newPassword", null);
        if (user.password == null || !user.password.equals(oldPassword)) {
            throw Http.bad("ERROR_PASSWORD_IS_INVALID");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw Http.bad("ERROR_PASSWORD_IS_INVALID");
        }
        user.password = newPassword;
        return new JsonObject();
    }

    JsonObject accountJson(User user) {
        JsonObject account = new JsonObject();
        account.addProperty("id", user.id);
        account.addProperty("phoneNumber", user.phoneNumber);
        if (user.imageName != null) account.addProperty("imageName", user.imageName);
        account.addProperty("firstName", user.firstName);
        account.addProperty("lastName", user.lastName);
        account.addProperty("email", user.email);
        account.addProperty("birthday", user.birthday);
        account.addProperty("gender", user.gender);
        JsonObject address = new JsonObject();
        address.addProperty("country", user.country);
        address.addProperty("city", user.city);
        address.addProperty("address", user.address);
        address.addProperty("zip", user.zip);
        account.add("address", address);
        JsonObject settings = new JsonObject();
        settings.addProperty("showNotifications", user.showNotifications);
        settings.addProperty("language", user.language);
        settings.addProperty("currencyId", user.currencyId);
        account.add("settings", settings);
        return account;
    }

    private void checkUnique(User user, String email, String phone) {
        for (User other : mUsers.values()) {
            if (other == user) continue;
            if (email != null && other.email != null && other.email.equalsIgnoreCase(email)) {
                throw Http.bad("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            }
            if (phone != null && !phone.isEmpty() && phone.equals(other.phoneNumber)) {
                throw Http.bad("ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS");
            }
        }
    }

    private JsonElement saveAccount(User user, JsonObject body) {
        String email = Json.str(body, "email", null);
        String phone = Json.str(body, "phoneNumber", "");
        checkUnique(user, email == null || email.trim().isEmpty() ? null : email.trim(), phone);
        JsonObject settings = body.has("settings") ? body.getAsJsonObject("settings") : null;
        if (settings != null && settings.has("currencyId") && mConfig.getAsJsonArray("currencies").size() > 0) {
            int currencyId = settings.get("currencyId").getAsInt();
            JsonObject currency = currency(currencyId);
            if (currency == null || currency.get("id").getAsInt() != currencyId) {
                throw Http.bad("ERROR_CURRENCY_ID_IS_INCORRECT");
            }
        }
        if (email != null && !email.trim().isEmpty()) user.email = email.trim();
        user.phoneNumber = phone;
        user.imageName = Json.str(body, "imageName", null);
        user.firstName = Json.str(body, "firstName", "");
        user.lastName = Json.str(body, "lastName", "");
        user.birthday = body.has("birthday") ? body.get("birthday").getAsLong() : 0;
        user.gender = body.has("gender") ? body.get("gender").getAsInt() : 0;
        if (body.has("address") && body.get("address").isJsonObject()) {
            JsonObject address = body.getAsJsonObject("address");
            user.country = Json.str(address, "country", "");
            user.city = Json.str(address, "city", "");
            user.address = Json.str(address, "address", "");
            user.zip = Json.str(address, "zip", "");
        }
        if (settings != null) {
            if (settings.has("showNotifications")) user.showNotifications = settings.get("showNotifications").getAsBoolean();
            if (settings.has("language")) user.language = settings.get("language").getAsInt();
            if (settings.has("currencyId")) user.currencyId = settings.get("currencyId").getAsInt();
        }
        return accountJson(user);
    }

    private JsonElement contactInfo(User user, JsonObject body) {
        String email = Json.str(body, "email", null);
        String phone = Json.str(body, "phoneNumber", null);
        checkUnique(user, email, phone);
        if (body.has("firstName")) user.firstName = Json.str(body, "firstName", "");
        if (body.has("lastName")) user.lastName = Json.str(body, "lastName", "");
        if (phone != null) user.phoneNumber = phone;
        if (email != null && !email.trim().isEmpty()) user.email = email.trim();
        return new JsonObject();
    }

    private JsonElement deviceToken(User user, JsonObject body) {
        String deviceId = Json.str(body, "UniqueDeviceIdentifier", "");
        String token = Json.str(body, "Token", "");
        for (User other : mUsers.values()) {
            other.devices.remove(deviceId);
        }
        mGuestDevices.remove(deviceId);
        if (!token.isEmpty()) {
            if (user != null) {
                user.devices.put(deviceId, token);
            } else {
                mGuestDevices.put(deviceId, token);
            }
        }
        return new JsonObject();
    }

    private JsonElement logout(User user, JsonObject body) {
        String deviceId = Json.str(body, "UniqueDeviceIdentifier", "");
        if (user != null) {
            user.devices.remove(deviceId);
        }
        mGuestDevices.remove(deviceId);
        return new JsonObject();
    }

    private JsonElement location(JsonObject body) {
        mLocations.put(Json.str(body, "uniqueDeviceIdentifier", ""), body);
        return new JsonObject();
    }

    private JsonElement myProfile(User user) {
        JsonObject profile = accountJson(user);
        JsonArray feeds = new JsonArray();
        for (int i = mFeeds.size() - 1; i >= 0; i--) {
            if (mFeeds.get(i).userId == user.id) {
                feeds.add(feedJson(mFeeds.get(i), user));
            }
        }
        profile.add("feeds", feeds);
        profile.add("appointments", mBookings.appointmentsOf(user));
        profile.add("purchases", mShop.purchasesOf(user));
        return profile;
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        if (user.imageName != null) json.addProperty("imageName", user.imageName);
        json.addProperty("firstName", user.firstName);
        json.addProperty("lastName", user.lastName);
        json.addProperty("email", user.email);
        json.addProperty("phoneNumber", user.phoneNumber);
        return json;
    }

    private JsonElement searchUsers(User me, String keywords) {
        JsonArray found = new JsonArray();
        String[] words = keywords == null ? new String[0] : keywords.trim().toLowerCase(Locale.US).split("\\s+");
        for (User user : mUsers.values()) {
            if (user.memberType != 1 || user == me) continue;
            String text = (user.firstName + " " + user.lastName + " " + user.email).toLowerCase(Locale.US);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    all = false;
                }
            }
            if (all) {
                found.add(userJson(user));
            }
        }
        return found;
    }

    private JsonElement userProfile(User me, User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("id", user.id);
        if (user.imageName != null) profile.addProperty("imageName", user.imageName);
        profile.addProperty("firstName", user.firstName);
        profile.addProperty("lastName", user.lastName);
        JsonArray feeds = new JsonArray();
        for (int i = mFeeds.size() - 1; i >= 0; i--) {
            if (mFeeds.get(i).userId == user.id) {
                feeds.add(feedJson(mFeeds.get(i), me));
            }
        }
        profile.add("feeds", feeds);
        if (me != null && me != user) {
            Conversation conversation = directConversation(me, user, false);
            if (conversation != null) {
                profile.add("chat", conversationJson(conversation, me));
            }
        }
        return profile;
    }

    // ---------------------------------------------------------------- config, about

    private JsonElement appConfig(int appId) {
        if (appId != APP_ID) {
            throw Http.bad("ERROR_APP_ID_IS_INCORRECT");
        }
        return mConfig;
    }

    private JsonElement appDetails(int appId) {
        if (appId == APP_ID) {
            JsonObject details = mAppDetails.deepCopy();
            details.add("dailySchedules", mConfig.get("dailySchedules"));
            details.add("timeOffsetInHours", mConfig.get("timeOffsetInHours"));
            return details;
        }
        JsonObject details = mBusinesses.get(appId);
        if (details == null) {
            throw Http.bad("ERROR_APP_ID_IS_INCORRECT");
        }
        return details;
    }

    private JsonElement allOnMap() {
        JsonArray all = new JsonArray();
        all.add(onMap(APP_ID, mAppDetails));
        for (Map.Entry<Integer, JsonObject> business : mBusinesses.entrySet()) {
            all.add(onMap(business.getKey(), business.getValue()));
        }
        return all;
    }

    private static JsonObject onMap(int id, JsonObject details) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.add("name", details.get("name"));
        json.add("locations", details.get("locations"));
        return json;
    }

    // ---------------------------------------------------------------- feed

    private Feed addFeedInternal(int userId, String text, String imageName, String videoName, Integer productId) {
        Feed feed = new Feed();
        feed.id = nextId();
        feed.userId = userId;
        feed.text = text;
        feed.imageName = imageName;
        feed.videoName = videoName;
        feed.productId = productId;
        if (productId != null && imageName == null) {
            feed.imageName = Json.str(mShop.product(productId), "productPicture", null);
        }
        feed.createdOn = System.currentTimeMillis();
        mFeeds.add(feed);
        return feed;
    }

    Feed feed(int id) {
        for (Feed feed : mFeeds) {
            if (feed.id == id) return feed;
        }
        throw Http.bad("ERROR_FEED_ID_IS_INCORRECT");
    }

    private JsonObject ownerJson(User user) {
        JsonObject owner = new JsonObject();
        owner.addProperty("id", user.id);
        if (user.memberType == 0) {
            JsonObject brand = mConfig.getAsJsonObject("appBrand");
            owner.addProperty("userName", Json.str(brand, "name", user.firstName));
            owner.add("imageName", brand.get("imageName"));
        } else {
            String name = (user.firstName + " " + user.lastName).trim();
            owner.addProperty("userName", name.isEmpty() ? user.email.split("@")[0] : name);
            if (user.imageName != null) owner.addProperty("imageName", user.imageName);
        }
        return owner;
    }

    JsonObject feedJson(Feed feed, User viewer) {
        User owner = mUsers.get(feed.userId);
        JsonObject json = new JsonObject();
        json.addProperty("id", feed.id);
        json.add("owner", ownerJson(owner));
        json.addProperty("text", feed.text);
        if (feed.imageName != null) json.addProperty("imageName", feed.imageName);
        if (feed.videoName != null) json.addProperty("videoName", feed.videoName);
        int[] size = mMedia.imageSize(feed.imageName);
        if (size != null) json.add("mediaSize", Json.size(size[0], size[1]));
        json.addProperty("createdOn", feed.createdOn);
        if (feed.productId != null) json.addProperty("productId", feed.productId);
        boolean liked = false;
        for (Like like : feed.likes) {
            liked |= viewer != null && like.userId == viewer.id;
        }
        json.addProperty("isLiked", liked);
        json.addProperty("amountOfLikes", feed.likes.size());
        json.addProperty("amountOfComments", feed.comments.size());
        json.addProperty("ownerType", owner.memberType);
        return json;
    }

    private JsonElement feedList(User viewer, int appId) {
        if (appId != APP_ID) {
            throw Http.bad("ERROR_APP_ID_IS_INCORRECT");
        }
        JsonArray list = new JsonArray();
        for (int i = mFeeds.size() - 1; i >= 0; i--) {
            list.add(feedJson(mFeeds.get(i), viewer));
        }
        return list;
    }

    private JsonElement postFeed(User user, JsonObject body) {
        String text = Json.str(body, "text", "").trim();
        String imageName = Json.str(body, "imageName", null);
        String videoName = Json.str(body, "videoName", null);
        if (text.isEmpty() && imageName == null && videoName == null) {
            throw Http.bad("ERROR_FEED_TEXT_IS_EMPTY");
        }
        addFeedInternal(user.id, text, imageName, videoName, null);
        return new JsonObject();
    }

    private JsonElement toggleFeedLike(User user, JsonObject body) {
        Feed feed = feed(body.get("feedId").getAsInt());
        for (Like like : feed.likes) {
            if (like.userId == user.id) {
                feed.likes.remove(like);
                return new JsonObject();
            }
        }
        Like like = new Like();
        like.id = nextId();
        like.userId = user.id;
        like.createdOn = System.currentTimeMillis();
        feed.likes.add(like);
        return new JsonObject();
    }

    private JsonElement addComment(User user, JsonObject body) {
        String text = Json.str(body, "text", "").trim();
        if (text.isEmpty()) {
            throw Http.bad("ERROR_COMMENT_TEXT_IS_EMPTY");
        }
        Feed feed = feed(body.get("feedId").getAsInt());
        Comment comment = new Comment();
        comment.id = nextId();
        comment.userId = user.id;
        comment.text = text;
        comment.createdOn = System.currentTimeMillis();
        feed.comments.add(comment);
        return new JsonObject();
    }

    private JsonElement deleteComment(User user, int commentId) {
        for (Feed feed : mFeeds) {
            for (Comment comment : feed.comments) {
                if (comment.id == commentId) {
                    if (comment.userId != user.id) {
                        throw Http.bad("ERROR_CLIENT_ID_IS_INCORRECT");
                    }
                    feed.comments.remove(comment);
                    return new JsonObject();
                }
            }
        }
        throw Http.bad("ERROR_FEED_ID_IS_INCORRECT");
    }

    private JsonElement report(User user, JsonObject body) {
        Feed feed = feed(body.get("feedId").getAsInt());
        int reason = body.has("reason") ? body.get("reason").getAsInt() : -1;
        if (reason < 0 || reason > 2) {
            throw Http.bad("ERROR_REPORT_REASON_IS_INCORRECT");
        }
        feed.reports.add(new int[]{user.id, reason});
        return new JsonObject();
    }

    private JsonElement comments(int feedId) {
        JsonArray list = new JsonArray();
        for (Comment comment : feed(feedId).comments) {
            User owner = mUsers.get(comment.userId);
            JsonObject json = new JsonObject();
            json.addProperty("id", comment.id);
            json.add("owner", ownerJson(owner));
            json.addProperty("text", comment.text);
            json.addProperty("createdOn", comment.createdOn);
            json.addProperty("ownerType", owner.memberType);
            list.add(json);
        }
        return list;
    }

    private JsonElement likes(int feedId) {
        JsonArray list = new JsonArray();
        for (Like like : feed(feedId).likes) {
            User owner = mUsers.get(like.userId);
            JsonObject json = new JsonObject();
            json.add("owner", ownerJson(owner));
            json.addProperty("id", like.id);
            json.addProperty("createdOn", like.createdOn);
            json.addProperty("ownerType", owner.memberType);
            list.add(json);
        }
        return list;
    }

    // ---------------------------------------------------------------- gallery

    Album album(int id) {
        for (Album album : mAlbums) {
            if (album.id == id) return album;
        }
        throw Http.bad("ERROR_ALBUM_ID_IS_INCORRECT");
    }

    AlbumFile albumFile(int id) {
        for (Album album : mAlbums) {
            for (AlbumFile file : album.files) {
                if (file.id == id) return file;
            }
        }
        throw Http.bad("ERROR_ALBUM_FILE_ID_IS_INCORRECT");
    }

    private JsonElement albums() {
        JsonArray list = new JsonArray();
        for (Album album : mAlbums) {
            JsonObject json = new JsonObject();
            json.addProperty("id", album.id);
            if (album.imageName != null) json.addProperty("imageName", album.imageName);
            json.addProperty("amountOfFiles", album.files.size());
            json.addProperty("name", album.name);
            list.add(json);
        }
        return list;
    }

    private JsonElement albumFiles(User viewer, int albumId) {
        JsonArray list = new JsonArray();
        for (AlbumFile file : album(albumId).files) {
            JsonObject json = new JsonObject();
            json.addProperty("id", file.id);
            json.addProperty("imageName", file.imageName);
            json.addProperty("isLiked", viewer != null && file.likes.contains(viewer.id));
            json.addProperty("amountOfLikes", file.likes.size());
            list.add(json);
        }
        return list;
    }

    private JsonElement toggleAlbumFileLike(User user, JsonObject body) {
        AlbumFile file = albumFile(body.get("ablumFileId").getAsInt());
        if (!file.likes.remove(user.id)) {
            file.likes.add(user.id);
        }
        return new JsonObject();
    }

    private JsonElement share(int albumFileId) {
        albumFile(albumFileId).shares++;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- chat

    Conversation conversation(String id) {
        Conversation conversation = mConversations.get(id);
        if (conversation == null) {
            throw Http.bad("ERROR_CONVERSATION_ID_IS_INCORRECT");
        }
        return conversation;
    }

    private Conversation supportConversation(User user, boolean create) {
        for (Conversation conversation : mConversations.values()) {
            if (conversation.type == 2 && conversation.members.contains(user.id)) {
                return conversation;
            }
        }
        return create ? newConversation(2, user, mSupport) : null;
    }

    private Conversation directConversation(User a, User b, boolean create) {
        for (Conversation conversation : mConversations.values()) {
            if (conversation.type == 3 && conversation.members.contains(a.id) && conversation.members.contains(b.id)) {
                return conversation;
            }
        }
        return create ? newConversation(3, a, b) : null;
    }

    private Conversation newConversation(int type, User a, User b) {
        Conversation conversation = new Conversation();
        conversation.id = String.valueOf(nextId());
        conversation.type = type;
        conversation.members.add(a.id);
        conversation.members.add(b.id);
        mConversations.put(conversation.id, conversation);
        return conversation;
    }

    private JsonObject memberJson(User user) {
        JsonObject member = new JsonObject();
        member.addProperty("id", user.id);
        if (user.imageName != null) member.addProperty("imageName", user.imageName);
        member.addProperty("firstName", user.firstName);
        member.addProperty("lastName", user.lastName);
        member.addProperty("memberType", String.valueOf(user.memberType));
        return member;
    }

    private boolean isSeenByOthers(Conversation conversation, Message message) {
        for (Map.Entry<Integer, Integer> seen : conversation.lastSeen.entrySet()) {
            if (seen.getKey() != message.ownerId && seen.getValue() >= message.id) {
                return true;
            }
        }
        return false;
    }

    JsonObject messageJson(Conversation conversation, Message message, int viewerId) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("body", message.body);
        json.addProperty("createdOn", message.createdOn);
        json.addProperty("isOwn", message.ownerId == viewerId);
        json.add("owner", memberJson(mUsers.get(message.ownerId)));
        json.addProperty("conversationId", conversation.id);
        if (message.randomId != null) json.addProperty("randomId", message.randomId);
        json.add("attachments", message.attachments.deepCopy());
        json.addProperty("status", isSeenByOthers(conversation, message) ? "1" : "0");
        return json;
    }

    private JsonObject conversationJson(Conversation conversation, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("conversationId", conversation.id);
        int seen = conversation.lastSeen.containsKey(viewer.id) ? conversation.lastSeen.get(viewer.id) : 0;
        int unread = 0;
        for (Message message : conversation.messages) {
            if (message.ownerId != viewer.id && message.id > seen) unread++;
        }
        json.addProperty("amountOfNewMessages", unread);
        json.addProperty("type", String.valueOf(conversation.type));
        if (!conversation.messages.isEmpty()) {
            json.add("lastMessage", messageJson(conversation, conversation.messages.get(conversation.messages.size() - 1), viewer.id));
        }
        JsonArray members = new JsonArray();
        for (int memberId : conversation.members) {
            if (memberId != viewer.id) members.add(memberJson(mUsers.get(memberId)));
        }
        json.add("members", members);
        return json;
    }

    private static long lastActivity(Conversation conversation) {
        return conversation.messages.isEmpty() ? 0 : conversation.messages.get(conversation.messages.size() - 1).createdOn;
    }

    private JsonElement conversations(User user) {
        List<Conversation> mine = new ArrayList<>();
        for (Conversation conversation : mConversations.values()) {
            if (conversation.members.contains(user.id)) mine.add(conversation);
        }
        Collections.sort(mine, (a, b) -> Long.compare(lastActivity(b), lastActivity(a)));
        JsonArray list = new JsonArray();
        for (Conversation conversation : mine) {
            list.add(conversationJson(conversation, user));
        }
        return list;
    }

    private JsonElement supportConversationJson(User user) {
        requireChatUp();
        Conversation conversation = supportConversation(user, false);
        return conversation == null ? JsonNull.INSTANCE : conversationJson(conversation, user);
    }

    private void requireChatUp() {
        if (mChatDown) {
            throw new ApiError(503, "AN_INTERNAL_SERVER_ERROR");
        }
    }

    private Conversation memberConversation(User user, String conversationId) {
        Conversation conversation = conversation(conversationId);
        if (!conversation.members.contains(user.id)) {
            throw Http.bad("ERROR_CONVERSATION_ID_IS_INCORRECT");
        }
        return conversation;
    }

    private JsonElement messages(User user, String conversationId) {
        requireChatUp();
        Conversation conversation = memberConversation(user, conversationId);
        JsonArray list = new JsonArray();
        for (Message message : conversation.messages) {
            list.add(messageJson(conversation, message, user.id));
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", list);
        return answer;
    }

    private JsonElement sendMessage(User user, JsonObject body) {
        requireChatUp();
        Conversation conversation;
        String conversationId = Json.str(body, "conversationId", null);
        if (conversationId != null && !conversationId.isEmpty()) {
            conversation = memberConversation(user, conversationId);
        } else {
            JsonArray members = body.has("members") ? body.getAsJsonArray("members") : new JsonArray();
            if (members.size() == 0) {
                throw Http.bad("ERROR_CONVERSATION_ID_IS_INCORRECT");
            }
            JsonObject member = members.get(0).getAsJsonObject();
            if ("0".equals(Json.str(member, "memberType", "1"))) {
                conversation = supportConversation(user, true);
            } else {
                User other = user(member.get("id").getAsInt());
                if (other == user || other.memberType != 1) {
                    throw Http.bad("ERROR_CLIENT_ID_IS_INCORRECT");
                }
                conversation = directConversation(user, other, true);
            }
        }
        String text = Json.str(body, "body", "").trim();
        JsonArray attachments = new JsonArray();
        if (body.has("attachments") && body.get("attachments").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("attachments")) {
                attachments.add(attachmentJson(element.getAsJsonObject()));
            }
        }
        if (text.isEmpty() && attachments.size() == 0) {
            throw Http.bad("ERROR_MESSAGE_IS_EMPTY");
        }
        Message message = postMessage(user, conversation, text, Json.str(body, "randomId", null), attachments);
        return messageJson(conversation, message, user.id);
    }

    /** Keeps the known attachment keys (drops client-only ones) and fills the image size. */
    private JsonObject attachmentJson(JsonObject given) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"fileName", "displayName", "thumbnail", "type", "length", "mediaSize"}) {
            if (given.has(key) && !given.get(key).isJsonNull()) json.add(key, given.get(key));
        }
        if (!json.has("mediaSize")) {
            String image = json.has("type") && json.get("type").getAsInt() == 1
                    ? Json.str(json, "thumbnail", null) : Json.str(json, "fileName", null);
            int[] size = mMedia.imageSize(image);
            if (size != null) json.add("mediaSize", Json.size(size[0], size[1]));
        }
        return json;
    }

    private Message postMessage(User sender, Conversation conversation, String body, String randomId, JsonArray attachments) {
        Message message = new Message();
        message.id = nextId();
        message.ownerId = sender.id;
        message.conversationId = conversation.id;
        message.body = body;
        // Every message carries a random id (the app matches messages by it); the server makes one
        // for the messages its own calls post.
        message.randomId = randomId != null ? randomId : newRandomId();
        message.createdOn = System.currentTimeMillis();
        if (attachments != null) message.attachments = attachments;
        conversation.messages.add(message);
        conversation.lastSeen.put(sender.id, message.id);
        for (int memberId : conversation.members) {
            if (memberId == sender.id) continue;
            JsonObject json = messageJson(conversation, message, memberId);
            mHub.send(memberId, "addMessage", json);
            User receiver = mUsers.get(memberId);
            if (receiver.showNotifications) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("type", "11");
                data.put("alert", body);
                data.put("id", conversation.id);
                data.put("chatMessage", GSON.toJson(json));
                push(receiver, data);
            }
        }
        return message;
    }

    private String newRandomId() {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(alphabet.charAt(mRandom.nextInt(alphabet.length())));
        }
        return id.toString();
    }

    private void seen(User user, Conversation conversation, int messageId) {
        Integer before = conversation.lastSeen.get(user.id);
        if (before == null || before < messageId) {
            conversation.lastSeen.put(user.id, messageId);
        }
        JsonObject seen = new JsonObject();
        seen.addProperty("messageId", messageId);
        seen.addProperty("conversationId", conversation.id);
        for (int memberId : conversation.members) {
            if (memberId != user.id) mHub.send(memberId, "Seen", seen);
        }
    }

    private JsonElement seenCall(User user, JsonObject body) {
        Conversation conversation = memberConversation(user, Json.str(body, "conversationId", ""));
        seen(user, conversation, body.get("messageId").getAsInt());
        return new JsonObject();
    }

    private void typing(User user, Conversation conversation) {
        JsonObject typing = new JsonObject();
        typing.addProperty("conversationId", conversation.id);
        typing.add("member", memberJson(user));
        for (int memberId : conversation.members) {
            if (memberId != user.id) mHub.send(memberId, "IsTyping", typing);
        }
    }

    private JsonElement typingCall(User user, JsonObject body) {
        typing(user, memberConversation(user, Json.str(body, "conversationId", "")));
        return new JsonObject();
    }

    private JsonElement hubConnect(Req r) {
        Integer userId = mTokens.get(r.query.containsKey("bearer_token") ? r.query.get("bearer_token") : "");
        if (userId == null) {
            throw new ApiError(401, "UNAUTHORIZED");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("connectionId", mHub.connect(userId));
        return answer;
    }

    void push(User user, Map<String, String> data) {
        for (String token : user.devices.values()) {
            mPushes.add(new Push(user.id, token, data));
        }
    }

    // ---------------------------------------------------------------- uploads

    private JsonElement upload(User user, Req r, String kind) {
        Part part = null;
        for (Part candidate : r.parts()) {
            if (candidate.fileName != null || part == null) part = candidate;
        }
        if (part == null || part.data == null || part.data.length == 0) {
            throw Http.bad("ERROR_FILE_IS_MISSING");
        }
        String fileName = mMedia.save(kind, part.fileName, part.data, kind.equals(Media.VIDEOS) ? ".mp4" : null);
        JsonObject answer = new JsonObject();
        answer.addProperty("fileName", fileName);
        if (kind.equals(Media.VIDEOS)) {
            // A still for the video: a grey 4:3 picture (the server decodes no video frames).
            String thumbnail = mMedia.save(Media.IMAGES, null, Media.solidPng("#9E9E9E", 320, 240), ".png");
            answer.addProperty("thumbnail", thumbnail);
        } else if (kind.equals(Media.IMAGES)) {
            answer.addProperty("thumbnail", fileName);
        }
        answer.addProperty("displayName", part.fileName == null ? fileName : part.fileName);
        JsonArray list = new JsonArray();
        list.add(answer);
        return list;
    }
}
