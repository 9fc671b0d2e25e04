/*
 * Defines the two sides of the news feed screen. The View gets feed list results, posting
 * outcomes, previews of picked media and upload progress. The Presenter takes requests to load and
 * post entries, open camera or gallery pickers, forward permission and activity results, and save
 * or restore state. Because the View also extends the drawer, share, like, swipe-refresh and
 * scroll-focus listener interfaces, one object receives all of those callbacks.
 */
package com.ralvevex.app1771.fragment.feed.newsfeed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.util.RecyclerScrollFocusAdapter;
import com.ralvevex.app1771.view.feed.FeedSocialOptionsView;

import java.util.List;

interface NewsFeedContract {

    interface View extends OnDrawerOptionEnabled, FeedSocialOptionsView.OnShareClickedListener, FeedSocialOptionsView.OnLikeToggledListener,
            SwipeRefreshLayout.OnRefreshListener, RecyclerScrollFocusAdapter.OnFocusScrollListener {
        void onFeedListRequestSuccess(List<FeedModel> response);

        /**
         * The resource id is a boxed Integer, so it can be null; the id and errorMsg are both
         * passed on for display.
         */
        void onFeedListRequestError(RetrofitException exception, @StringRes Integer errorId, String errorMsg);

        void showFeedMessageIsEmptyError();

        void showProgressDialog();

        void onFeedPostSuccess();

        void showErrorMessage(RetrofitException exception, @StringRes Integer errorId, String errorMsg);

        void showPickedImage(Uri imageUri);

        void showPickedVideo(Uri videoUri);

        /**
         * The fragment passes this value straight to the progress dialog's setProgress.
         */
        void onUploadProgress(int percents);
    }

    interface Presenter {
        void requestFeedList();

        String serverScreenTitle();

        void postFeed(String message);

        void openGalleryPhotoPicker(Fragment fragment);

        void openGalleryVideoPicker(Fragment fragment);

        void openPhotoCamera(Fragment fragment);

        void openVideoCamera(Fragment fragment);

        /**
         * Only the grant results are passed on; the permission names are dropped before this call.
         */
        void onRequestPermissionsResult(int requestCode, int[] grantResults);

        /**
         * The Fragment is passed along with the result codes, so the presenter is not tied to a
         * stored fragment reference.
         */
        void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data);

        void clearPickedMedia();

        void shareFeed(Fragment fragment, FeedModel model);

        void requestToggleLike(FeedModel model, RecyclerView.Adapter adapter);

        void saveState(Bundle outState);

        void restoreState(Bundle savedInstanceState);

        void onDestroyView();

        void onPause();

        /**
         * The fragment uses this once, when the view is created, to show or hide the comment entry
         * area.
         */
        boolean canUserPostFeed();
    }
}
