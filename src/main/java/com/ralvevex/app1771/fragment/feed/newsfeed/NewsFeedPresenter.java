/*
 * Drives the news feed screen: it fetches the feed list, toggles likes, shares posts, lets the
 * user pick an image or video, and posts new feed text. Posting is a chain. postFeed(String)
 * uploads a picked image first, or otherwise a picked video. The upload callback stores the
 * returned file name and calls postFeed again with the saved text, until nothing is left to upload
 * and a NewFeedModel is sent. Picked URIs and uploaded names are shared fields that stay set until
 * clearPickedMedia resets them. Requests are held as subscriptions and cancelled in onDestroyView,
 * and the fragment forwards permission and activity results to the picker and share helpers.
 */
package com.ralvevex.app1771.fragment.feed.newsfeed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.ProgressResponseSubscriber;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.feed.NewFeedModel;
import com.ralvevex.app1771.model.file.UploadedFileModel;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.model.settings.AppSettings;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.ShareHelper;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.picker.PickerOpenerHelper;
import com.ralvevex.app1771.util.picker.ResourceUriListener;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class NewsFeedPresenter implements NewsFeedContract.Presenter {

    private static final String TAG = NewsFeedPresenter.class.getSimpleName();

    private final NewsFeedContract.View mView;
    private final RequestManager mRequestManager;
    private final AppBrand mAppBrand;
    private final AppSettings mAppSettings;
    private final String mServerScreenTitle;

    /**
     * Server name of the uploaded image, or after a video upload the video's thumbnail; while it
     * is null and an image URI is set, postFeed starts an image upload.
     */
    private String mCommentImageName;
    /**
     * Set by the image picker listener; together with a null name it marks an image that still has
     * to be uploaded.
     */
    private Uri mCommentImageUri;
    private String mCommentVideoName;
    /**
     * Server name of the uploaded video; non-null stops postFeed from uploading the picked video
     * again.
     */
    private Uri mCommentVideoUri;
    /**
     * Last text passed to postFeed, kept so the upload callbacks can resume posting with the same
     * text once a file is on the server.
     */
    private String mFeed;

    private Subscription mUploadImageSubscription;
    private Subscription mUploadVideoSubscription;
    private Subscription mPostFeedSubscription;
    private Subscription mGetFeedListSubscription;
    /**
     * Holds only the latest toggle request so onDestroyView can cancel it; each toggle replaces
     * the reference without unsubscribing the previous one.
     */
    private ToggleLikeSubscriber mToggleLikeSubscriber;

    /**
     * Created anew for every share; onPause cancels its pending task, and a permission result
     * releases it.
     */
    private ShareHelper mShareHelper;

    /**
     * Only reports toggle failures to the view; reverting the like state is done inside
     * ToggleLikeSubscriber.
     */
    private final ToggleLikeSubscriber.OnErrorListener mOnToggleLikeError
            = new ToggleLikeSubscriber.OnErrorListener() {
        @Override
        public void onError(RetrofitException exception,
                            @StringRes Integer errorId, String errorMsg) {
            mView.showErrorMessage(exception, errorId, errorMsg);
        }
    };

    /**
     * Stores the picked image URI so the next postFeed call uploads it, and shows a preview.
     */
    private final ResourceUriListener mImageUriListener = new ResourceUriListener() {
        @Override
        public void onUriReceived(Uri resourceUri) {
            mCommentImageUri = resourceUri;
            mView.showPickedImage(resourceUri);
        }
    };

    /**
     * Stores the picked video URI so the next postFeed call uploads it, and shows a preview.
     */
    private final ResourceUriListener mVideoUriListener = new ResourceUriListener() {
        @Override
        public void onUriReceived(Uri resourceUri) {
            mCommentVideoUri = resourceUri;
            mView.showPickedVideo(resourceUri);
        }
    };

    /**
     * Field initializers run in textual order, so both listeners above are already assigned when
     * they are passed here; declaring this field before them would pass null.
     */
    private final PickerOpenerHelper mPickerOpenerHelper = new PickerOpenerHelper()
            .addImagePicker(mImageUriListener)
            .addVideoPicker(mVideoUriListener);

    /**
     * Reads the request manager, brand, settings and the FEED navigation title once; later changes
     * in the config storage are not picked up.
     */
    NewsFeedPresenter(NewsFeedContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppBrand = menuController.appConfigStorage().appBrand();
        mAppSettings = menuController.appConfigStorage().appSettings();
        mServerScreenTitle = menuController.appConfigStorage()
                .findNavigationItemTitle(NavigationItem.MenuType.FEED);
    }

    /**
     * Only the picker helper's state goes into the bundle; the picked URIs, uploaded names and
     * pending text held in fields are not saved.
     */
    @Override
    public void saveState(Bundle outState) {
        mPickerOpenerHelper.saveState(outState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        mPickerOpenerHelper.restoreState(savedInstanceState);
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Each field is null until its first request, so a null check comes before the
        // unsubscribe; finished subscriptions are skipped.
        if (mUploadImageSubscription != null && !mUploadImageSubscription.isUnsubscribed()) {
            mUploadImageSubscription.unsubscribe();
        }
        if (mUploadVideoSubscription != null && !mUploadVideoSubscription.isUnsubscribed()) {
            mUploadVideoSubscription.unsubscribe();
        }
        if (mPostFeedSubscription != null && !mPostFeedSubscription.isUnsubscribed()) {
            mPostFeedSubscription.unsubscribe();
        }
        if (mGetFeedListSubscription != null && !mGetFeedListSubscription.isUnsubscribed()) {
            mGetFeedListSubscription.unsubscribe();
        }
        if (mToggleLikeSubscriber != null && !mToggleLikeSubscriber.isUnsubscribed()) {
            mToggleLikeSubscriber.unsubscribe();
        }
    }

    @Override
    public void shareFeed(Fragment fragment, final FeedModel model) {
        Logger.v(TAG, "shareFeed");
        // The helper receives the post's text and its uploaded image and video names, plus the
        // request manager and brand.
        mShareHelper = new ShareHelper(fragment, model.text(), model.imageName(), model.videoName(),
                mRequestManager, mAppBrand);
        mShareHelper.share();
    }

    @Override
    public void requestToggleLike(final FeedModel feed, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "requestToggleLike");
        // A new subscriber per toggle, because each one keeps its own feed item and adapter for
        // reverting on error.
        mToggleLikeSubscriber = new ToggleLikeSubscriber(mRequestManager);
        mToggleLikeSubscriber.request(feed, adapter, mOnToggleLikeError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // The share helper gets the result first and is then dropped, so a later permission result
        // reaches only the picker helper.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
        if (mPickerOpenerHelper != null) {
            mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public boolean canUserPostFeed() {
        return mAppSettings.canUserPostFeed();
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        // Cancels an unfinished list request so only the newest one delivers its result to the
        // view.
        if (mGetFeedListSubscription != null && !mGetFeedListSubscription.isUnsubscribed()) {
            mGetFeedListSubscription.unsubscribe();
        }
        mGetFeedListSubscription = mRequestManager.getFeedList(new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "createGetFeedListSubscriber, onSuccess");
                mView.onFeedListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetFeedListSubscriber, onError");
                mView.onFeedListRequestError(exception, errorId, errorMsg);
            }
        });
    }

    /**
     * Uploads the picked image with progress reporting; on success the posting chain continues
     * through postFeed(mFeed).
     */
    private void uploadImage(Uri imageFile) {
        Logger.v(TAG, "uploadImage " + imageFile);
        mUploadImageSubscription = mRequestManager.uploadImage(imageFile,
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
                    @Override
                    public void onProgress(int percents) {
                        Logger.v(TAG, "createUploadFeedImageSubscriber, onProgress");
                        mView.onUploadProgress(percents);
                    }

                    @Override
                    public void onSuccess(List<UploadedFileModel> response) {
                        Logger.v(TAG, "createUploadFeedImageSubscriber, onSuccess");
                        // A null or empty response ends the chain here: nothing is posted and no
                        // error is shown.
                        if (response != null && !response.isEmpty()) {
                            // Only the first returned file is used; once the name is set,
                            // shouldUploadPicture is false and the repeated postFeed moves on to
                            // the video or to sending.
                            mCommentImageName = response.get(0).fileName();
                            postFeed(mFeed);
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "createUploadFeedImageSubscriber, onError");
                        mView.showErrorMessage(exception, errorId, errorMsg);
                    }
                }
        );
    }

    /**
     * Same flow as uploadImage, but the result fills both the video name and the image name.
     */
    private void uploadVideo(Uri videoFile) {
        Logger.v(TAG, "uploadVideo " + videoFile);
        mUploadVideoSubscription = mRequestManager.uploadVideo(videoFile,
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
                    @Override
                    public void onProgress(int percents) {
                        Logger.v(TAG, "createUploadFeedVideoSubscriber, onProgress");
                        mView.onUploadProgress(percents);
                    }

                    @Override
                    public void onSuccess(List<UploadedFileModel> response) {
                        Logger.v(TAG, "createUploadFeedVideoSubscriber, onSuccess");
                        if (response != null && !response.isEmpty()) {
                            UploadedFileModel fileModel = response.get(0);
                            mCommentVideoName = fileModel.fileName();
                            // The thumbnail is stored as the image name, so the posted model
                            // carries the video and its thumbnail; any name from an earlier image
                            // upload is overwritten.
                            mCommentImageName = fileModel.thumbnail();
                            postFeed(mFeed);
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "createUploadFeedVideoSubscriber, onError");
                        mView.showErrorMessage(exception, errorId, errorMsg);
                    }
                }
        );
    }

    /**
     * Example: text "hi" with both an image and a video picked. The first call uploads the image,
     * and its success sets the image name and calls again. The second call uploads the video, and
     * its success sets the video name and the thumbnail, then calls again. The third call sends
     * text "hi" with both names.
     */
    @Override
    public void postFeed(String feed) {
        Logger.v(TAG, "postFeed, mCommentImageUri " + mCommentImageUri + ", mCommentImageName " + mCommentImageName);
        Logger.v(TAG, "postFeed, mCommentVideoUri " + mCommentVideoUri + ", mCommentVideoName " + mCommentVideoName);
        mFeed = feed;
        // The text check comes first, so empty text shows an error and uploads nothing, even with
        // media picked.
        boolean isFeedEmpty = Utils.isEmpty(feed);
        boolean shouldUploadPicture = mCommentImageUri != null && mCommentImageName == null;
        boolean shouldUploadVideo = mCommentVideoUri != null && mCommentVideoName == null;
        if (isFeedEmpty) {
            mView.showFeedMessageIsEmptyError();
        } else if (shouldUploadPicture) {
            mView.showProgressDialog();
            uploadImage(mCommentImageUri);
        } else if (shouldUploadVideo) {
            mView.showProgressDialog();
            uploadVideo(mCommentVideoUri);
        } else {
            // Reached when nothing is picked or every picked file is uploaded; the names may be
            // null when no media was picked.
            NewFeedModel newFeedModel = new NewFeedModel();
            newFeedModel.setText(feed);
            newFeedModel.setImageName(mCommentImageName);
            newFeedModel.setVideoName(mCommentVideoName);
            postFeed(newFeedModel);
        }
    }

    /**
     * The names must be cleared with the URIs, because an upload only starts while the name is
     * null; a stale name would be sent again for a new pick.
     */
    @Override
    public void clearPickedMedia() {
        Logger.v(TAG, "clearPickedMedia");
        mCommentImageUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
    }

    @Override
    public void openPhotoCamera(Fragment fragment) {
        Logger.v(TAG, "openPhotoCamera");
        mPickerOpenerHelper.openPhotoCamera(fragment);
    }

    @Override
    public void openGalleryPhotoPicker(Fragment fragment) {
        Logger.v(TAG, "openGalleryPhotoPicker");
        mPickerOpenerHelper.openGalleryPhotoPicker(fragment);
    }

    @Override
    public void openVideoCamera(Fragment fragment) {
        Logger.v(TAG, "openVideoCamera");
        mPickerOpenerHelper.openVideoCamera(fragment);
    }

    @Override
    public void openGalleryVideoPicker(Fragment fragment) {
        Logger.v(TAG, "openGalleryVideoPicker");
        mPickerOpenerHelper.openGalleryVideoPicker(fragment);
    }

    /**
     * Sends the finished model; on success the view is told, but picked media and names are left
     * for the caller to clear.
     */
    private void postFeed(NewFeedModel newFeedModel) {
        Logger.v(TAG, "postFeed");
        mPostFeedSubscription = mRequestManager.postFeed(newFeedModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "createPostFeedSubscriber, onSuccess");
                mView.onFeedPostSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createPostFeedSubscriber, onError");
                mView.showErrorMessage(exception, errorId, errorMsg);
            }
        });
    }

    /**
     * The picker helper handles the result and reports the chosen URI through the image or video
     * listener.
     */
    @Override
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        Logger.v(TAG, "onActivityResult");
        mPickerOpenerHelper.onActivityResult(fragment, requestCode, resultCode, data);
    }
}
