/*
 * A full-height scroll view that shows a circular spinner while brand data is pending and then
 * reveals a brand area. init inflates brand_placeholder_layout and caches its child views. Callers
 * tint the spinner, set a logo from a file or drawable and set the caption text. showBrand then
 * hides the spinner and reveals the brand info and placeholder image.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.network.ImageDownloader;
import com.ralvevex.app1771.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();

    private LinearLayout mBrandInfo;
    private FrameLayout mContainer;
    private CircularProgressView mProgressBar;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        // Lets the inflated content stretch to the scroll view's height when it is shorter than
        // the viewport.
        setFillViewport(true);
        View holder = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mContainer = (FrameLayout) holder.findViewById(R.id.container);
        mProgressBar = (CircularProgressView) holder.findViewById(R.id.progress_bar);
        mBrandInfo = (LinearLayout) holder.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) holder.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) holder.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) holder.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    /**
     * Loading is handed to the downloader, together with the white placeholder drawable id and the
     * logo view as the target.
     */
    public void setLogoFile(File logoFile, ImageDownloader downloader) {
        downloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int drawableId) {
        mBrandLogo.setImageResource(drawableId);
    }

    /**
     * textId is a string resource id, because TextView.setText(int) looks the text up in
     * resources.
     */
    public void setText(int textId) {
        mBrandHolderText.setText(textId);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden spinner frees its space in the layout.
     */
    public void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible? VISIBLE : GONE);
    }

    /**
     * Switches from the loading look to the loaded look. Nothing in this class hides the brand
     * info or placeholder again afterwards.
     */
    public void showBrand() {
        Logger.v(TAG, "showBrand");
        setProgressVisible(false);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }

}
