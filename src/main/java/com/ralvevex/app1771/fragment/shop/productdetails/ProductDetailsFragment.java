/*
 * Shows one shop product: its photos, title, description, price, stock state, dimensions,
 * sub-products, wish-list state, and share and chat actions. A fragment made from only an id
 * starts empty and fills in when the presenter calls onProductInfoReceived. A fragment made with a
 * model renders it at once; in the store type it also asks the presenter for fresh details. The
 * purchased type shows the stored purchase price, dimension and sub-products read-only, with no
 * cart button and no sub-product category pager. Shared state is the product model plus the
 * mIsProductAvailable and mIsPriceHidden flags, so initProductInfo must run before
 * initAddToCartUi.
 */
package com.ralvevex.app1771.fragment.shop.productdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.adapter.DimensionAdapter;
import com.ralvevex.app1771.adapter.ProductDetailsPhotosAdapter;
import com.ralvevex.app1771.adapter.SubProductCategoryAdapter;
import com.ralvevex.app1771.model.Priceable;
import com.ralvevex.app1771.model.chat.ChatInitialMessage;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.model.chat.ChatServerAttachmentType;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.model.shop.Discountable;
import com.ralvevex.app1771.model.shop.ShopDimensionModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductsCategory;
import com.ralvevex.app1771.model.tool.MyCartManager;
import com.ralvevex.app1771.model.tool.ShareMessageBuilder;
import com.ralvevex.app1771.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.MultiplyClickPreventor;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.ShareHelper;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.CircleIndicator;
import com.ralvevex.app1771.view.ScrollPreventingOffsetListener;

import java.util.List;

public class ProductDetailsFragment extends Fragment implements ProductDetailsContract.View {

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    /**
     * Builds a store-type fragment from only an id, so no model is in the arguments and the screen
     * stays mostly empty until the presenter delivers the product.
     */
    public static ProductDetailsFragment newInstance(int productId) {
        ProductDetailsFragment productFragment =  new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(PRODUCT_ID_EXTRA, productId);
        args.putInt(TYPE_EXTRA, PRODUCT_DETAILS_TYPE);
        productFragment.setArguments(args);
        return productFragment;

    }

    /**
     * Puts the whole model in the arguments, so the product id argument is absent and onCreate
     * falls back to NO_PRODUCT_ID. The type can be any int, but onViewCreated throws for anything
     * other than the two type constants.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel productModel, int type) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_MODEL_EXTRA, productModel);
        args.putInt(TYPE_EXTRA, type);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA";
    private static final String PRODUCT_MODEL_EXTRA = "PRODUCT_MODEL_EXTRA";
    private static final String TYPE_EXTRA = "TYPE_EXTRA";

    /**
     * Sentinel for mProductId when the fragment was built from a model rather than an id.
     */
    private static final int NO_PRODUCT_ID = -1;
    private static final int FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1;

    public static final int PRODUCT_DETAILS_TYPE = 0;
    public static final int PURCHASED_PRODUCT_DETAILS_TYPE = 1;

    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.indicator) CircleIndicator mIndicator;
    @BindView(R.id.indicators_container) FrameLayout mIndicatorsContainer;
    @BindView(R.id.share_button) View mShareButton;
    @BindView(R.id.collapsing_toolbar_content) LinearLayout mCollapsingToolbarContent;
    @BindView(R.id.toolbar) Toolbar mDummyToolbar;
    @BindView(R.id.subproducts_container) ViewPager mSubProductsPager;
    @BindView(R.id.action_button_holder) FrameLayout mActionButtonHolder;
    @BindView(R.id.categories) TabLayout mCategories;
    @BindView(R.id.product_title) TextView mProductTitleView;
    @BindView(R.id.product_price) TextView mProductPriceView;
    @BindView(R.id.old_price) TextView mOldPriceView;
    @BindView(R.id.discount) TextView mDiscountView;
    @BindView(R.id.product_description) TextView mProductDescriptionView;
    @BindView(R.id.chat_button) ImageView mChatButton;
    @BindView(R.id.wish_list_button) ImageView mWishListButton;
    @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
    @BindView(R.id.dimensions_container) View mDimensionsContainer;
    @BindView(R.id.dimensions_spinner) Spinner mDimensionsSpinner;
    @BindView(R.id.sub_products_recycler) RecyclerView mSubProductsRecycler;
    @BindView(R.id.picked_dimension) LinearLayout mPickedDimension;
    @BindView(R.id.picked_dimension_title) TextView mPickedDimensionTitle;
    @BindView(R.id.picked_dimension_price) TextView mPickedDimensionPrice;
    @BindView(R.id.sub_products_title) TextView mSubProductsTitle;

    private MenuController mMenuController;
    private ShopProductModel mProductModel;
    private RecyclerView.Adapter mSubProductsAdapter;
    private ProductDetailsContract.Presenter mPresenter;
    private ShareHelper mShareHelper;
    /**
     * Id used for the product request only when no model was passed in.
     */
    private int mProductId = NO_PRODUCT_ID;
    /**
     * True once a model is held, either from the arguments or from the presenter; it gates every
     * method that reads mProductModel.
     */
    private boolean mIsProductAvailable;
    /**
     * Only one of this and mSubProductsAdapter is normally created, because onProductInfoReceived
     * picks categories or a flat list.
     */
    private SubProductCategoryAdapter mSubProductCategoriesAdapter;
    /**
     * -1 means the type argument has not been read yet; after the first read the value is reused
     * when the view is recreated.
     */
    private int mType = -1;
    /**
     * True when the app settings hide prices or no currency is set; set only in initProductInfo,
     * so a product must be present before initPrice and initAddToCartButton read it.
     */
    private boolean mIsPriceHidden;

    /**
     * Copies the user's picks into the model before it goes to the cart: the spinner's dimension,
     * and the quantities entered in whichever sub-product adapter exists. Adapters are refreshed
     * after fillPickedSubProducts so their rows match the filled values.
     */
    private final View.OnClickListener mOnAddToCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "mOnAddToCartListener onClick");

            if (dimensionsExists()) {
                mProductModel.setPickedDimension(selectedDimension());
            }

            if (mSubProductsAdapter != null) {
                mProductModel.fillPickedSubProducts();
                mSubProductsAdapter.notifyDataSetChanged();
            }

            if (mSubProductCategoriesAdapter != null) {
                mProductModel.fillPickedSubProducts();
                mSubProductCategoriesAdapter.notifyDataSetChanged();
            }

            MyCartManager.onProductAddedToCart(mMenuController,
                    mProductModel);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must provide MenuController; currency, settings, cart, template, brand
        // colour and navigation all come from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A model the instance already holds is kept; otherwise it is taken from the arguments,
        // which gives null for the id-only factory.
        if (mProductModel == null) {
            mProductModel = (ShopProductModel) args.getSerializable(PRODUCT_MODEL_EXTRA);
        }
        mProductId = args.getInt(PRODUCT_ID_EXTRA, NO_PRODUCT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_details,
                container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created per view and released in onDestroyView.
        mPresenter = new ProductDetailsPresenter(this, mMenuController);
        // Posted so the slide-in animation starts after the first layout pass; isAdded skips it if
        // the fragment was detached before the runnable ran.
        mSubProductsPager.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
                    mSubProductsPager.startAnimation(animation);
                }
            }
        });
        if (mType == -1) {
            mType = getArguments().getInt(TYPE_EXTRA);
        }
        // Tints the chat icon with the same fixed colour used for unselected category tabs.
        ColorFilterHelper.colorifyDrawable(mChatButton.getDrawable(), Color.parseColor("#999999"));
        // With no model yet, the share button is hidden because sharing needs the product's name,
        // picture and price.
        mIsProductAvailable = mProductModel != null;
        if (!mIsProductAvailable) {
            mShareButton.setVisibility(View.GONE);
        }
        initProductInfo();
        switch (mType) {
            case PRODUCT_DETAILS_TYPE: {
                initAddToCartUi();
                // With a model from the arguments its own id is requested again; otherwise the id
                // argument is used, which is -1 if neither was supplied.
                int productId = mIsProductAvailable ? mProductModel.id() : mProductId;
                mPresenter.requestProductInfo(productId);
                break;
            }
            // Purchased products get no presenter request, so the wish-list button and cart UI are
            // never set up in this branch.
            case PURCHASED_PRODUCT_DETAILS_TYPE: {
                initPurchasedDimension();
                initPurchasedSubProducts();
                hideSubProductCategoriesPager();
                break;
            }
            default:
                throw new IllegalStateException("mType " + mType + " is wrong");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Cancels any share task still running so it does not outlive the visible screen.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Assumes onViewCreated ran, since that is where mPresenter is assigned.
        mPresenter.onDestroyView();
    }

    /**
     * Does nothing until a product is present; onProductInfoReceived calls it again once one
     * arrives from the presenter.
     */
    private void initProductInfo() {
        Logger.v(TAG, "initProductInfo " + mProductModel + ", mIsProductAvailable " + mIsProductAvailable);
        if (mIsProductAvailable) {
            mProductTitleView.setText(mProductModel.name());
            mProductDescriptionView.setText(mProductModel.description());
            initProductPhotosViewPager();
            mIsPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || !isCurrencyAvailable();
            getActivity().setTitle(mProductModel.name());
            initPrice();
        }
    }

    private boolean isCurrencyAvailable() {
        return mMenuController.getCurrency() != null;
    }

    /**
     * Must run after initProductInfo: initAddToCartButton reads mIsPriceHidden, which that method
     * sets.
     */
    private void initAddToCartUi() {
        Logger.v(TAG, "initAddToCartUi " + mIsProductAvailable);
        if (mIsProductAvailable) {
            initOutOfStock();
            initDimensions();
            initAddToCartButton();
        }
    }

    /**
     * The purchased type always shows the stored purchase price. The store type shows the product
     * price only when prices are allowed and the product has no selectable dimensions; with
     * dimensions the single price view is hidden.
     */
    private void initPrice() {
        if (mType == PURCHASED_PRODUCT_DETAILS_TYPE) {
            mProductPriceView.setText(formatPurchasePrice());
        } else {
            if (!mIsPriceHidden && !dimensionsExists()) {
                mProductPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), (Discountable) mProductModel));
                // For a discounted product the discounted price goes in the main view, the
                // undiscounted price is struck through beside it, and the discount is shown as a
                // percentage, so 15 becomes "15%".
                if (mProductModel.isDiscount()) {
                    mOldPriceView.setVisibility(View.VISIBLE);
                    mOldPriceView.setPaintFlags(mOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mOldPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), (Priceable) mProductModel));
                    mDiscountView.setVisibility(View.VISIBLE);
                    mDiscountView.setText(mProductModel.discount() + "%");
                }
            } else {
                mProductPriceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives the price text for chat and share messages, choosing the purchase price, then the
     * spinner's chosen dimension, then the product's discounted price, in that order.
     */
    private String currentFormattedPrice() {
        String formattedPrice;
        if (mType == PURCHASED_PRODUCT_DETAILS_TYPE) {
            formattedPrice = formatPurchasePrice();
        } else if (dimensionsExists()) {
            formattedPrice = PriceFormatter.format(mMenuController.getCurrency(),
                    selectedDimension());
        } else {
            formattedPrice = PriceFormatter.format(mMenuController.getCurrency(),
                    (Discountable) mProductModel);
        }
        return formattedPrice;
    }

    @Nullable
    private ShopDimensionModel selectedDimension() {
        List<ShopDimensionModel> dimensions = null;
        if (mProductModel != null) {
            dimensions = mProductModel.dimensions();
        }
        return dimensions == null || dimensions.isEmpty() ? null :
                dimensions.get(mDimensionsSpinner.getSelectedItemPosition());
    }

    private String formatPurchasePrice() {
        // Joins the stored symbol and amount with no space, so a symbol "$" and a price 12 give
        // "$12".
        return mProductModel.purchasedCurrencySymbol() + mProductModel.purchasedPrice();
    }

    /**
     * A product counts as out of stock when its own flag says so or when the cart manager refuses
     * to add it.
     */
    private boolean isOutOfStock() {
        return !mMenuController.getMyCartManager().canProductBeAdded(mProductModel)
                || mProductModel.isOutOfStock();
    }

    private void initOutOfStock() {
        mOutOfStockHolder.setVisibility(isOutOfStock() ? View.VISIBLE : View.GONE);
    }

    private void initAddToCartButton() {
        if (mIsPriceHidden || isOutOfStock()) {
            mActionButtonHolder.setVisibility(View.GONE);
        } else {
            View button = mMenuController.getTemplate().createAddToCartButton(getContext(), mActionButtonHolder,
                    mMenuController.getBrandColor());
            button.setOnClickListener(mOnAddToCartListener);
            mActionButtonHolder.addView(button);
        }
    }

    private boolean dimensionsExists() {
        // Out-of-stock products are treated as having no dimensions, so no spinner appears and
        // initPrice falls back to the plain product price.
        return mProductModel.dimensions() != null && !mProductModel.dimensions().isEmpty() && !isOutOfStock();
    }

    private boolean subProductsExists() {
        return mProductModel.subProducts() != null && !mProductModel.subProducts().isEmpty();
    }

    private boolean subProductCategoriesExists() {
        return mProductModel.subProductCategories() != null && !mProductModel.subProductCategories().isEmpty();
    }

    private void initPurchasedDimension() {
        Logger.v(TAG, "initPurchasedDimension");
        String dimensionName = mProductModel.purchasedDimensionName();
        // The picked-dimension row stays hidden when the purchase recorded no dimension name.
        if (!Utils.isEmpty(dimensionName)) {
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(dimensionName);
        }
    }

    private void initDimensions() {
        Logger.v(TAG, "initDimensions");
        if (dimensionsExists()) {
            mDimensionsContainer.setVisibility(View.VISIBLE);
            ArrayAdapter<ShopDimensionModel> adapter = new DimensionAdapter(getContext(), R.layout.item_dimension,
                    mProductModel.dimensions(), mMenuController);
            mDimensionsSpinner.setAdapter(adapter);
            // Selects the first dimension so selectedDimension always maps to an item once the
            // spinner is shown.
            mDimensionsSpinner.setSelection(0);
        }
    }

    private void initPurchasedSubProducts() {
        Logger.v(TAG, "initPurchasedSubProducts");
        List<ShopSubProductModel> purchasedSubProducts = mProductModel.subProducts();
        if (purchasedSubProducts != null && !purchasedSubProducts.isEmpty()) {
            // Purchased sub-products are shown read-only: quantities cannot be edited and the
            // adapter is told this is a purchase.
            initSubProductsAdapter(purchasedSubProducts, false, true);
        }
    }

    private void initSubProductsAdapter(List<ShopSubProductModel> subProducts, boolean canEditQuantities, boolean isPurchase) {
        mSubProductsTitle.setVisibility(View.VISIBLE);
        mSubProductsRecycler.setVisibility(View.VISIBLE);
        // The recycler is given a linear layout manager and a SubProductAdapter built from the
        // current model. The two null arguments are passed as they stand.
        mSubProductsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSubProductsRecycler.setLayoutManager(layoutManager);
        mSubProductsAdapter = new SubProductAdapter(mProductModel, subProducts, mMenuController,
                null, null, canEditQuantities, isPurchase);
        mSubProductsRecycler.setAdapter(mSubProductsAdapter);
    }

    private void initSubProductCategoriesAdapter(List<ShopSubProductsCategory> subProductCategories, boolean canEditQuantities) {
        // Child fragment manager is used because the category pages are nested inside this
        // fragment. The tab layout is wired to the pager after the adapter is set, so it can
        // create one tab per category.
        mSubProductCategoriesAdapter = new SubProductCategoryAdapter(mProductModel, canEditQuantities,
                getChildFragmentManager());
        mSubProductCategoriesAdapter.setSubProductCategories(subProductCategories);
        mSubProductsPager.setAdapter(mSubProductCategoriesAdapter);
        mSubProductsPager.setCurrentItem(0);
        mCategories.setupWithViewPager(mSubProductsPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The share helper handles one permission result and is then dropped, so a later result
        // with no share in progress is ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    private void hideSubProductCategoriesPager() {
        // Used when there is no category pager to show. The app bar gets a
        // ScrollPreventingOffsetListener, and the bottom margin of the collapsing content is
        // cleared. requestLayout is needed because the margin is changed on the existing
        // LayoutParams object, which does not trigger a layout by itself.
        mAppBarLayout.addOnOffsetChangedListener(new ScrollPreventingOffsetListener());
        ((CollapsingToolbarLayout.LayoutParams) mCollapsingToolbarContent.getLayoutParams()).bottomMargin = 0;
        mCollapsingToolbarContent.requestLayout();
        mCategories.setVisibility(View.GONE);
        mDummyToolbar.setVisibility(View.GONE);
        mSubProductsPager.setVisibility(View.GONE);
    }

    private void initProductPhotosViewPager() {
        Logger.v(TAG, "initProductPhotosViewPager");
        List<GeekFile> files = mProductModel.files();
        // A non-null but empty photo list gets one blank GeekFile, so the pager still has one
        // page; this adds to the list returned by files(). A null list is passed to the adapter
        // unchanged.
        if (null != files && files.isEmpty()) {
            files.add(new GeekFile());
        }
        ProductDetailsPhotosAdapter productPhotosAdapter = new ProductDetailsPhotosAdapter(files, this,
                mMenuController);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(productPhotosAdapter);
        productPhotosAdapter.showPlayButtonAnimation();
        slideInIndicator();
        GradientDrawable selectedIndicatorDrawable =
                (GradientDrawable) getResources().getDrawable(R.drawable.indicator_white_radius);
        selectedIndicatorDrawable.setColor(mMenuController.getBrandColor());
        mIndicator.setSelectedIndicatorDrawable(selectedIndicatorDrawable);
        mIndicator.setViewPager(mViewPager);
    }

    private void slideInIndicator() {
        // Posted so getHeight returns the measured height. The container starts its own height
        // plus 100 pixels below its place, becomes visible, and slides up to 0 over 300 ms.
        mIndicatorsContainer.post(new Runnable() {
            @Override
            public void run() {
                mIndicatorsContainer.setTranslationY(mIndicatorsContainer.getHeight() + 100);
                mIndicatorsContainer.setVisibility(View.VISIBLE);
                mIndicatorsContainer.animate()
                        .translationY(0)
                        .setDuration(300);
            }
        });
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @OnClick(R.id.chat_button)
    public void onChatClicked() {
        if (mProductModel != null) {
            String productTitle = mProductModel.name();
            String productInfo = productTitle + " " + currentFormattedPrice() +
                    System.getProperty("line.separator") + mProductModel.description();
            ChatInitialMessage initialMessage = new ChatInitialMessage();
            initialMessage.setBody(productInfo);
            GeekFile firstFile = mProductModel.firstFile();
            if (firstFile != null) {
                // 0 is an image file, 1 is a video file
                switch (firstFile.type()) {
                    case GeekFile.IMAGE_TYPE: {
                        ChatServerAttachment imageAttachment = new ChatServerAttachment();
                        imageAttachment.setType(ChatServerAttachmentType.IMAGE);
                        imageAttachment.setFileName(firstFile.imageName());
                        imageAttachment.setDisplayName(productTitle + ".jpg");
                        initialMessage.setAttachment(imageAttachment);
                        break;
                    }
                    case GeekFile.VIDEO_TYPE: {
                        ChatServerAttachment videoAttachment = new ChatServerAttachment();
                        videoAttachment.setType(ChatServerAttachmentType.VIDEO);
                        videoAttachment.setDisplayName(productTitle + ".mp4");
                        videoAttachment.setThumbnail(firstFile.imageName());
                        videoAttachment.setFileName(firstFile.videoName());
                        initialMessage.setAttachment(videoAttachment);
                        break;
                    }
                }
            }
            mMenuController.getNavigationController().goAdminChatRoom(initialMessage);
        }
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // Guards against repeated taps starting several shares at once.
        MultiplyClickPreventor.prevent(mShareButton);
        String shareMessage = ShareMessageBuilder.createShareProductMessage(getContext(), mMenuController.appConfigStorage().appSettings().shareUrl(),
                mProductModel, currentFormattedPrice());
        // The helper is stored in a field so onPause can cancel its task and
        // onRequestPermissionsResult can resume it after a permission prompt.
        mShareHelper = new ShareHelper(this, shareMessage, mProductModel.productPicture(), null, null, mMenuController.appConfigStorage().appBrand());
        mShareHelper.share();
    }

    @OnClick(R.id.wish_list_button)
    public void onWishListClicked() {
        // Updates the button at once, then asks the presenter to add or remove. The request is
        // chosen from the state read before the toggle: a wished product is removed, otherwise it
        // is added.
        Logger.v(TAG, "onWishListClicked");
        boolean isWished = mProductModel.isWished();
        toggleWishListButton();
        if (isWished) {
            mPresenter.requestRemoveFromWishList(mProductModel.id());
        } else {
            mPresenter.requestAddToWishList(mProductModel.id());
        }
    }

    @Override
    public void showErrorToast(Integer errorId, String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void toggleWishListButton() {
        Logger.v(TAG, "toggleWishListButton");
        mProductModel.setIsWished(!mProductModel.isWished());
        setWishButton(mProductModel.isWished());
    }

    @Override
    public void onProductInfoReceived(ShopProductModel product) {
        mProductModel = product;
        onProductInfoReceived();
        if (!mIsProductAvailable) {
            mIsProductAvailable = true;
            mShareButton.setVisibility(View.VISIBLE);
            initProductInfo();
            initAddToCartUi();
        }
    }

    private void onProductInfoReceived() {
        Logger.v(TAG, "onProductInfoReceived");
        mWishListButton.setVisibility(View.VISIBLE);
        setWishButton(mProductModel.isWished());
        // Category tabs take precedence over a flat list. The pager is hidden only when there are
        // no categories, and then a flat sub-product list is shown if any exist. Sub-products can
        // be edited only while the product is in stock.
        if (subProductCategoriesExists()) {
            customizeTabLayout(mCategories, mMenuController.getBrandColor());
            initSubProductCategoriesAdapter(mProductModel.subProductCategories(), !isOutOfStock());
        } else {
            hideSubProductCategoriesPager();
            if (subProductsExists()) {
                initSubProductsAdapter(mProductModel.subProducts(), !isOutOfStock(), false);
            }
        }
    }

    private void setWishButton(boolean isWished) {
        mWishListButton.setImageResource(isWished ? R.drawable.ic_wishlist_pressed :
                R.drawable.ic_wishlist);
    }

    @Override
    public void onPhotoClicked(ImageView sharedImage, int position) {
        Logger.v(TAG, "onPhotoClicked, position " + position);
        // Opens the gallery at the tapped position with the tapped image as the shared view; its
        // result comes back to onActivityResult under the same request code.
        FullscreenImageGalleryActivity.show(this, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                sharedImage, mProductModel.files(), position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            // Moves the photo pager to the page the user last viewed in the gallery, or to the
            // first page if no position was returned.
            final int currentPosition = data.getIntExtra("POSITION_EXTRA", 0);
            mViewPager.setCurrentItem(currentPosition);
        }
    }

    private static void customizeTabLayout(TabLayout tabLayout, int color) {
        // The tab indicator uses the given colour, and tab text switches between two fixed colours
        // for the unselected and selected states.
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(Color.parseColor("#999999"),
                Color.parseColor("#6B6B6B"));
    }
}
