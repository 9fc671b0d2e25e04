/*
 * Runs the splash start-up sequence: it requests storage and location permissions, fetches the app
 * configuration, checks and stores it, then downloads the brand image and the watermark if they
 * are missing before asking the view to open the menu. The permission outcome only decides whether
 * the location service starts, because the config request follows either way. The downloads are
 * chained: each saved file leads back into attemptImageDownloading, which checks the image first
 * and the watermark second. Both server calls keep their Subscription so that onDestroy can cancel
 * them.
 */
package com.ralvevex.app1771.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.model.settings.AppConfig;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.model.template.TemplateFactory;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

class SplashPresenter implements SplashContract.Presenter {
    private static final String TAG = SplashPresenter.class.getSimpleName();

    /**
     * If the permissions are granted, the location service starts; WRITE_EXTERNAL_STORAGE is
     * checked again on its own in downloadImage before any image is fetched.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private final SplashContract.View mView;
    private final RequestManager mRequestManager;
    private final AppConfigStorage mAppConfigStorage;
    private final Context mContext;

    /**
     * Holds the latest request only; each new request overwrites the field, so onDestroy cancels
     * just the most recent one.
     */
    private Subscription mAppConfigSubscription;
    private Subscription mImageDownloaderSubscriber;
    /**
     * Replaced on every attemptRequestAppConfig, so permission results are routed to the most
     * recent helper.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * The activity serves as the context, the view and the source of the request manager and the
     * config storage.
     */
    SplashPresenter(SplashActivity activity) {
        mContext = activity;
        mView = activity;
        mRequestManager = activity.getRequestManager();
        mAppConfigStorage = activity.appConfigStorage();
    }

    @Override
    public void onDestroy() {
        Logger.v(TAG, "onDestroy");
        if (mAppConfigSubscription != null && !mAppConfigSubscription.isUnsubscribed()) {
            mAppConfigSubscription.unsubscribe();
        }
        if (mImageDownloaderSubscriber != null && !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
    }

    @Override
    public void attemptRequestAppConfig(Activity activity) {
        Logger.v(TAG, "attemptRequestAppConfig");

        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                Logger.v(TAG, "onPermissionGranted");
                mView.startUserLocationService();
                requestAppConfig();
            }
        };

        OnPermissionDeniedListener onPermissionDeniedListener = new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                Logger.v(TAG, "onPermissionDenied");
                requestAppConfig();
            }
        };

        mPermissionHelper = new PermissionHelper(
                REQUIRED_PERMISSIONS, onPermissionGrantedListener, onPermissionDeniedListener
        );
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // Null if a permission result arrives before any attemptRequestAppConfig call.
        if (mPermissionHelper != null)
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    private void requestAppConfig() {
        Logger.v(TAG, "requestAppConfig");
        mAppConfigSubscription = mRequestManager.getAppConfig(new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig response) {
                Logger.v(TAG, "requestAppConfig, onSuccess, " + response);
                onAppConfigReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestAppConfig, onError");
                // A failed config request stops the spinner and shows the error but does not
                // navigate, so the user stays on the splash screen and can pull to retry.
                mView.cancelRefreshing();
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

    private void onAppConfigReceived(AppConfig appConfig) {
        Logger.v(TAG, "onAppConfigReceived");
        mView.cancelRefreshing();

        // The template's font is applied before the checks below, so it is set even for a config
        // that is then rejected.
        AbstractTemplate appBrandTemplate = TemplateFactory.create(appConfig.brand().templateType());
        String fontName = appBrandTemplate.getFontName();
        mView.setDefaultFont(fontName);

        // The checks run in this order, and the first failure shows its toast only: the config is
        // not stored and no navigation follows, so a refresh is the way forward.
        if (!appConfig.isNavigationItemsValid()) {
            mView.showToast("Navigation settings are wrong");
        } else if (!appConfig.isBrandValid()) {
            mView.showToast("The application brand wasn't set up");
        } else if (!appConfig.isSettingsValid()) {
            mView.showToast("The application settings is invalid");
        } else {
            // The config is stored first because attemptImageDownloading reads the brand from
            // storage, not from this parameter.
            mAppConfigStorage.store(appConfig);
            attemptImageDownloading();
        }
    }

    private void attemptImageDownloading() {
        Logger.v(TAG, "attemptImageDownloading");
        AppBrand appBrand = mAppConfigStorage.appBrand();
        // With both files missing, the first pass downloads the image, the second downloads the
        // watermark, and the third opens the menu.
        if (isLocalImageNotExist(appBrand.imageName(), appBrand.localImagePath(mContext))) {
            String imageName = appBrand.imageName();
            downloadImage(imageName);
        }
        else if (isLocalImageNotExist(appBrand.watermark(), appBrand.localWatermark(mContext))) {
            String imageName = appBrand.watermark();
            downloadImage(imageName);
        }
        else {
            mView.startMenuActivity();
        }
    }

    private boolean isLocalImageNotExist(String imageName, String localPath) {
        // Returns true only when a name is given, localPath is non-empty and no file exists there;
        // an empty name or path counts as nothing to download.
        boolean exist = false;
        if (!Utils.isEmpty(imageName)) {
            File imageFile = new File(localPath);
            exist = !Utils.isEmpty(localPath) && !imageFile.exists();
        }
        return exist;
    }

    private void downloadImage(final String imageName) {
        Logger.v(TAG, "downloadImage");
        boolean isStoragePermissionGranted = PermissionHelper.isPermissionGranted(
                mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the storage permission the file cannot be saved, so the menu opens without the
        // image.
        if (isStoragePermissionGranted)
            requestImageDownloading(imageName);
        else
            mView.startMenuActivity();
    }

    private void requestImageDownloading(final String imageName) {
        Logger.v(TAG, "requestImageDownloading");
        Integer progressColor = mAppConfigStorage.appBrand().parsedColor();
        // parsedColor may be null, and gray is used then.
        mView.showProgress(progressColor != null ? progressColor : Color.GRAY);
        mImageDownloaderSubscriber = mRequestManager.downloadImage(imageName,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Logger.v(TAG, "createImageDownloaderSubscriber, onSuccess");
                        mView.cancelRefreshing();
                        String writtenToDisk = Utils.writeResponseBodyToDisk(mContext, imageName, response);
                        Logger.v(TAG, "createImageDownloaderSubscriber, writtenToDisk: " + writtenToDisk);
                        // An image that could not be saved still lets the user into the menu.
                        if (writtenToDisk == null) {
                            mView.startMenuActivity();
                            return;
                        }
                        // After a successful save the checks start again from the top, so the
                        // watermark is fetched next or the menu opens.
                        attemptImageDownloading();
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "createImageDownloaderSubscriber, onError");
                        mView.cancelRefreshing();
                        mView.showErrorToast(errorId, errorMsg);
                        // Unlike a config failure, a failed download still lets the user into the
                        // menu after the error toast.
                        mView.startMenuActivity();
                    }
                });
    }
}
