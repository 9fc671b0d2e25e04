/*
 * Robolectric tests that drive the menu activity through the news feed, comments, likes, reports,
 * sharing and profile screens, against the in-process server that AppRunner holds. setUp seeds two
 * users plus a text post and an image post by Ann. A test that needs a signed-in user calls
 * loginAs before startFeed, which launches the menu and waits until the feed lists rows. The
 * helpers find rows by scrolling, tap with a pause, and poll with runUntil. To check what the app
 * stored, the tests read the server's HTTP API with Ann's token or call the server object
 * directly.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.account.MyAccountFragment;
import com.ralvevex.app1771.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app1771.fragment.feed.likes.FeedLikesFragment;
import com.ralvevex.app1771.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app1771.fragment.feed.report.ReportFeedFragment;
import com.ralvevex.app1771.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app1771.fragment.profile.userprofile.UserProfileFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;


/** The feed and profile jobs from the launcher, behind the fee check. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Owns the seeded server and the simulated clock for one test; tearDown stops it after each
     * test.
     */
    private AppRunner mRunner;
    /**
     * Set by startFeed and null until then, so top(), feedList() and the composer lookups only
     * work after the feed has been started.
     */
    private MenuActivity mMenu;
    /**
     * Ids of the two users, as returned by the server's addUser.
     */
    private int mMe;
    private int mAnn;
    /**
     * Token used by api() reads, so that server-side checks do not depend on which user, if any,
     * is signed into the app.
     */
    private String mAnnToken;
    /**
     * Feed ids passed to feedLikes and feedReports, which count what the server recorded for each
     * post.
     */
    private int mTextPost;
    private int mImagePost;

    /**
     * The fee is marked paid first, then the users are added, then the image, then the posts. The
     * image post names sunset.png, so addImage must run before that addFeed.
     */
    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        mRunner.server.markFeePaid();
        mMe = mRunner.server.addUser("me@example.com", "secret1", "Max", "Muster", "+100");
        mAnn = mRunner.server.addUser("ann@example.com", "secret2", "Ann", "Lee", "+200");
        mAnnToken = mRunner.server.issueToken(mAnn);
        mRunner.server.addImage("sunset.png", "#FF8800");
        mTextPost = mRunner.server.addFeed(mAnn, "Hello from Ann", null, null, null);
        mImagePost = mRunner.server.addFeed(mAnn, "Sunset tonight", "sunset.png", null, null);
    }

    @After
    public void tearDown() { mRunner.stop(); }

    /**
     * Stores a fresh token and the account JSON under the keys the app reads. commit() writes
     * synchronously, so the values are already saved when startFeed launches the menu.
     */
    private void loginAs(int userId) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN_PREF", mRunner.server.issueToken(userId))
                .putString("ACCOUNT_PREF", mRunner.server.account(userId).toString()).commit();
    }

    /**
     * Waits both for the feed fragment and for a non-empty adapter, so that row() and the item
     * counts in the tests see loaded data rather than an empty list.
     */
    private RecyclerView startFeed() throws Exception {
        mMenu = mRunner.launchMenu();
        mRunner.runUntil("the feed", () -> top() instanceof NewsFeedFragment && feedList().getAdapter().getItemCount() > 0);
        return feedList();
    }

    /**
     * Looks up R.id.recycler in whatever fragment is on top, so it returns the feed list only
     * while NewsFeedFragment is showing.
     */
    private RecyclerView feedList() { return top().getView().findViewById(R.id.recycler); }

    /**
     * The fragment currently placed in the menu's fragment container, or null if there is none.
     */
    private Fragment top() { return mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container); }

    /**
     * Requires the fragment to be resumed as well as on top, so a screen that is still being added
     * does not satisfy the wait.
     */
    private void waitFor(Class<? extends Fragment> screen) throws Exception {
        mRunner.runUntil(screen.getSimpleName(), () -> screen.isInstance(top()) && top().isResumed());
    }

    /** Scrolls the list to the row showing the text and returns that row. */
    private View row(RecyclerView list, String text) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so each
        // position is scrolled into view and given 60 ms to bind before it is checked. The first
        // row whose visible texts include the text wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            mRunner.run(60);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppRunner.visibleTexts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text + "; screen:\n" + mRunner.describe());
    }

    private void click(View row, int id) throws Exception { tap(row.findViewById(id)); }

    /** A tap, then the time a user takes before the next one (butterknife ignores taps in the same frame). */
    private void tap(View view) throws Exception {
        view.performClick();
        mRunner.run(100);
    }

    /**
     * Resolves a string resource through the application, so assertions compare against the same
     * text the app shows.
     */
    private static String text(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    /**
     * Compares only the latest toast, which is why tests call ShadowToast.reset() before waiting
     * for a toast they already saw once.
     */
    private void waitForToast(int id) throws Exception {
        mRunner.runUntil("toast " + text(id), () -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A call to the server's API as another app user would make it. */
    private String api(String method, String path, String token, String json) throws Exception {
        // Builds the request from the server's base URL plus "api/" and the path, and sends the
        // token as a bearer Authorization header.
        HttpURLConnection connection = (HttpURLConnection) new URL(mRunner.server.url() + "api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "bearer " + token);
        // A body is written only when json is non-null, so GET calls pass null and send no
        // Content-Type.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The path serves as the assertion message, so a failing call names its endpoint.
        assertEquals(path, 200, connection.getResponseCode());
        // The \A delimiter makes the whole response a single token. An empty body has no token, so
        // the method returns "".
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Lists the posts as Ann sees them and returns the first one whose text matches exactly. A
     * null result is how the guest test proves that nothing was stored.
     */
    private JsonObject serverFeed(String text) throws Exception {
        for (JsonElement feed : new JsonParser().parse(api("GET", "Feed/App/1771", mAnnToken, null)).getAsJsonArray()) {
            if (text.equals(feed.getAsJsonObject().get("text").getAsString())) return feed.getAsJsonObject();
        }
        return null;
    }

    /** Ann's video post "Our new clip" (clip.mp4 with the still clip.png). */
    private void addVideoPost(byte[] clip) {
        // The still must be registered before the post that names clip.png. The clip bytes are
        // served under uploads/videos, the path the media player source is registered for in the
        // first test.
        mRunner.server.addImage("clip.png", "#3366FF");
        mRunner.server.putUpload("videos", "clip.mp4", clip);
        mRunner.server.addFeed(mAnn, "Our new clip", "clip.png", "clip.mp4", null);
    }

    /** The three dots of a post, then "report" in its menu. */
    private void openReport(String post) throws Exception {
        click(row(feedList(), post), R.id.menu_button);
        // The listener is called directly with the report item, so the tap never depends on the
        // popup's items being laid out on screen.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_item_report));
        waitFor(ReportFeedFragment.class);
    }

    /**
     * Writes a 40×30 solid PNG into the cache dir. The posting test later checks for the width 40
     * in the uploaded copy.
     */
    private File writePhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00AA00);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Intent chooserTarget(String type) throws Exception {
        // Waits until the last started activity is a chooser, since the app may have started other
        // activities before the share sheet.
        mRunner.runUntil("a " + type + " share sheet", () -> !mRunner.startedActivities.isEmpty()
                && Intent.ACTION_CHOOSER.equals(mRunner.startedActivities.get(mRunner.startedActivities.size() - 1).getAction()));
        // The chooser is removed from the list, so a later call waits for a new share sheet
        // instead of matching this one again.
        Intent chooser = mRunner.startedActivities.remove(mRunner.startedActivities.size() - 1);
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT. Its MIME type tells which
        // kind of share the app chose.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    @Test
    public void browsingTheFeedShowsEveryKindOfPostPlaysTheVideoAndOpensTheProduct() throws Exception {
        addVideoPost(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // MediaInfo(5000, 10) gives the clip a 5000 ms duration and a 10 ms preparation delay. The
        // progress bar's max reaching 5000 is the sign that the player prepared this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mRunner.server.url() + "api/uploads/videos/clip.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 10));
        loginAs(mMe);
        RecyclerView list = startFeed();

        // Five rows: the three posts added here and in setUp, plus the welcome post and the
        // product post, which this class does not seed.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(AppRunner.visibleTexts(row(list, "Hello from Ann")).contains("Ann Lee"));
        assertTrue(row(list, "Sunset tonight").findViewById(R.id.photo).isShown());
        assertTrue(row(list, "Welcome to our app! Spring roses are 20% off.").findViewById(R.id.photo).isShown());

        // the video autoplays once scrolled into focus (the middle of the list)
        View video = row(list, "Our new clip");
        SeekBar progress = video.findViewById(R.id.progress_bar);
        // Scrolls in 20 px steps with 50 ms between them, at most 40 steps (800 px), stopping
        // early once the player has reported its 5000 ms duration.
        for (int step = 0; step < 40 && progress.getMax() != 5000; step++) {
            list.scrollBy(0, 20);
            mRunner.run(50);
        }
        mRunner.runUntil("the video playing", () -> progress.getMax() == 5000
                && video.findViewById(R.id.video).getVisibility() == View.VISIBLE);

        // The product post's shop button leads to ProductDetailsFragment, whose text is checked
        // only after it has loaded.
        click(row(list, "Fresh roses are in."), R.id.view_shop_product);
        waitFor(ProductDetailsFragment.class);
        mRunner.runUntil("the product", () -> AppRunner.visibleTexts(top().getView()).contains("Rose bouquet"));
    }

    @Test
    public void postingTextWithAPhotoOrAVideoUploadsTheMediaFirstAndShowsThePost() throws Exception {
        loginAs(mMe);
        startFeed();
        // The picker result is delivered by calling onActivityResult directly. Request code 0 is
        // used for the photo and 1 for the video, matching the two pick buttons tapped just
        // before.
        NewsFeedFragment feed = (NewsFeedFragment) top();
        EditText composer = mMenu.findViewById(R.id.comment_text);
        tap(mMenu.findViewById(R.id.pick_photos));
        feed.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePhoto())));
        // The attachment container becomes visible once the picked photo has been accepted.
        assertTrue(mMenu.findViewById(R.id.comment_pic_container).isShown());
        composer.setText("Green square");
        tap(mMenu.findViewById(R.id.send_button));
        waitForToast(R.string.COMMENT_WAS_POSTED);
        JsonObject posted = serverFeed("Green square");
        assertEquals(mMe, posted.getAsJsonObject("owner").get("id").getAsInt());
        // The stored image is downloaded back from the server. Its width of 40 matches writePhoto,
        // so the picked picture was the one uploaded.
        URL image = new URL(mRunner.server.url() + "api/uploads/images/" + posted.get("imageName").getAsString());
        assertEquals(40, BitmapFactory.decodeStream(image.openStream()).getWidth());
        // After a successful post the composer is cleared.
        assertEquals("", composer.getText().toString());
        assertFalse(row(feedList(), "Green square").findViewById(R.id.menu_button).isShown());   // one's own post

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // Registers an 8000 ms duration for the picked file, so a duration lookup through
        // MediaMetadataRetriever finds a value.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // Clears the first post's toast, so the next waitForToast only passes on the second post's
        // confirmation.
        ShadowToast.reset();
        tap(mMenu.findViewById(R.id.pick_videos));
        feed.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        composer.setText("My clip");
        tap(mMenu.findViewById(R.id.send_button));
        waitForToast(R.string.COMMENT_WAS_POSTED);
        posted = serverFeed("My clip");
        assertTrue(posted.get("videoName").getAsString().endsWith(".mp4"));
        assertTrue(posted.has("imageName") && posted.has("mediaSize"));   // the server's still of the video
    }

    @Test
    public void pullingTheFeedDownShowsNewPosts() throws Exception {
        RecyclerView feed = startFeed();
        // The post is added after the feed has loaded, so it can only appear through the
        // pull-to-refresh.
        mRunner.server.addFeed(mAnn, "Fresh news", null, null, null);
        AppRunner.pullToRefresh(top().getView().findViewById(R.id.swipe_refresh));
        mRunner.runUntil("the new post", () -> AppRunner.visibleTexts(feed).contains("Fresh news"));
    }

    @Test
    public void likingAPostCountsItAndUnlikingTakesItBack() throws Exception {
        loginAs(mMe);
        View row = row(startFeed(), "Hello from Ann");
        click(row, R.id.like_button);
        mRunner.runUntil("the like on the server", () -> mRunner.server.feedLikes(mTextPost) == 1);
        // Non-digits are stripped from the counter label, so only the number is compared, here 1
        // after one like.
        assertEquals("1", ((TextView) row.findViewById(R.id.likes_button)).getText().toString().replaceAll("\\D", ""));
        click(row, R.id.like_button);
        mRunner.runUntil("the unlike on the server", () -> mRunner.server.feedLikes(mTextPost) == 0);
        // After the unlike the count is zero, and the counter view is no longer shown.
        assertFalse(row.findViewById(R.id.likes_button).isShown());
    }

    @Test
    public void theLikesCounterListsWhoLikedAndOpensTheirProfile() throws Exception {
        // Ann likes the image post through the API before the app loads, so the counter has a
        // liker to list when it is tapped.
        api("POST", "Feed/App/Like", mAnnToken, "{\"feedId\":" + mImagePost + "}");
        loginAs(mMe);
        click(row(startFeed(), "Sunset tonight"), R.id.likes_button);
        waitFor(FeedLikesFragment.class);
        RecyclerView likers = top().getView().findViewById(R.id.recycler);
        mRunner.runUntil("Ann among the likers", () -> AppRunner.visibleTexts(likers).contains("Ann Lee"));
        // Ann is the only liker, so she is at adapter position 0.
        click(likers.findViewHolderForAdapterPosition(0).itemView, R.id.view_profile_button);
        waitFor(UserProfileFragment.class);
    }

    @Test
    public void commentsAreReadAndANewOneIsAdded() throws Exception {
        mRunner.server.addComment(mAnn, mImagePost, "First!");
        loginAs(mMe);
        click(row(startFeed(), "Sunset tonight"), R.id.comments_button);
        waitFor(CommentsFragment.class);
        View screen = top().getView();
        mRunner.runUntil("Ann's comment", () -> AppRunner.visibleTexts(screen).contains("First!"));
        ((EditText) screen.findViewById(R.id.comment_text)).setText("Lovely colours");
        tap(screen.findViewById(R.id.post_comment));
        waitForToast(R.string.COMMENT_WAS_POSTED);
        mRunner.runUntil("the new comment", () -> AppRunner.visibleTexts(screen).contains("Lovely colours"));
        // Two comments: Ann's seeded one plus the one just posted.
        assertEquals(2, serverFeed("Sunset tonight").get("amountOfComments").getAsInt());
    }

    @Test
    public void ownCommentIsDeletedAfterALongPress() throws Exception {
        mRunner.server.addComment(mAnn, mImagePost, "Ann says hi");
        mRunner.server.addComment(mMe, mImagePost, "Oops, typo");
        loginAs(mMe);
        click(row(startFeed(), "Sunset tonight"), R.id.comments_button);
        waitFor(CommentsFragment.class);
        RecyclerView comments = top().getView().findViewById(R.id.recycler);
        // Waits for both seeded comments before searching, because row() only scans the items the
        // adapter already holds.
        mRunner.runUntil("the comments", () -> comments.getAdapter().getItemCount() == 2);
        View mine = row(comments, "Oops, typo");
        row(comments, "Ann says hi").performLongClick();
        mRunner.run(100);
        // No dialog has been shown earlier in this test, so null proves that the long press on
        // Ann's comment opened nothing.
        assertNull(ShadowDialog.getLatestDialog());   // not one's own: no menu
        mine.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the own-comment dialog is the delete action. Passing a null view and id 0 is
        // enough to fire the list's click.
        dialog.getListView().performItemClick(null, 0, 0);
        waitForToast(R.string.COMMENT_WAS_DELETED);
        mRunner.runUntil("the comment gone", () -> !AppRunner.visibleTexts(comments).contains("Oops, typo"));
        // Only Ann's comment remains on the server.
        assertEquals(1, serverFeed("Sunset tonight").get("amountOfComments").getAsInt());
    }

    @Test
    public void reportingAPostSendsTheChosenReason() throws Exception {
        loginAs(mMe);
        startFeed();
        // The loop index doubles as the reason code: option 1 should send reason 0, and so on.
        int[] options = {R.id.report_option_1, R.id.report_option_2, R.id.report_option_3};
        // Each pass adds exactly one report, so the report at index reason is the one sent in that
        // pass. Each entry is [reporting user id, reason code].
        for (int reason = 0; reason < 3; reason++) {
            openReport("Hello from Ann");
            tap(top().getView().findViewById(options[reason]));
            tap(top().getView().findViewById(R.id.report_button));
            waitForToast(R.string.FEED_WAS_REPORTED);
            waitFor(NewsFeedFragment.class);
            assertEquals(reason, mRunner.server.feedReports(mTextPost).get(reason)[1]);
            assertEquals(mMe, mRunner.server.feedReports(mTextPost).get(reason)[0]);
            ShadowToast.reset();
        }
        // the user leaves the app while the button shows its success, then comes back
        reportAndLeaveDuringTheMorph(4, () -> mRunner.launch(new Intent(mMenu, Activity.class)));
        // Finishing the other activity brings the menu back, and only then is the delayed success
        // toast expected.
        mRunner.current().finish();
        mRunner.runUntil("the app back on top", () -> mRunner.current() == mMenu && mMenu.isResumed());
        waitForToast(R.string.FEED_WAS_REPORTED);
        waitFor(NewsFeedFragment.class);
        // the user goes back while the button shows its success: the screen he left does nothing more
        ShadowToast.reset();
        // The fifth report, left with a back press. The assertions below expect neither a toast
        // nor a further screen change.
        reportAndLeaveDuringTheMorph(5, mMenu::onBackPressed);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof NewsFeedFragment);
    }

    /**
     * reports is the cumulative number of reports the server should hold once this one is sent, so
     * callers pass 4, then 5.
     */
    private void reportAndLeaveDuringTheMorph(int reports, Runnable leave) throws Exception {
        openReport("Hello from Ann");
        tap(top().getView().findViewById(R.id.report_option_1));
        // performClick is used instead of tap, so no extra time passes before the wait on the
        // server.
        top().getView().findViewById(R.id.report_button).performClick();
        mRunner.runUntil("the report sent", () -> mRunner.server.feedReports(mTextPost).size() == reports);
        // A further 100 ms passes after the server has the report, then the user leaves. The 800
        // ms afterward lets any delayed step that follows the success run before the caller
        // asserts.
        mRunner.run(100);
        leave.run();
        mRunner.run(800);
    }

    @Test
    public void sharingAPostOffersItsTextItsWatermarkedImageOrItsVideo() throws Exception {
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        addVideoPost(clip);
        loginAs(mMe);
        RecyclerView list = startFeed();

        click(row(list, "Hello from Ann"), R.id.share_button);
        // A text-only post is shared as text/plain, with the post text as EXTRA_TEXT.
        assertEquals("Hello from Ann", chooserTarget("text/plain").getStringExtra(Intent.EXTRA_TEXT));

        click(row(list, "Sunset tonight"), R.id.share_button);
        Intent image = chooserTarget("image/*");
        assertEquals("Sunset tonight", image.getStringExtra(Intent.EXTRA_TEXT));
        File watermarked = new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared image is a file at Configuration.PROJECT_DIR named after the image, and it
        // decodes to a width of 160.
        assertEquals(Configuration.PROJECT_DIR + "sunset.png", watermarked.getPath());
        assertEquals(160, BitmapFactory.decodeFile(watermarked.getPath()).getWidth());

        click(row(list, "Our new clip"), R.id.share_button);
        File video = new File(((Uri) chooserTarget("video/*").getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared video file has the same length as the uploaded bytes, so the whole clip was
        // saved before sharing.
        assertEquals(clip.length, video.length());
    }

    @Test
    public void anotherUsersProfileShowsTheirPostsAndLikesWorkThere() throws Exception {
        loginAs(mMe);
        click(row(startFeed(), "Hello from Ann"), R.id.user_name);
        waitFor(UserProfileFragment.class);
        // The posts list is polled for before it is used, since it may not exist yet when the
        // fragment resumes.
        mRunner.runUntil("Ann's posts", () -> top().getView().findViewById(R.id.recycler) != null);
        RecyclerView posts = top().getView().findViewById(R.id.recycler);
        assertTrue(row(posts, "Ann Lee").findViewById(R.id.send_message_button).isShown());
        // Three items, with Ann's two posts from setUp among them. The row showing her name
        // carries the send-message button.
        assertEquals(3, posts.getAdapter().getItemCount());
        click(row(posts, "Sunset tonight"), R.id.like_button);
        mRunner.runUntil("the like on the server", () -> mRunner.server.feedLikes(mImagePost) == 1);

        // Storage permission is denied first, so the share has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(posts, "Sunset tonight"), R.id.share_button);
        // The request is answered by hand: the permission is granted, then the result is delivered
        // to the activity, after which the share sheet is expected.
        ShadowActivity.PermissionsRequest asked = shadowOf(mMenu).getLastRequestedPermission();   // the user allows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        mMenu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Sunset tonight", chooserTarget("image/*").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myProfileCountsPostsPurchasesBookingsAndWishes() throws Exception {
        // The wish and the purchase are made through the API with the user's own token, so the
        // profile counters reflect what the server stored. No booking is made, so that counter
        // should stay at 0.
        String myToken = mRunner.server.issueToken(mMe);
        int category = mRunner.server.addCategory("Vases", null);
        int vase = mRunner.server.addProduct(category, "Blue vase", 12.5, 4);
        api("POST", "Wish", myToken, "{\"productId\":" + vase + "}");
        api("POST", "Purchase", myToken, "{\"paymentType\":1,\"products\":[{\"productId\":" + vase + ",\"quantity\":1}]}");
        mRunner.server.addFeed(mMe, "My first post", null, null, null);
        loginAs(mMe);
        startFeed();
        ((DrawerLayout) mMenu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // Gives the drawer 500 ms to open before its list is read.
        mRunner.run(500);
        RecyclerView drawer = mMenu.findViewById(R.id.navigation_recycler);
        // The index of "My profile" among the drawer's visible texts is used as the adapter
        // position. This holds only while each drawer row shows exactly one text, in order.
        tap(drawer.findViewHolderForAdapterPosition(AppRunner.visibleTexts(drawer).indexOf("My profile")).itemView);
        waitFor(MyProfileFragment.class);
        View screen = top().getView();
        // Waits for the wishes counter, then reads the other counters, which are expected to be
        // filled in by then.
        mRunner.runUntil("the wishes counter", () -> "1".equals(((TextView) screen.findViewById(R.id.wishes_counter)).getText().toString()));
        assertEquals("Max Muster", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.posts_counter)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.purchases_counter)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.bookings_counter)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(text(R.string.MY_POSTS), tabs.getTabAt(0).getText().toString());
        assertEquals(text(R.string.WISHES), tabs.getTabAt(3).getText().toString());
        mRunner.runUntil("my post in the first tab", () -> AppRunner.visibleTexts(screen).contains("My first post"));
    }

    @Test
    public void guestsAreSentToLoginWhenLikingPostingOrReporting() throws Exception {
        // No loginAs, so every action below runs as a guest.
        RecyclerView list = startFeed();
        click(row(list, "Hello from Ann"), R.id.like_button);
        waitFor(MyAccountFragment.class);
        // The like never reached the server; the app went to the account screen instead.
        assertEquals(0, mRunner.server.feedLikes(mTextPost));
        // Popping the back stack returns to the feed before the next action is tried.
        mMenu.getSupportFragmentManager().popBackStack();
        waitFor(NewsFeedFragment.class);

        ((EditText) mMenu.findViewById(R.id.comment_text)).setText("Guest words");
        tap(mMenu.findViewById(R.id.send_button));
        waitFor(MyAccountFragment.class);
        assertNull(serverFeed("Guest words"));
        mMenu.getSupportFragmentManager().popBackStack();
        waitFor(NewsFeedFragment.class);

        openReport("Hello from Ann");
        tap(top().getView().findViewById(R.id.report_button));
        // Sending a report with no reason chosen only shows a toast, before any login check.
        assertEquals(text(R.string.REPORT_PLEASE_CHOOSE), ShadowToast.getTextOfLatestToast());
        tap(top().getView().findViewById(R.id.report_option_1));
        tap(top().getView().findViewById(R.id.report_button));
        waitFor(MyAccountFragment.class);
        // Even with a reason chosen, a guest's report is not stored.
        assertTrue(mRunner.server.feedReports(mTextPost).isEmpty());
    }

    @Test
    public void emptyPostsAndCommentsAreNotSent() throws Exception {
        loginAs(mMe);
        startFeed();
        NewsFeedFragment feed = (NewsFeedFragment) top();
        // A photo is attached, so the rejection below comes from the blank text alone.
        feed.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePhoto())));
        ((EditText) mMenu.findViewById(R.id.comment_text)).setText("   ");
        tap(mMenu.findViewById(R.id.send_button));
        assertEquals(text(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        click(row(feedList(), "Hello from Ann"), R.id.comments_button);
        waitFor(CommentsFragment.class);
        ((EditText) top().getView().findViewById(R.id.comment_text)).setText("  ");
        tap(top().getView().findViewById(R.id.post_comment));
        assertEquals(text(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast());
        // Gives any stray request 300 ms before the server is checked.
        mRunner.run(300);
        assertEquals(0, serverFeed("Hello from Ann").get("amountOfComments").getAsInt());
        // Four posts: the two from setUp plus the two the server lists on its own, so no new post
        // was added.
        assertEquals(4, new JsonParser().parse(api("GET", "Feed/App/1771", mAnnToken, null)).getAsJsonArray().size());
    }

    @Test
    public void sharingMediaTheServerCannotGiveShowsAnErrorAndNoShareSheet() throws Exception {
        mRunner.server.addImage("gone.png", "#000000");
        mRunner.server.addFeed(mAnn, "Lost picture", "gone.png", null, null);
        // The video file named here is never uploaded, so downloading it for sharing fails.
        mRunner.server.addFeed(mAnn, "Lost clip", "sunset.png", "missing.mp4", null);
        loginAs(mMe);
        RecyclerView list = startFeed();
        // Replaced after the feed has loaded with bytes that do not decode as an image, so the
        // share download cannot produce a picture.
        mRunner.server.putUpload("images", "gone.png", new byte[]{1, 2, 3});   // no longer a picture
        click(row(list, "Lost picture"), R.id.share_button);
        // The error toasts are the only result; the loop below checks that no chooser was started
        // for either post.
        waitForToast(R.string.IMAGE_TOO_BIG);
        click(row(list, "Lost clip"), R.id.share_button);
        waitForToast(R.string.DOWNLOADING_VIDEO_ERROR);
        for (Intent started : mRunner.startedActivities) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    @Test
    public void theComposerIsHiddenWhenTheConfigForbidsPosting() throws Exception {
        // The config change is made before the app starts, so the feed reads canUserPostFeed as
        // false on its first load.
        mRunner.server.appConfig().getAsJsonObject("settings").addProperty("canUserPostFeed", false);
        loginAs(mMe);
        startFeed();
        assertFalse(mMenu.findViewById(R.id.comment_container).isShown());
    }
}
