package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.ralvevex.app1771.activity.FullscreenImageActivity;
import com.ralvevex.app1771.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app1771.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app1771.activity.VideoTrimmerActivity;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.activity.splash.SplashActivity;
import com.ralvevex.app1771.fragment.account.MyAccountFragment;
import com.ralvevex.app1771.fragment.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app1771.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app1771.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app1771.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.Channels;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Gallery and media jobs: albums, pager, like, share (J46-J48), full screen (J51), trimming (J52). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryMediaJobsTest.ShadowImagesMedia.class)
public class GalleryMediaJobsTest {

    private AppRunner mRunner;
    private int mAlbumId;
    private final List<MediaPlayer> mPlayers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        mRunner.server.addImage("red.png", "#FF0000");
        mRunner.server.addImage("blue.png", "#0000FF");
        mAlbumId = mRunner.server.addAlbum("Summer", "red.png", "blue.png");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
    }

    @After
    public void tearDown() throws Exception {
        // lets the pending frame and the work queued behind it run: butterknife re-enables clicks
        // (a static flag) from a posted task
        mRunner.run(200);
        mRunner.stop();
    }

    // ------------------------------------------------------------------ J46-J48 gallery

    @Test
    public void browsingTheGalleryOpensAnAlbumsPhotosInAZoomablePager() throws Exception {
        MenuActivity menu = openPager(1);
        GalleryPagerFragment pager = (GalleryPagerFragment) top(menu);
        ViewPager viewPager = pager.getView().findViewById(R.id.view_pager);
        assertEquals("Summer", String.valueOf(menu.getTitle()));
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("0", text(menu, R.id.likes_count));
        mRunner.runUntil("both photos loaded", () -> pageImage(viewPager, 0) instanceof BitmapDrawable
                && pageImage(viewPager, 1) instanceof BitmapDrawable);
        assertEquals(0xFF0000FF, ((BitmapDrawable) pageImage(viewPager, 1)).getBitmap().getPixel(5, 5));

        // zoomed in (double tap), a drag pans the photo; zoomed out again, the same drag turns the page
        View photo = viewPager.findViewWithTag("view_tag1").findViewById(R.id.touch_image);
        doubleTap(viewPager);
        assertTrue(photo.canScrollHorizontally(-1));
        swipeRight(viewPager);
        mRunner.run(500);
        assertEquals(1, viewPager.getCurrentItem());
        doubleTap(viewPager);
        assertFalse(photo.canScrollHorizontally(-1));
        swipeRight(viewPager);
        mRunner.run(300);
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals(0xFFFF0000, ((BitmapDrawable) pageImage(viewPager, 0)).getBitmap().getPixel(5, 5));
    }

    @Test
    public void likingAPhotoFillsTheHeartAndIsStoredOnTheServer() throws Exception {
        int userId = logIn();
        MenuActivity menu = openPager(1);
        int fileId = mRunner.server.albumFileIds(mAlbumId).get(1);
        menu.findViewById(R.id.like_button).performClick();
        assertEquals("1", text(menu, R.id.likes_count));
        mRunner.runUntil("the like on the server", () -> mRunner.server.albumFileLikedBy(fileId, userId));
        mRunner.run(300);
        assertEquals("1", text(menu, R.id.likes_count));
    }

    @Test
    public void aGuestsLikeIsUndoneAndTheLoginFormOpens() throws Exception {
        MenuActivity menu = openPager(0);
        menu.findViewById(R.id.like_button).performClick();
        assertEquals("1", text(menu, R.id.likes_count));
        mRunner.runUntil("the login form", () -> top(menu) instanceof MyAccountFragment);
        assertEquals(menu.getString(R.string.ERROR_USER_IS_UNAUTHORIZED), ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        mRunner.runUntil("the pager again", () -> top(menu) instanceof GalleryPagerFragment && top(menu).isResumed());
        assertEquals("0", text(menu, R.id.likes_count));
    }

    @Test
    public void sharingAPhotoCountsTheShareAndOffersTheWatermarkedPhotoWithTheInvitation() throws Exception {
        MenuActivity menu = openPager(1);
        int fileId = mRunner.server.albumFileIds(mAlbumId).get(1);
        menu.findViewById(R.id.share_button).performClick();
        Intent chooser = awaitStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String nl = System.getProperty("line.separator");
        assertEquals(menu.getString(R.string.GALLERY_SHARE_INVITATION, menu.getString(R.string.app_name))
                + nl + nl + "https://appmaker.example/app/1771", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Configuration.PROJECT_DIR + "blue.png", photo.getPath());
        assertTrue(new File(photo.getPath()).length() > 0);
        mRunner.runUntil("the share counted", () -> mRunner.server.albumFileShares(fileId) == 1);
    }

    // ------------------------------------------------------------------ J51 full screen

    @Test
    public void tappingAFeedPhotoShowsItFullScreen() throws Exception {
        mRunner.server.addFeed(mRunner.server.supportId(), "Beach day", "red.png", null, null);
        MenuActivity menu = startPaid();
        RecyclerView feed = menu.findViewById(R.id.recycler);
        mRunner.runUntil("the post", () -> holderWithText(feed, "Beach day") != null);
        holderWithText(feed, "Beach day").itemView.findViewById(R.id.photo).performClick();
        mRunner.runUntil("the full-screen image", () -> mRunner.current() instanceof FullscreenImageActivity);
        ImageView image = mRunner.current().findViewById(R.id.fullscreen_image);
        mRunner.runUntil("the photo", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFFF0000);
    }

    @Test
    public void productMediaOpenInAFullScreenGalleryThatPlaysTheVideo() throws Exception {
        byte[] clip = mp4(4);
        mRunner.server.putUpload("videos", "clip.mp4", clip);
        mRunner.server.addProductFile(2, "blue.png", "clip.mp4");
        registerStream("clip.mp4", 4000);
        MenuActivity menu = startPaid();
        RecyclerView feed = menu.findViewById(R.id.recycler);
        mRunner.runUntil("the product post", () -> holderWithText(feed, "Fresh roses are in.") != null);
        holderWithText(feed, "Fresh roses are in.").itemView.findViewById(R.id.view_shop_product).performClick();
        mRunner.runUntil("the product", () -> top(menu) instanceof ProductDetailsFragment
                && AppRunner.visibleTexts(top(menu).getView()).contains("Rose bouquet"));
        ViewPager photos = (ViewPager) findPager(top(menu).getView());
        mRunner.run(300);
        clickCurrentPhoto(photos);
        mRunner.runUntil("the gallery", () -> mRunner.current() instanceof FullscreenImageGalleryActivity);
        FullscreenImageGalleryActivity gallery = (FullscreenImageGalleryActivity) mRunner.current();
        ViewPager pager = gallery.findViewById(R.id.fullscreen_gallery_pager);
        mRunner.run(300);
        assertTrue(currentPage(gallery, pager) instanceof FullscreenGalleryImageFragment);

        pager.setCurrentItem(1);
        mRunner.runUntil("the video playing", () -> currentPage(gallery, pager) instanceof FullscreenGalleryVideoFragment
                && !mPlayers.isEmpty() && last(mPlayers).isPlaying());
        SeekBar seekBar = currentPage(gallery, pager).getView().findViewById(R.id.seek_bar);
        mRunner.runUntil("the seek bar", () -> seekBar.getMax() == 4000 && seekBar.getProgress() > 0);

        gallery.finish();
        deliverResult(menu, gallery);
        mRunner.run(300);
        assertEquals(1, photos.getCurrentItem());
        assertFalse(last(mPlayers).isPlaying());
    }

    @Test
    public void aChatVideoPlaysFullScreenSeeksAndPausesWhenLeft() throws Exception {
        int annId = logIn();
        int bobId = mRunner.server.addUser("bob@example.com", "secret2", "Bob", "Ray", "+200");
        mRunner.server.putUpload("videos", "clip.mp4", mp4(6));
        registerStream("clip.mp4", 6000);
        mRunner.server.markFeePaid();
        postJson("api/Chat/App", mRunner.server.issueToken(bobId), "{\"members\":[{\"id\":" + annId
                + ",\"memberType\":1}],\"body\":\"\",\"attachments\":[{\"fileName\":\"clip.mp4\","
                + "\"displayName\":\"clip.mp4\",\"thumbnail\":\"blue.png\",\"type\":1}]}");
        MenuActivity menu = startPaid();
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        mRunner.run(500);
        holderWithText((RecyclerView) menu.findViewById(R.id.navigation_recycler), "Chat").itemView.performClick();
        mRunner.runUntil("the conversation with Bob", () -> chatRow(menu, "Bob") != null);
        chatRow(menu, "Bob").findViewById(R.id.root).performClick();
        mRunner.runUntil("the video message", () -> menu.findViewById(R.id.image_message) != null
                && menu.findViewById(R.id.image_message).isShown());
        menu.findViewById(R.id.image_message).performClick();
        mRunner.runUntil("the player", () -> mRunner.current() instanceof FullscreenVideoPlayerActivity);
        Activity player = mRunner.current();
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        mRunner.runUntil("the video playing", () -> seekBar.getMax() == 6000 && !mPlayers.isEmpty()
                && last(mPlayers).isPlaying() && player.findViewById(R.id.placeholder_container).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_view_controller).getVisibility());

        drag(seekBar, 0.75f);
        mRunner.runUntil("the seek", () -> last(mPlayers).getCurrentPosition() >= 4500);
        assertTrue(last(mPlayers).getCurrentPosition() < 5500);
        player.findViewById(R.id.play_pause).performClick();
        assertFalse(last(mPlayers).isPlaying());
        player.findViewById(R.id.play_pause).performClick();
        assertTrue(last(mPlayers).isPlaying());

        player.finish();
        mRunner.run(200);
        assertFalse(last(mPlayers).isPlaying());
    }

    // ------------------------------------------------------------------ J52 trimming

    @Test
    public void aLongVideoIsTrimmedToFifteenSecondsBeforePosting() throws Exception {
        File source = videoFile("long.mp4", 20);
        MenuActivity menu = startPaid();
        pickVideo(menu, source);
        mRunner.runUntil("the trimmer", () -> mRunner.current() instanceof VideoTrimmerActivity);
        VideoTrimmerActivity trimmer = (VideoTrimmerActivity) mRunner.current();
        assertTrue(AppRunner.visibleTexts(trimmer.getWindow().getDecorView()).toString().contains("long.mp4"));
        clickText(trimmer, "Save");
        mRunner.runUntil("the trimmed clip", () -> trimmer.isFinishing());
        Uri trimmed = shadowOf(trimmer).getResultIntent().getData();
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        assertEquals(new File(Configuration.PROJECT_VIDEO_DIR).getCanonicalPath(),
                new File(trimmed.getPath()).getParentFile().getCanonicalPath());
        assertEquals(15.0, seconds(new File(trimmed.getPath())), 0.01);
        assertEquals(20.0, seconds(source), 0.01);

        deliverResult(menu, trimmer);
        mRunner.run(200);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.comment_pic_container).getVisibility());
    }

    @Test
    public void shortVideosSkipTheTrimmerCancelReturnsNothingAndUnreadableFilesAreRefused() throws Exception {
        MenuActivity menu = startPaid();
        pickVideo(menu, videoFile("short.mp4", 10));
        mRunner.run(200);
        assertFalse(mRunner.current() instanceof VideoTrimmerActivity);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.comment_pic_container).getVisibility());

        menu.findViewById(R.id.comment_pic_container).performClick();
        mRunner.run(100);
        pickVideo(menu, videoFile("long.mp4", 20));
        mRunner.runUntil("the trimmer", () -> mRunner.current() instanceof VideoTrimmerActivity);
        VideoTrimmerActivity trimmer = (VideoTrimmerActivity) mRunner.current();
        clickText(trimmer, "Cancel");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trimmer).getResultCode());
        deliverResult(menu, trimmer);
        mRunner.run(200);
        assertEquals(View.GONE, menu.findViewById(R.id.comment_pic_container).getVisibility());

        File broken = new File(Configuration.PROJECT_DIR, "broken.mp4");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()),
                new IllegalArgumentException("not a video"));
        pickVideo(menu, broken);
        assertEquals(menu.getString(R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, menu.findViewById(R.id.comment_pic_container).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private View chatRow(MenuActivity menu, String name) {
        View root = top(menu) == null ? null : top(menu).getView();
        RecyclerView list = root == null ? null : root.findViewById(R.id.recycler);
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : AppRunner.visibleTexts(list.getChildAt(i))) {
                if (text.startsWith(name)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static void doubleTap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP};
        long[] times = {0, 20, 120, 140};
        long down = t;
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == android.view.MotionEvent.ACTION_DOWN) {
                down = t + times[i];
            }
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, t + times[i], actions[i], x, y, 0));
        }
    }

    /** A finger drag from the left to the right of the view. */
    private static void swipeRight(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        int width = view.getWidth();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, width * 0.2f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    width * (0.2f + 0.06f * i), y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, width * 0.8f, y, 0));
    }

    /** The user drags the seek bar's thumb to the given fraction of its track. */
    private static void drag(SeekBar seekBar, float fraction) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x - 20, y, 0));
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Another party's call to the server (as its own app would make it). */
    private void postJson(String path, String token, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(mRunner.server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private int logIn() {
        int userId = mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", "+100");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN_PREF", mRunner.server.issueToken(userId)).commit();
        return userId;
    }

    private MenuActivity startPaid() throws Exception {
        mRunner.server.markFeePaid();
        mRunner.launch(SplashActivity.class);
        mRunner.runUntil("the menu", () -> mRunner.current() instanceof MenuActivity);
        return (MenuActivity) mRunner.current();
    }

    private static Fragment top(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher through the drawer's gallery section to the album's photo pager. */
    private MenuActivity openPager(int photo) throws Exception {
        MenuActivity menu = startPaid();
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        mRunner.run(500);
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        holderWithText(drawer, "Gallery").itemView.performClick();
        mRunner.runUntil("the album list", () -> top(menu).getView() != null
                && holderWithText((RecyclerView) top(menu).getView().findViewById(R.id.recycler), "Summer") != null);
        RecyclerView.ViewHolder album = holderWithText((RecyclerView) top(menu).getView().findViewById(R.id.recycler), "Summer");
        assertTrue(AppRunner.visibleTexts(album.itemView).contains("2 photos"));
        album.itemView.findViewById(R.id.album_preview).performClick();
        mRunner.runUntil("the photo grid", () -> top(menu) instanceof GalleryItemsFragment
                && ((RecyclerView) top(menu).getView().findViewById(R.id.recycler)).getChildCount() == 2);
        assertEquals("Summer", String.valueOf(menu.getTitle()));
        RecyclerView grid = top(menu).getView().findViewById(R.id.recycler);
        grid.findViewHolderForAdapterPosition(photo).itemView.findViewById(R.id.photo).performClick();
        mRunner.runUntil("the pager", () -> top(menu) instanceof GalleryPagerFragment && top(menu).isResumed());
        mRunner.run(300);
        return menu;
    }

    private static RecyclerView.ViewHolder holderWithText(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (AppRunner.visibleTexts(child).contains(text)) {
                return recycler.getChildViewHolder(child);
            }
        }
        return null;
    }

    private static Object pageImage(ViewPager pager, int position) {
        View page = pager.findViewWithTag("view_tag" + position);
        return page == null ? null : ((ImageView) page.findViewById(R.id.touch_image)).getDrawable();
    }

    private static View findPager(View root) {
        if (root instanceof ViewPager) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickCurrentPhoto(ViewPager photos) {
        for (int i = 0; i < photos.getChildCount(); i++) {
            View page = photos.getChildAt(i);
            if (page.getLeft() == photos.getScrollX()) {
                clickFirstClickable(page);
                return;
            }
        }
        throw new AssertionError("no current photo page");
    }

    private static boolean clickFirstClickable(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstClickable(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Fragment currentPage(FullscreenImageGalleryActivity gallery, ViewPager pager) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getView().getParent() == pager
                    && fragment.getView().getLeft() == pager.getScrollX() && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The system hands a finished activity's result back to the activity that started it. */
    private static void deliverResult(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The user picks the file in the device's gallery app from the feed composer. */
    private void pickVideo(MenuActivity menu, File video) throws Exception {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new android.content.pm.ActivityInfo();
        galleryApp.activityInfo.packageName = "com.example.gallery";
        galleryApp.activityInfo.name = "com.example.gallery.PickActivity";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(pick, galleryApp);
        while (shadowOf(menu).getNextStartedActivityForResult() != null) {
            // requests already answered
        }
        menu.findViewById(R.id.pick_videos).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        assertNotNull("no video picker opened", chooser);
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** A video of the given length in the device's storage, whose length the device's media reader knows. */
    private static File videoFile(String name, int seconds) throws Exception {
        File file = new File(Configuration.PROJECT_DIR, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4(seconds));
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return file;
    }

    /** A small MP4 of one text track with a one-second sample per second. */
    private static byte[] mp4(int seconds) throws Exception {
        TextTrackImpl track = new TextTrackImpl();
        for (int i = 0; i < seconds; i++) {
            track.getSubs().add(new TextTrackImpl.Line(i * 1000L, (i + 1) * 1000L, "second " + i));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        Container container = new DefaultMp4Builder().build(movie);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        container.writeContainer(Channels.newChannel(out));
        return out.toByteArray();
    }

    private static double seconds(File mp4) throws Exception {
        Movie movie = MovieCreator.build(mp4.getPath());
        Track track = movie.getTracks().get(0);
        double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
        track.close();
        return seconds;
    }

    /** The device's media player can open the video the server serves under this name. */
    private void registerStream(String videoName, int durationMs) {
        String url = Configuration.serverUrl(com.ralvevex.app1771.util.ServerUrlBuilder.videoUrl(videoName));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
    }

    private Intent awaitStartedActivity() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started; screen:\n" + mRunner.describe());
    }

    /**
     * The device's media store: the host's own insertImage decodes the file with ImageDecoder, which
     * Robolectric's legacy graphics cannot do; this records the file in the media table instead.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name,
                                            String description) throws FileNotFoundException {
            if (!new File(imagePath).isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imagePath).getName());
            values.put(MediaStore.Images.Media.TITLE, name);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? null : uri.toString();
        }
    }
}
