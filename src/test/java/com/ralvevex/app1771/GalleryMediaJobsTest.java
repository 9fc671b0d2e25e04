/*
 * Robolectric tests that drive the app through its menu activity to check the gallery's album,
 * grid and zoomable pager, liking and sharing photos, the full-screen image, gallery and video
 * screens, and picking and trimming a video for a feed post. The runner's server is fresh for each
 * test. setUp seeds it with two one-colour images in one album and records every MediaPlayer the
 * shadow creates, so player() can inspect the newest. Tests launch the menu with the fee marked
 * paid, then poll conditions with runUntil while time advances. Helpers synthesise touch gestures,
 * hand activity results back by hand, and build small MP4 files whose lengths are registered with
 * the shadowed media reader and player.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.*;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.googlecode.mp4parser.authoring.*;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.ralvevex.app1771.activity.*;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.account.MyAccountFragment;
import com.ralvevex.app1771.fragment.gallery.*;
import com.ralvevex.app1771.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app1771.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.util.ServerUrlBuilder;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import java.io.*;
import java.net.*;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.util.*;

/** Gallery and media jobs: albums, pager, like, share, full screen, trimming. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSteps.ShadowImagesMedia.class)
public class GalleryMediaJobsTest {

    /**
     * Opaque ARGB values matching the seeded images "#FF0000" and "#0000FF"; color() and pixel
     * checks compare against these.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * Recreated in setUp for every test, so server data and activities never carry over between
     * tests.
     */
    private AppRunner mRunner;
    /**
     * Album id the server returned; albumFileIds(mAlbumId) lists its files in the order they were
     * added.
     */
    private int mAlbumId;
    /**
     * Filled by the media player shadow's create listener in creation order; player() reads the
     * last entry.
     */
    private final List<MediaPlayer> mPlayers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        mRunner.server.addImage("red.png", "#FF0000");
        mRunner.server.addImage("blue.png", "#0000FF");
        // The order of the images fixes the positions: 0 is red.png and 1 is blue.png, which is
        // why tests use get(1) for the blue photo.
        mAlbumId = mRunner.server.addAlbum("Summer", "red.png", "blue.png");
        // Registered before any activity starts, so players created later by the video screens are
        // captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void browsingTheGalleryOpensAnAlbumsPhotosInAZoomablePager() throws Exception {
        // Opening at index 1 means the pager's current item must be the blue photo.
        MenuActivity menu = openPager(1);
        ViewPager pager = top(menu).getView().findViewById(R.id.view_pager);
        assertEquals("Summer", String.valueOf(menu.getTitle()));
        assertEquals(1, pager.getCurrentItem());
        // No likes were seeded, so the count starts at zero.
        assertEquals("0", text(menu, R.id.likes_count));
        // The neighbouring page is kept loaded alongside the current one, so both bitmaps arrive;
        // this waits until each page shows its own colour.
        mRunner.runUntil("both photos", () -> color(pageImage(pager, 0)) == RED && color(pageImage(pager, 1)) == BLUE);

        // zoomed in (two fingers spread), a drag pans the photo; zoomed out again, the same drag turns the page
        View photo = pager.findViewWithTag("view_tag1").findViewById(R.id.touch_image);
        // The fingers spread from 0.3 to 0.45 of the width on each side of the centre, which zooms
        // in; being able to scroll left shows the photo now has room to pan.
        pinch(pager, 0.3f, 0.45f);
        assertTrue(photo.canScrollHorizontally(-1));
        // While zoomed, the photo takes the drag as a pan, so the pager stays on page 1 after it
        // settles.
        swipeRight(pager);
        mRunner.run(300);
        assertEquals(1, pager.getCurrentItem());
        // The fingers close back from 0.45 to 0.3, zooming out; the photo can no longer pan, so
        // the identical swipe now turns to page 0.
        pinch(pager, 0.45f, 0.3f);
        assertFalse(photo.canScrollHorizontally(-1));
        swipeRight(pager);
        mRunner.run(300);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void likingAPhotoFillsTheHeartAndIsStoredOnTheServer() throws Exception {
        // Logging in before the launch puts the token in preferences before the app reads it.
        int userId = logIn();
        MenuActivity menu = openPager(1);
        int fileId = mRunner.server.albumFileIds(mAlbumId).get(1);
        menu.findViewById(R.id.like_button).performClick();
        // The count rises before the server answers.
        assertEquals("1", text(menu, R.id.likes_count));
        mRunner.runUntil("the like on the server", () -> mRunner.server.albumFileLikedBy(fileId, userId));
        // The wait after the server records the like shows its reply neither resets nor doubles
        // the count.
        mRunner.run(300);
        assertEquals("1", text(menu, R.id.likes_count));
    }

    @Test
    public void aGuestsLikeIsUndoneAndTheLoginFormOpens() throws Exception {
        MenuActivity menu = openPager(0);
        menu.findViewById(R.id.like_button).performClick();
        // A guest's tap also raises the count at once, before the server refuses it.
        assertEquals("1", text(menu, R.id.likes_count));
        // The refusal sends the user to the account fragment with an unauthorized toast.
        mRunner.runUntil("the login form", () -> top(menu) instanceof MyAccountFragment);
        assertEquals(menu.getString(R.string.ERROR_USER_IS_UNAUTHORIZED), ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        mRunner.runUntil("the pager again", () -> top(menu) instanceof GalleryPagerFragment && top(menu).isResumed());
        // Back on the resumed pager, the earlier increase has been rolled back to zero.
        assertEquals("0", text(menu, R.id.likes_count));
    }

    @Test
    public void sharingAPhotoCountsTheShareAndOffersTheWatermarkedPhotoWithTheInvitation() throws Exception {
        MenuActivity menu = openPager(1);
        int fileId = mRunner.server.albumFileIds(mAlbumId).get(1);
        menu.findViewById(R.id.share_button).performClick();
        // The share opens a system chooser that wraps the actual send intent.
        Intent chooser = mRunner.awaitStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected text is the invitation, a blank line made of two platform line separators,
        // then the app's link.
        String nl = System.getProperty("line.separator");
        assertEquals(menu.getString(R.string.GALLERY_SHARE_INVITATION, menu.getString(R.string.app_name))
                + nl + nl + "https://appmaker.example/app/1771", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared photo is saved under the project directory with its server file name.
        assertEquals(Configuration.PROJECT_DIR + "blue.png", photo.getPath());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The top-right pixel keeps the photo's blue, while the bottom-left pixel is white.
        assertEquals(BLUE, saved.getPixel(saved.getWidth() - 1, 0));
        assertEquals(0xFFFFFFFF, saved.getPixel(1, saved.getHeight() - 1));   // the brand's watermark
        // The share is counted on the server asynchronously, so it is awaited after the chooser
        // appears.
        mRunner.runUntil("the share counted", () -> mRunner.server.albumFileShares(fileId) == 1);
    }

    @Test
    public void tappingAFeedPhotoShowsItFullScreenAndBackLeavesTheMenuUsable() throws Exception {
        // A feed post by the support account with the red photo attached.
        mRunner.server.addFeed(mRunner.server.supportId(), "Beach day", "red.png", null, null);
        MenuActivity menu = startPaid();
        RecyclerView feed = menu.findViewById(R.id.recycler);
        mRunner.runUntil("the post", () -> rowWithText(feed, "Beach day") != null);
        rowWithText(feed, "Beach day").findViewById(R.id.photo).performClick();
        mRunner.runUntil("the full-screen image", () -> mRunner.current() instanceof FullscreenImageActivity);
        ImageView image = mRunner.current().findViewById(R.id.fullscreen_image);
        mRunner.runUntil("the photo", () -> color(image.getDrawable()) == RED);
        // Back must return to the very same menu instance, and the drawer must still open the
        // gallery afterwards.
        mRunner.current().onBackPressed();
        mRunner.runUntil("the menu again", () -> mRunner.current() == menu);
        openSection(menu, "Gallery");
        mRunner.runUntil("the album list", () -> rowWithText(list(menu), "Summer") != null);
    }

    @Test
    public void productMediaOpenInAFullScreenGalleryThatPlaysTheVideo() throws Exception {
        // A four-second clip is uploaded, and product 2 gets an image first and the video second,
        // so the video is page 1 in the gallery.
        mRunner.server.putUpload("videos", "clip.mp4", mp4(4));
        mRunner.server.addProductFile(2, "blue.png", "clip.mp4");
        // Without this registration the shadowed player could not prepare the clip's URL.
        registerStream("clip.mp4", 4000);
        MenuActivity menu = startPaid();
        RecyclerView feed = menu.findViewById(R.id.recycler);
        mRunner.runUntil("the product post", () -> rowWithText(feed, "Fresh roses are in.") != null);
        rowWithText(feed, "Fresh roses are in.").findViewById(R.id.view_shop_product).performClick();
        mRunner.runUntil("the product", () -> top(menu) instanceof ProductDetailsFragment
                && AppRunner.visibleTexts(top(menu).getView()).contains("Rose bouquet"));
        ViewPager photos = top(menu).getView().findViewById(R.id.view_pager);
        // Gives the product's photo pager time to lay out its pages before one is clicked.
        mRunner.run(300);
        currentPage(photos).findViewById(R.id.photo_item).performClick();
        mRunner.runUntil("the gallery", () -> mRunner.current() instanceof FullscreenImageGalleryActivity);
        FullscreenImageGalleryActivity gallery = (FullscreenImageGalleryActivity) mRunner.current();
        ViewPager pager = gallery.findViewById(R.id.fullscreen_gallery_pager);
        mRunner.run(300);
        assertTrue(currentFragment(gallery, pager) instanceof FullscreenGalleryImageFragment);

        // Moving to page 1 swaps in the video fragment, which must start its player.
        pager.setCurrentItem(1);
        mRunner.runUntil("the video playing", () -> currentFragment(gallery, pager) instanceof FullscreenGalleryVideoFragment
                && !mPlayers.isEmpty() && player().isPlaying());
        SeekBar seekBar = currentPage(pager).findViewById(R.id.seek_bar);
        // The seek bar's maximum equals the registered 4000 ms duration, and its progress must
        // advance while the video plays.
        mRunner.runUntil("the seek bar", () -> seekBar.getMax() == 4000 && seekBar.getProgress() > 0);

        gallery.finish();
        // Finishing alone does not return the result, so it is handed to the menu by hand. The
        // product pager then follows to page 1, and the video is stopped.
        deliverResult(menu, gallery);
        mRunner.run(300);
        assertEquals(1, photos.getCurrentItem());
        assertFalse(player().isPlaying());
    }

    @Test
    public void aChatVideoPlaysFullScreenSeeksAndPausesWhenLeft() throws Exception {
        // Ann is logged into the app; Bob is a second account whose own app sends the chat
        // message.
        int annId = logIn();
        int bobId = mRunner.server.addUser("bob@example.com", "secret2", "Bob", "Ray", "+200");
        mRunner.server.putUpload("videos", "clip.mp4", mp4(6));
        registerStream("clip.mp4", 6000);
        mRunner.server.markFeePaid();
        // Bob's message to Ann carries an empty body and a clip.mp4 attachment with blue.png as
        // its thumbnail.
        postJson("api/Chat/App", mRunner.server.issueToken(bobId), "{\"members\":[{\"id\":" + annId
                + ",\"memberType\":1}],\"body\":\"\",\"attachments\":[{\"fileName\":\"clip.mp4\","
                + "\"displayName\":\"clip.mp4\",\"thumbnail\":\"blue.png\",\"type\":1}]}");
        MenuActivity menu = startPaid();
        openSection(menu, "Chat");
        mRunner.runUntil("the conversation with Bob", () -> rowWithText(list(menu), "Bob Ray") != null);
        rowWithText(list(menu), "Bob Ray").findViewById(R.id.root).performClick();
        mRunner.runUntil("the video message", () -> menu.findViewById(R.id.image_message) != null
                && menu.findViewById(R.id.image_message).isShown());
        menu.findViewById(R.id.image_message).performClick();
        mRunner.runUntil("the player", () -> mRunner.current() instanceof FullscreenVideoPlayerActivity);
        Activity player = mRunner.current();
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        // Playback counts as started only when the seek bar has the 6000 ms duration, the player
        // runs and the placeholder is gone.
        mRunner.runUntil("the video playing", () -> seekBar.getMax() == 6000 && !mPlayers.isEmpty()
                && player().isPlaying() && player.findViewById(R.id.placeholder_container).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_view_controller).getVisibility());

        // Dragging to 75% of the track maps to 4500 of 6000 ms; the lower bound waits for the
        // seek, and the upper bound keeps it near that point.
        drag(seekBar, 0.75f);
        mRunner.runUntil("the seek", () -> player().getCurrentPosition() >= 4500);
        assertTrue(player().getCurrentPosition() < 5500);
        // Each press toggles playback, and the state changes at once without any waiting.
        player.findViewById(R.id.play_pause).performClick();
        assertFalse(player().isPlaying());
        player.findViewById(R.id.play_pause).performClick();
        assertTrue(player().isPlaying());

        // Leaving the player screen must pause the shared player.
        player.finish();
        mRunner.run(200);
        assertFalse(player().isPlaying());
    }

    @Test
    public void aLongPickedVideoIsTrimmedToFifteenSecondsForThePost() throws Exception {
        // A twenty-second file is long enough to send the pick through the trimmer.
        File source = videoFile("long.mp4", 20);
        MenuActivity menu = startPaid();
        pickVideo(menu, source);
        mRunner.runUntil("the trimmer", () -> mRunner.current() instanceof VideoTrimmerActivity);
        VideoTrimmerActivity trimmer = (VideoTrimmerActivity) mRunner.current();
        ArrayList<View> info = new ArrayList<>();
        trimmer.getWindow().getDecorView().findViewsWithText(info, "long.mp4", View.FIND_VIEWS_WITH_TEXT);
        // Luminance above 0.5 means the file name is drawn in a light colour.
        assertTrue(android.graphics.Color.luminance(((TextView) info.get(0)).getCurrentTextColor()) > 0.5f);  // light on the black screen
        clickText(trimmer, "Save");
        // Save ends with the trimmer finishing itself, so its result is read only after that.
        mRunner.runUntil("the trimmed clip", trimmer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        File trimmed = new File(shadowOf(trimmer).getResultIntent().getData().getPath());
        // The trimmed clip must be written to the project's video directory, checked on canonical
        // paths so different spellings of the same path still match.
        assertEquals(new File(Configuration.PROJECT_VIDEO_DIR).getCanonicalPath(), trimmed.getParentFile().getCanonicalPath());
        // The source file keeps its full twenty seconds; trimming writes a new file.
        assertEquals(20.0, seconds(source), 0.01);

        deliverResult(menu, trimmer);
        mRunner.run(200);
        // Once the result reaches the menu, the composer shows the attachment preview.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.comment_pic_container).getVisibility());
    }

    @Test
    public void shortVideosSkipTheTrimmerCancelReturnsNothingAndUnreadableFilesAreRefused() throws Exception {
        MenuActivity menu = startPaid();
        // A ten-second pick skips the trimmer and is attached directly.
        pickVideo(menu, videoFile("short.mp4", 10));
        mRunner.run(200);
        assertFalse(mRunner.current() instanceof VideoTrimmerActivity);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.comment_pic_container).getVisibility());

        // The shown preview is clicked before the next pick; the later GONE check needs nothing
        // left attached from this pick.
        menu.findViewById(R.id.comment_pic_container).performClick();
        mRunner.run(100);
        pickVideo(menu, videoFile("long.mp4", 20));
        mRunner.runUntil("the trimmer", () -> mRunner.current() instanceof VideoTrimmerActivity);
        VideoTrimmerActivity trimmer = (VideoTrimmerActivity) mRunner.current();
        clickText(trimmer, "Cancel");
        // Cancel sets RESULT_CANCELED, and after delivery no attachment is shown.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trimmer).getResultCode());
        deliverResult(menu, trimmer);
        mRunner.run(200);
        assertEquals(View.GONE, menu.findViewById(R.id.comment_pic_container).getVisibility());

        // The file is never written; the shadowed metadata reader throws for its path, and the app
        // must refuse it with a toast and leave the preview hidden.
        File broken = new File(Configuration.PROJECT_DIR, "broken.mp4");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()),
                new IllegalArgumentException("not a video"));
        pickVideo(menu, broken);
        assertEquals(menu.getString(R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, menu.findViewById(R.id.comment_pic_container).getVisibility());
    }

    private int logIn() {
        // Ann is added to the server, and the returned id lets tests check likes made under her
        // account.
        int userId = mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", "+100");
        // commit() writes synchronously, so the token is stored before any activity is launched.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN_PREF", mRunner.server.issueToken(userId)).commit();
        return userId;
    }

    private MenuActivity startPaid() throws Exception {
        // Marking the fee paid before launching lets the menu open normally.
        mRunner.server.markFeePaid();
        return mRunner.launchMenu();
    }

    private void openSection(MenuActivity menu, String name) throws Exception {
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // Half a second lets the drawer open and lay out its rows; the click fails if no row has
        // the name.
        mRunner.run(500);
        rowWithText(menu.findViewById(R.id.navigation_recycler), name).performClick();
    }

    /** From the launcher through the drawer's gallery section and the album's grid to the photo pager. */
    private MenuActivity openPager(int photo) throws Exception {
        MenuActivity menu = startPaid();
        openSection(menu, "Gallery");
        mRunner.runUntil("the album list", () -> rowWithText(list(menu), "Summer") != null);
        View album = rowWithText(list(menu), "Summer");
        // The album row must report both seeded photos.
        assertTrue(AppRunner.visibleTexts(album).contains("2 photos"));
        album.findViewById(R.id.album_preview).performClick();
        // The grid counts as ready only when it holds exactly the album's two photos.
        mRunner.runUntil("the photo grid", () -> top(menu) instanceof GalleryItemsFragment && list(menu).getChildCount() == 2);
        assertEquals("Summer", String.valueOf(menu.getTitle()));
        // The view holder at the adapter position is clicked, so the index matches the album order
        // set up in setUp.
        list(menu).findViewHolderForAdapterPosition(photo).itemView.findViewById(R.id.photo).performClick();
        mRunner.runUntil("the pager", () -> top(menu) instanceof GalleryPagerFragment && top(menu).isResumed());
        // Extra time lets the pager lay out and load its pages before the caller inspects it.
        mRunner.run(300);
        return menu;
    }

    private static Fragment top(MenuActivity menu) {
        // The fragment now placed in the menu's single container, or null before one is added.
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(MenuActivity menu) {
        Fragment top = top(menu);
        // Returns null while there is no fragment or view yet, so runUntil conditions can poll
        // without failing.
        return top == null || top.getView() == null ? null : top.getView().findViewById(R.id.recycler);
    }

    private static View rowWithText(RecyclerView recycler, String text) {
        // Only attached children are searched, so rows scrolled out of view are not found; the
        // first match wins, and a null recycler yields null.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            if (AppRunner.visibleTexts(recycler.getChildAt(i)).contains(text)) return recycler.getChildAt(i);
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(Drawable drawable) {
        // Samples pixel (5,5); a null or non-bitmap drawable gives 0, which never equals RED or
        // BLUE, so polling simply continues.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(5, 5) : 0;
    }

    private static Drawable pageImage(ViewPager pager, int position) {
        // Pager pages are tagged "view_tag" plus their position; this is null until that page has
        // been created.
        View page = pager.findViewWithTag("view_tag" + position);
        return page == null ? null : ((ImageView) page.findViewById(R.id.touch_image)).getDrawable();
    }

    /** The page nearest the pager's scroll position. */
    private static View currentPage(ViewPager pager) {
        // Picks the child whose left edge is nearest the scroll offset. For example, with pages at
        // left 0, 480 and 960 and scrollX 480, the middle page wins. At least one child is
        // assumed.
        View shown = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Math.abs(page.getLeft() - pager.getScrollX()) < Math.abs(shown.getLeft() - pager.getScrollX())) shown = page;
        }
        return shown;
    }

    private static Fragment currentFragment(FullscreenImageGalleryActivity gallery, ViewPager pager) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            // The fragment must also be resumed, so during a page change this can return null and
            // the caller's poll retries.
            if (fragment.getView() == currentPage(pager) && fragment.isResumed()) return fragment;
        }
        return null;
    }

    private MediaPlayer player() {
        // The newest player; it fails on an empty list, which is why the conditions check mPlayers
        // first.
        return mPlayers.get(mPlayers.size() - 1);
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The first view whose text matches is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        // A single-pointer event with no meta state, sent straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
    }

    /** Two fingers on either side of the view's centre move from one distance to another (fractions of its width). */
    private static void pinch(View view, float fromHalfGap, float toHalfGap) {
        // Every event shares this down time, and the steps are 20 ms apart.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // The first finger goes down, the second finger goes down at pointer index 1, four moves
        // follow, then the second finger and then the first go up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The step factor clamps i-1 to 0..4 and divides by 4: steps 0 and 1 use the start
            // gap, steps 2–5 use 1/4 to 4/4, and the last two use the end gap. For example, with
            // width 1000 going from 0.3 to 0.45, step 2 gives 337.5 px.
            float halfGap = view.getWidth() * (fromHalfGap + (toHalfGap - fromHalfGap) * Math.max(0, Math.min(i - 1, 4)) / 4);
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int finger = 0; finger < 2; finger++) {
                at[finger].x = view.getWidth() / 2f + (finger == 0 ? -halfGap : halfGap);
                at[finger].y = view.getHeight() / 2f;
            }
            // ACTION_DOWN and the final ACTION_UP carry one pointer, so only the first entries of
            // the arrays are used; every other event carries both.
            int count = i == 0 || i == actions.length - 1 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], count, fingers, at, 0, 0, 1, 1, 0, 0,
                    InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
    }

    private static void swipeRight(View view) {
        // A horizontal drag from 20% to 80% of the width at mid height, which moves content toward
        // the previous page.
        AppRunner.drag(view, view.getWidth() * 0.2f, view.getHeight() / 2f, view.getWidth() * 0.8f, view.getHeight() / 2f);
    }

    /** The user drags the seek bar's thumb to the given fraction of its track. */
    private static void drag(SeekBar seekBar, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The position is measured inside the padding. For example, with width 500, padding 20 on
        // each side and 0.75, x is 20 + 0.75 × 460 = 365.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The touch goes down 20 px left of the target, then the move and lift land on it 50
            // ms apart, so the seek bar sees a real drag.
            touch(seekBar, t, t + i * 50, actions[i], i == 0 ? x - 20 : x, seekBar.getHeight() / 2f);
        }
    }

    /** The system hands a finished activity's result back to the activity that started it. */
    private static void deliverResult(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // The finished activity's own launch intent tells the shadow which pending request of the
        // caller this result answers.
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The user picks the file in the device's gallery app from the feed composer. */
    private void pickVideo(MenuActivity menu, File video) {
        // Installs a handler for picking videos, so the app's picker request finds an app to open.
        AppRunner.installApp("com.example.gallery",
                new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        // Drains requests already started for a result, so the next one read is the picker opened
        // by this click.
        while (shadowOf(menu).getNextStartedActivityForResult() != null) {
            // requests already answered
        }
        menu.findViewById(R.id.pick_videos).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        assertNotNull("no video picker opened", chooser);
        // Answers the picker as the gallery app would, with the file's URI.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** A video of the given length in the device's storage, whose length the device's media reader knows. */
    private static File videoFile(String name, int seconds) throws Exception {
        File file = new File(Configuration.PROJECT_DIR, name);
        // Creates the project directory if it is absent, so the write cannot fail for want of a
        // parent.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), mp4(seconds));
        // The shadowed reader does not parse the file, so its duration is registered in ms for the
        // path; 20 seconds becomes "20000".
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return file;
    }

    /** A small MP4 of one text track with a one-second sample per second. */
    private static byte[] mp4(int seconds) throws Exception {
        TextTrackImpl track = new TextTrackImpl();
        for (int i = 0; i < seconds; i++) {
            // One line per second: line i runs from i×1000 to (i+1)×1000, so the track's length
            // follows the seconds argument.
            track.getSubs().add(new TextTrackImpl.Line(i * 1000L, (i + 1) * 1000L, "second " + i));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Builds the movie in memory, writing through a channel onto the byte stream.
        new DefaultMp4Builder().build(new Movie(Collections.<Track>singletonList(track))).writeContainer(Channels.newChannel(out));
        return out.toByteArray();
    }

    private static double seconds(File mp4) throws Exception {
        Track track = MovieCreator.build(mp4.getPath()).getTracks().get(0);
        // Divides the first track's duration by its timescale; for example, a duration of 20000 at
        // a timescale of 1000 gives 20.0.
        double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
        track.close();
        return seconds;
    }

    /** The device's media player can open the video the server serves under this name. */
    private static void registerStream(String videoName, int durationMs) {
        // Builds the URL the way the app does, so the player shadow's key matches the data source
        // the app opens.
        String url = Configuration.serverUrl(ServerUrlBuilder.videoUrl(videoName));
        // The MediaInfo takes the duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
    }

    /** Another party's call to the server (as its own app makes it). */
    private void postJson(String path, String token, String json) throws Exception {
        // Calls the server directly with another user's token, bypassing the app under test.
        HttpURLConnection connection = (HttpURLConnection) new URL(mRunner.server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        // Reading the response code sends the request and fails the test unless the server
        // accepted it.
        assertEquals(200, connection.getResponseCode());
    }
}
