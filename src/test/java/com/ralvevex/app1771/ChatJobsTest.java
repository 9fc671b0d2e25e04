/*
 * Exercises the chat screens with Mia, the logged-in app user, Bob, and extra users some tests
 * add, all kept by the runner's server. setUp marks the fee paid, creates both users and stores
 * Mia's token and account in the preferences, so every test starts logged in. Tests reach the chat
 * as a user would, through the drawer's Chat item, then act on the fragment in fragment_container
 * through small view helpers. Results are checked on screen and on the server, through its helper
 * methods or through the same API calls another user's app makes.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1771.activity.FullscreenImageActivity;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app1771.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app1771.fragment.chat.search.ChatSearchFragment;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.util.ChatRandomIdGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Chat jobs with two users on the replacement server and its chat hub. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * A new runner for each test; its server holds the users, conversations and uploads.
     */
    private AppRunner mRunner;
    private Application mApp;
    /**
     * Server id of the logged-in user, Mia.
     */
    private int mMe;
    /**
     * Server id of the other user, Bob.
     */
    private int mBob;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        mApp = RuntimeEnvironment.getApplication();
        mRunner.server.markFeePaid();
        mMe = mRunner.server.addUser("me@example.com", "secret12", "Mia", "Park", "+100200300");
        mBob = mRunner.server.addUser("bob@example.com", "secret12", "Bob", "Ray", "+100200301");
        Gson gson = new Gson();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        // The account is passed through the Account model with Gson before it is stored, so
        // ACCOUNT_PREF holds only the fields the app's model keeps.
        prefs.edit().putString("TOKEN_PREF", mRunner.server.issueToken(mMe))
                .putString("ACCOUNT_PREF", gson.toJson(gson.fromJson(mRunner.server.account(mMe), Account.class)))
                .commit();
    }

    @After
    public void tearDown() {
        // Runs after each test, failing ones included, so the next test gets a new runner.
        mRunner.stop();
    }

    // ------------------------------------------------------------------ the user's way in

    private MenuActivity openChat() throws Exception {
        MenuActivity menu = mRunner.launchMenu();
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // Gives the drawer 500 ms to open and lay out its rows before their texts are read.
        mRunner.run(500);
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        List<String> sections = AppRunner.visibleTexts(drawer);
        // The index of Chat among the visible texts is used as its adapter position, which holds
        // while each row shows one text and every row up to Chat is on screen.
        drawer.findViewHolderForAdapterPosition(sections.indexOf("Chat")).itemView.performClick();
        mRunner.runUntil("the chat history", () -> top() instanceof ChatHistoryFragment);
        return menu;
    }

    private MenuActivity openRoomWithBob(String lastText) throws Exception {
        MenuActivity menu = openChat();
        mRunner.runUntil("Bob in the list", () -> texts().contains("Bob Ray"));
        row(R.id.recycler, "Bob Ray").performClick();
        // The room counts as open only once it shows lastText, so its messages have loaded.
        mRunner.runUntil("the room with Bob", () -> top() instanceof ChatRoomFragment && texts().contains(lastText));
        return menu;
    }

    private Fragment top() {
        // Null while another activity is on top, such as the full-screen image.
        Activity activity = mRunner.current();
        return activity instanceof MenuActivity
                ? ((MenuActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
    }

    private List<String> texts() {
        // An empty list while there is no fragment or view yet, so waits can poll before the
        // screen exists.
        return top() == null || top().getView() == null ? new ArrayList<>() : AppRunner.visibleTexts(top().getView());
    }

    private View view(int id) {
        // Requires a top fragment with a view; callers wait for one before calling.
        return top().getView().findViewById(id);
    }

    /** The list row (item view of the recycler with that id) that shows the text. */
    private View row(int recyclerId, String text) {
        RecyclerView recycler = (RecyclerView) view(recyclerId);
        // Looks only at rows laid out on screen; a row scrolled out of view is not found and null
        // is returned.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (AppRunner.visibleTexts(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    private boolean rowShows(String text, int id) {
        View row = row(R.id.recycler, text);
        // isShown needs the view and all its ancestors visible, so a hidden button inside a shown
        // row fails.
        return row != null && row.findViewById(id) != null && row.findViewById(id).isShown();
    }

    private void send(String text) {
        ((EditText) view(R.id.message_text)).setText(text);
        // The text is set first, so the send button reads it when it is clicked.
        view(R.id.send_message).performClick();
    }

    private void clickMenu(int itemId) {
        // The assertion fails unless the activity handled the menu item.
        assertTrue(shadowOf(mRunner.current()).clickMenuItem(itemId));
    }

    private List<String> bodies(int a, int b) {
        String conversation = mRunner.server.conversationId(a, b);
        // An empty list while the two users have no conversation, so a wait on contains() keeps
        // polling instead of failing.
        return conversation == null ? new ArrayList<>() : mRunner.server.messageBodies(conversation);
    }

    /** Chat/App/{id} as a user's app reads it (the attachments the server keeps). */
    private JsonArray messagesSeenBy(int userId, String conversationId) throws Exception {
        // Reads the conversation through the API as the given user, with what the server kept for
        // each message, attachments included.
        return api("GET", "Chat/App/" + conversationId, userId, null).getAsJsonObject().getAsJsonArray("messages");
    }

    /**
     * Sends with a fresh bearer token for the user and the appId header. For a 4xx or 5xx status
     * getInputStream throws, which fails the test.
     */
    private JsonElement api(String method, String path, int userId, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mRunner.server.url() + "api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("appId", "1771");
        connection.setRequestProperty("Authorization", "bearer " + mRunner.server.issueToken(userId));
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private File file(String name, byte[] data) throws Exception {
        // Names starting with a slash are used as given, as for the voice file; other names go
        // under the app's external files directory.
        File file = name.startsWith("/") ? new File(name) : new File(mApp.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private File png(String name) throws Exception {
        File file = new File(mApp.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 PNG is enough for an image attachment.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picker the app opened returns this Uri to the app, as the system does. */
    private void pick(int optionId, Uri picked) throws Exception {
        // Taps attach only while its options are hidden, so a later pick does not press it a
        // second time.
        if (view(R.id.attach_options).getVisibility() != View.VISIBLE) {
            view(R.id.attach_file).performClick();
            mRunner.run(100);
        }
        view(optionId).performClick();
        Activity menu = mRunner.current();
        // Answers the request the app started with RESULT_OK and the picked Uri as data.
        Intent request = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // Lets the app add the attachment before the next step.
        mRunner.run(200);
    }

    /** The device has a gallery app that picks images and videos. */
    private void installGallery() {
        // Two intents, so the same gallery app can handle picking images and picking videos.
        AppRunner.installApp("com.example.gallery",
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    private void touchVoice(int action) {
        View voice = view(R.id.take_voice);
        int[] at = new int[2];
        // The mic's position in window coordinates; the event is aimed at its centre.
        voice.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                at[0] + voice.getWidth() / 2f, at[1] + voice.getHeight() / 2f, 0);
        // Dispatched from the decor view, so the touch goes down the view tree to the mic as a
        // real finger's would.
        mRunner.current().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void chatHistoryListsConversationsWithNewMessageCountsAndMovesNewOnesToTheTop() throws Exception {
        // A third user, so the list can show a conversation that starts while it is open.
        int cat = mRunner.server.addUser("cat@example.com", "secret12", "Cat", "Lin", "+100200302");
        mRunner.server.sendAsUser(mBob, mMe, "Hi Mia");
        mRunner.server.sendAsUser(mBob, mMe, "Are you coming?");
        mRunner.server.sendAsSupport(mMe, "Welcome to our shop");
        openChat();
        mRunner.runUntil("both conversations", () -> texts().contains("Are you coming?") && texts().contains("Welcome to our shop"));
        List<String> bobRow = AppRunner.visibleTexts(row(R.id.recycler, "Bob Ray"));
        // Bob's row shows 2, the count of his new messages.
        assertTrue(bobRow.toString(), bobRow.contains("2"));

        mRunner.server.sendAsUser(cat, mMe, "New here");
        mRunner.runUntil("Cat's new conversation", () -> texts().contains("New here"));
        mRunner.server.sendAsUser(mBob, mMe, "Hello?");
        mRunner.runUntil("Bob's new message", () -> texts().contains("Hello?"));
        RecyclerView list = (RecyclerView) view(R.id.recycler);
        mRunner.run(500);
        List<String> first = AppRunner.visibleTexts(list.findViewHolderForAdapterPosition(0).itemView);
        // After Hello? Bob's count is 3 and his conversation is first, above Cat's newer one.
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("Bob Ray", "Hello?", "3")));
        assertTrue(AppRunner.visibleTexts(list.findViewHolderForAdapterPosition(1).itemView).contains("Cat Lin"));
        // While the list is on screen its listed conversations raise no notification.
        android.app.Notification shown = shadowOf((NotificationManager) mApp.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertTrue(shown == null || !"Hello?".equals(String.valueOf(shown.extras.getCharSequence(
                android.app.Notification.EXTRA_TEXT))));

        mRunner.server.sendAsUser(mMe, cat, "Sent from my tablet");      // the hub tells only the others
        // The app is not told of this message, so only a pull to refresh can bring it.
        AppRunner.pullToRefresh(view(R.id.swipe_refresh));
        mRunner.runUntil("my message from the tablet", () -> texts().contains("Sent from my tablet"));
    }

    @Test
    public void findingAUserAndSendingTheFirstMessageStartsAChat() throws Exception {
        mRunner.server.addUser("dan@example.com", "secret12", "Dan", "Wu", "+100200303");
        // The id is looked up by email, as the search result gives no id.
        int dan = mRunner.server.userIdByEmail("dan@example.com");
        openChat();
        mRunner.run(500);
        clickMenu(R.id.menu_item_search_user);
        mRunner.runUntil("the search", () -> top() instanceof ChatSearchFragment && texts().contains("Bob Ray"));
        ((EditText) view(R.id.edit_search)).setText("dan");
        // The search term dan must leave Dan as the only result.
        mRunner.runUntil("Dan found alone", () -> texts().contains("Dan Wu") && !texts().contains("Bob Ray"));
        row(R.id.recycler, "Dan Wu").findViewById(R.id.send_message_button).performClick();
        // The room is empty, so the title is checked instead of a message.
        mRunner.runUntil("an empty room for Dan", () -> top() instanceof ChatRoomFragment
                && "Dan Wu".contentEquals(mRunner.current().getTitle()));

        send("Hello Dan");
        // The first message creates the conversation on the server.
        mRunner.runUntil("the message on the server", () -> bodies(mMe, dan).contains("Hello Dan"));
        mRunner.runUntil("the message in the room", () -> texts().contains("Hello Dan"));
    }

    @Test
    public void supportChatShowsTheSupportsMessagesAndSendsToIt() throws Exception {
        mRunner.server.sendAsSupport(mMe, "How can we help?");
        openChat();
        mRunner.runUntil("the support conversation", () -> texts().contains("How can we help?"));
        clickMenu(R.id.menu_item_chat_with_admin);
        mRunner.runUntil("the support room", () -> top() instanceof ChatRoomFragment && texts().contains("How can we help?"));
        // The support room's title is the SUPPORT string, not a user's name.
        assertEquals(mApp.getString(R.string.SUPPORT), String.valueOf(mRunner.current().getTitle()));
        send("Where is my order?");
        mRunner.runUntil("the message at the support", () ->
                bodies(mMe, mRunner.server.supportId()).contains("Where is my order?"));
    }

    @Test
    public void twoUsersChatLiveWithTypingAndSeenMarks() throws Exception {
        mRunner.server.sendAsUser(mBob, mMe, "Lunch today?");
        openRoomWithBob("Lunch today?");
        String conversation = mRunner.server.conversationId(mMe, mBob);

        mRunner.server.markTyping(mBob, conversation);
        // The hub's typing notice shows is_typing in the open room.
        mRunner.runUntil("Bob is typing", () -> view(R.id.is_typing).getVisibility() == View.VISIBLE);
        mRunner.server.sendAsUser(mBob, mMe, "At noon?");
        mRunner.runUntil("Bob's message in the open room", () -> texts().contains("At noon?"));

        send("Sure, see you");
        mRunner.runUntil("my message on the server", () -> bodies(mMe, mBob).contains("Sure, see you"));
        mRunner.runUntil("my message in the room", () -> texts().contains("Sure, see you"));
        JsonArray messages = messagesSeenBy(mBob, conversation);
        // The last message in the conversation is the one just sent.
        JsonObject mine = messages.get(messages.size() - 1).getAsJsonObject();
        // The room marked Bob's messages seen when it showed them.
        assertEquals("1", messages.get(messages.size() - 2).getAsJsonObject().get("status").getAsString());

        // Bob marks that message seen; the app must then show the seen icon on its date.
        mRunner.server.markSeen(mBob, conversation, mine.get("id").getAsInt());
        mRunner.runUntil("the seen mark", () -> rowShows("Sure, see you", R.id.message_date) && shadowOf(
                row(R.id.recycler, "Sure, see you").<TextView>findViewById(R.id.message_date).getCompoundDrawables()[0])
                .getCreatedFromResId() == R.drawable.ic_chat_msg_seen);
    }

    @Test
    public void photosVideosFilesAndAVoiceMessageAreUploadedAndSent() throws Exception {
        mRunner.server.sendAsUser(mBob, mMe, "Send me the docs");
        openRoomWithBob("Send me the docs");
        String conversation = mRunner.server.conversationId(mMe, mBob);
        installGallery();

        pick(R.id.pick_photos, Uri.fromFile(png("photo.png")));
        // A few bytes named .mp4 as the video.
        pick(R.id.pick_videos, Uri.fromFile(file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})));
        pick(R.id.pick_files, Uri.fromFile(file("notes.pdf", "%PDF-1.4 notes".getBytes(StandardCharsets.UTF_8))));
        // Hold the mic for over a second and let go: the microphone's recording becomes an attachment.
        touchVoice(MotionEvent.ACTION_DOWN);
        mRunner.run(1200);
        touchVoice(MotionEvent.ACTION_UP);
        mRunner.run(200);
        // Robolectric's MediaRecorder writes nothing: the test plays the microphone and fills the file.
        String voice = null;
        // Keeps the last attachment text that starts with VOICE_, which names the recording; its
        // file is then written under PROJECT_VOICE_DIR.
        for (String text : AppRunner.visibleTexts(view(R.id.attachments_recycle))) {
            voice = text.startsWith("VOICE_") ? text : voice;
        }
        file(Configuration.PROJECT_VOICE_DIR + voice, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A'});
        // Four attachments: photo, video, file and voice.
        assertEquals(4, ((RecyclerView) view(R.id.attachments_recycle)).getAdapter().getItemCount());

        send("Here they are");
        mRunner.runUntil("the message on the server", () -> bodies(mMe, mBob).contains("Here they are"));
        JsonArray messages = messagesSeenBy(mMe, conversation);
        JsonArray attachments = messages.get(messages.size() - 1).getAsJsonObject().getAsJsonArray("attachments");
        Set<Integer> types = new HashSet<>();
        for (JsonElement attachment : attachments) {
            types.add(attachment.getAsJsonObject().get("type").getAsInt());
            assertFalse(attachment.getAsJsonObject().get("fileName").getAsString().isEmpty());
        }
        // In the other test the server gives an image type 0, a voice note 2 and a file 4, so here
        // 1 is the video's type.
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2, 4)), types);
        // The third attachment keeps the picked file's name as its display name.
        assertEquals("notes.pdf", attachments.get(2).getAsJsonObject().get("displayName").getAsString());
    }

    @Test
    public void attachmentsFromTheOtherSideOpenFullScreenPlayAndDownload() throws Exception {
        mRunner.server.addImage("pic.png", "#336699");
        mRunner.server.putUpload("files", "report.pdf", "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        mRunner.server.putUpload("sounds", "voice.mp4", new byte[]{0, 0, 0, 24});
        mRunner.server.sendAsUser(mBob, mMe, "Files for you");
        String conversation = mRunner.server.conversationId(mMe, mBob);
        for (String attachment : new String[]{
                "{\"fileName\":\"pic.png\",\"thumbnail\":\"pic.png\",\"displayName\":\"pic.png\",\"type\":0}",
                "{\"fileName\":\"voice.mp4\",\"displayName\":\"Voice note\",\"type\":2}",
                "{\"fileName\":\"report.pdf\",\"displayName\":\"Report.pdf\",\"type\":4}"}) {
            // Posts each attachment as its own message from Bob with an empty body, so the room
            // shows three attachment messages.
            api("POST", "Chat/App", mBob, "{\"conversationId\":\"" + conversation + "\",\"randomId\":\""
                    + ChatRandomIdGenerator.generate() + "\",\"body\":\"\",\"attachments\":[" + attachment + "]}");
        }
        // Report.pdf is the last attachment posted, so once it shows, all three have loaded.
        openRoomWithBob("Report.pdf");
        RecyclerView list = (RecyclerView) view(R.id.recycler);

        // Positions run newest first: 0 is the report, 1 the voice note and 2 the picture.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_container).performClick();
        mRunner.run(300);
        DownloadManager downloads = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping the file message queues exactly one download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // The request id is not known, so the first ten ids are tried until one has a request.
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals(mRunner.server.url() + "api/uploads/files/report.pdf", String.valueOf(shadowOf(request).getUri()));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.audio_view_play_pause).performClick();
        mRunner.runUntil("the player bar", () -> view(R.id.playing_audio_view).getVisibility() == View.VISIBLE
                && AppRunner.visibleTexts(view(R.id.playing_audio_view)).contains("Voice note"));
        view(R.id.playing_audio_view).findViewById(R.id.audio_view_play_pause).performClick();
        // Tapping pause on the player bar hides the bar at once, with no wait.
        assertEquals(View.GONE, view(R.id.playing_audio_view).getVisibility());

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_message).performClick();
        // Tapping the picture opens FullscreenImageActivity.
        mRunner.runUntil("the image full screen", () -> mRunner.current() instanceof FullscreenImageActivity);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void emptyMessageIsNotSentAndAFailedSendShowsRetryThatSendsItLater() throws Exception {
        mRunner.server.sendAsUser(mBob, mMe, "Ping");
        openRoomWithBob("Ping");

        send("   ");
        mRunner.run(300);
        // Blank text is refused by toast.
        assertEquals(mApp.getString(R.string.PLEASE_TYPE_A_MESSAGE), ShadowToast.getTextOfLatestToast());
        // Only Bob's Ping is in the conversation.
        assertEquals(1, bodies(mMe, mBob).size());

        mRunner.server.setChatDown(true);
        send("Pong");
        mRunner.runUntil("the retry button", () -> rowShows("Pong", R.id.retry_button));
        // While the chat is down the message does not reach the server; the row shows a retry
        // button.
        assertEquals(1, bodies(mMe, mBob).size());
        ShadowToast.reset();
        // A refresh while down reports the server error by toast.
        AppRunner.pullToRefresh(view(R.id.swipe_refresh));
        mRunner.runUntil("the failed refresh told", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), ShadowToast.getTextOfLatestToast());

        mRunner.server.setChatDown(false);
        row(R.id.recycler, "Pong").findViewById(R.id.retry_button).performClick();
        mRunner.runUntil("the message on the server", () -> bodies(mMe, mBob).contains("Pong"));
        // Exactly one Pong row with a date: the retried message replaces the failed row rather
        // than adding a second one.
        mRunner.runUntil("the message sent once", () -> rowShows("Pong", R.id.message_date)
                && AppRunner.visibleTexts(view(R.id.recycler)).stream().filter("Pong"::equals).count() == 1);
    }

    @Test
    public void randomIdsAreTwentyLowercaseLettersOrDigitsAndDiffer() {
        Set<String> ids = new HashSet<>();
        // 100 ids must all match the pattern and all differ from one another.
        for (int i = 0; i < 100; i++) {
            String id = ChatRandomIdGenerator.generate();
            assertTrue(id, id.matches("[a-z0-9]{20}"));
            ids.add(id);
        }
        assertEquals(100, ids.size());
    }
}
