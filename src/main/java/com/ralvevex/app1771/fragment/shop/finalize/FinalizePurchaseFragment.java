/*
 * Runs the checkout screen that sums the cart, picks delivery or store pickup, applies a coupon
 * and hands the order on to the next step. The cart list comes in through the fragment arguments,
 * is shown in a list, and is summed by calcTotalPrice each time initPrice refreshes the three
 * price views. The selected delivery provider fills the shipping fields, and the coupon percentage
 * in mDiscount lowers the final figure. Coupon lookups go through the presenter, which reports
 * back through the two onRequestCouponDiscount callbacks. onAddPaymentInfoClicked collects the
 * address, provider and coupon into a request builder and passes it to the navigation controller.
 */
package com.ralvevex.app1771.fragment.shop.finalize;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.account.AccountAddress;
import com.ralvevex.app1771.model.settings.AppSettings;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.settings.DeliveryProvider;
import com.ralvevex.app1771.model.shop.DiscountAmount;
import com.ralvevex.app1771.model.shop.PurchaseDelivery;
import com.ralvevex.app1771.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.shop.PurchasedProductAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.recycler.holder.shop.PurchasedProductViewHolder;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app1771.util.stylefactory.RadioButtonStyleFactory;
import com.ralvevex.app1771.view.AddressContainer;

import java.io.Serializable;
import java.util.List;

public class FinalizePurchaseFragment extends Fragment implements FinalizePurchaseContract.View {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.shipping_price)
    TextView mShippingPriceView;
    @BindView(R.id.subtotal_old_price)
    TextView mSubTotalOldPriceView;
    @BindView(R.id.subtotal_price)
    TextView mSubTotalPriceView;
    @BindView(R.id.coupon_edit)
    EditText mCouponEdit;
    @BindView(R.id.coupon_apply)
    ImageView mCouponApplyView;
    @BindView(R.id.delivery_options_container)
    View mDeliveryOptionsContainer;
    @BindView(R.id.delivery_providers)
    Spinner mDeliveryProvidersSpinner;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.purchase_products_recycler)
    RecyclerView mPurchaseProductsRecycler;
    @BindView(R.id.radio_delivery)
    AppCompatRadioButton mDeliveryRadio;
    @BindView(R.id.radio_pick_from_store)
    AppCompatRadioButton mPickFromStoreRadio;
    @BindView(R.id.add_payment_info)
    TextView mAddPaymentButton;

    /**
     * Host activity cast in onAttach; supplies currency, brand color, settings, account data,
     * requests and navigation, so it must be set before onViewCreated runs.
     */
    private MenuController mMenuController;
    private FinalizePurchaseContract.Presenter mPresenter;

    /**
     * Set once from the arguments and kept for later view re-creations, because onViewCreated only
     * reads the bundle while this is null.
     */
    private List<ShopProductModel> mCart;

    /**
     * Free-shipping rule copied from the selected provider by initShippingPrice; when enabled,
     * initPrice drops shipping to zero once the item total reaches mMinPriceForFreeShipping.
     */
    private boolean mIsMinimumPriceEnabled = false;
    private double mMinPriceForFreeShipping = 0d;
    /**
     * Shipping price of the selected provider in the current currency, shown whenever delivery
     * rather than pickup is active.
     */
    private double mShippingPrice = 0d;
    /**
     * Coupon discount as a percentage of the item total; zero means no coupon is applied. The
     * value outlives the view, so onViewCreated restores the matching coupon button style.
     */
    private int mDiscount = 0;

    /**
     * The cast needs a Serializable List implementation; otherwise it throws ClassCastException
     * here rather than when the bundle is saved.
     */
    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment fragment = new FinalizePurchaseFragment();

        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can hide the activity menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Only the first view creation reads the arguments, so the same list instance is shared
        // with the adapter and the price sums.
        if (mCart == null) {
            mCart = (List<ShopProductModel>)getArguments().getSerializable(CART_EXTRA);
        }

        // A fresh presenter is made for each view; onDestroyView cancels its pending coupon
        // request.
        mPresenter = new FinalizePurchasePresenter(this, mMenuController);

        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(layoutManager);
        RecyclerView.Adapter<PurchasedProductViewHolder> adapter = new PurchasedProductAdapter(mCart, mMenuController);
        mPurchaseProductsRecycler.setAdapter(adapter);

        mAddPaymentButton.setBackground(ButtonStyleFactory.borderedButtonBg(getResources(), mMenuController.getBrandColor()));
        mAddPaymentButton.setTextColor(mMenuController.getBrandColor());
        mSubTotalPriceView.setTextColor(mMenuController.getBrandColor());
        mDeliveryRadio.setSupportButtonTintList(RadioButtonStyleFactory.getColorful(mMenuController.getBrandColor()));
        mPickFromStoreRadio.setSupportButtonTintList(RadioButtonStyleFactory.getColorful(mMenuController.getBrandColor()));

        // Delivery options come first so the shipping fields are filled before the pickup and
        // delivery settings below change the radios.
        initDeliveryOptions();
        initAddressContainer();
        if (mDiscount != 0) {
            setCouponApplyCancelStyle();
        } else {
            setCouponApplyDoneStyle();
        }

        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        // If store pickup is off, delivery is forced. The delivery check below runs afterwards, so
        // when both options are off, pickup stays checked and delivery is hidden.
        if (!appSettings.isPickFromStoreAvailable()) {
            mPickFromStoreRadio.setVisibility(View.GONE);
            mDeliveryRadio.setChecked(true);
        }

        if (!appSettings.isDeliveryPaymentAvailable()) {
            mDeliveryRadio.setVisibility(View.GONE);
            mPickFromStoreRadio.setChecked(true);
            setDeliveryVisibility(false);
        }
    }

    /**
     * Builds one spinner label per provider, such as "<formatted price>, <name>", in the same
     * order as deliveryProviders(). That order matters because onAddPaymentInfoClicked maps the
     * spinner position back into the same list. Index 0 is read directly, so this relies on at
     * least one provider existing.
     */
    private void initDeliveryOptions() {
        Logger.v(TAG, "initDeliveryOptions");
        int currencyId = mMenuController.getCurrency().id();
        final List<DeliveryProvider> providers = mMenuController.appConfigStorage().deliveryProviders();

        Logger.v(TAG, "initDeliveryOptions, providers " + providers);

        String[] providersStrings = new String[providers.size()];
        for (int i = 0; i < providersStrings.length; i++) {
            DeliveryProvider provider = providers.get(i);
            double shippingPrice = provider.shippingPrice(currencyId);
            providersStrings[i] = PriceFormatter.format(mMenuController.getCurrency(), shippingPrice)
                    + ", " + provider.name();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, providersStrings);

        mDeliveryProvidersSpinner.setAdapter(adapter);
        mDeliveryProvidersSpinner.setSelection(0);
        // The listener is attached only after this line, so the first provider's price is applied
        // here directly.
        initShippingPrice(providers.get(0));
        mDeliveryProvidersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.v(TAG, "initShipmentPrice, onItemSelected " + i);
                initShippingPrice(providers.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Copies the provider's free-shipping rule and prices for the current currency id into the
     * fields, then redraws the prices. It always passes the delivery shipping price, even when
     * pickup is checked.
     */
    private void initShippingPrice(DeliveryProvider provider) {
        int currencyId = mMenuController.getCurrency().id();
        mIsMinimumPriceEnabled = provider.isMinimumPriceEnabled();
        mMinPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId);
        mShippingPrice = provider.shippingPrice(currencyId);
        initPrice(mShippingPrice);
    }

    /**
     * Prefills the address fields from the stored account, if there is one; otherwise the fields
     * stay as the layout set them.
     */
    private void initAddressContainer() {
        if (mMenuController.getAccountManager().isAccountExist()) {
            AccountAddress address = mMenuController.getAccountManager().restoreAccount().address();
            mAddressContainer.setAddress(address.address());
            mAddressContainer.setCity(address.city());
            mAddressContainer.setCountry(address.country());
            mAddressContainer.setZipCode(address.zipCode());
        }
    }

    /**
     * Shows three figures. The item total is the cart sum. Shipping is the given price, or zero
     * under the free-shipping rule. The final figure is the total plus shipping, minus mDiscount
     * percent of the item total only. Example: items 40, shipping 10, free from 50: shipping stays
     * 10 and the sum is 50; with a 10 percent coupon, diff is 40/100*10 = 4, so 46 is shown. With
     * items 80 instead, shipping is 0 and the coupon gives 80 - 8 = 72.
     */
    private void initPrice(double shippingPrice) {
        Logger.v(TAG, "initPrice, shippingPrice " + shippingPrice
                + ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
        double totalPrice = calcTotalPrice();
        Currency currency = mMenuController.getCurrency();
        mTotalPriceView.setText(PriceFormatter.format(currency, totalPrice));

        // The threshold is compared with the item total alone, excluding shipping.
        if (mIsMinimumPriceEnabled && totalPrice >= mMinPriceForFreeShipping) {
            shippingPrice = 0.0d;
        }
        
        mShippingPriceView.setText(PriceFormatter.format(currency, shippingPrice));

        double subTotalPrice = (totalPrice + shippingPrice);
        String subTotalStr = PriceFormatter.format(currency, subTotalPrice);

        // With a coupon, the undiscounted sum stays visible with a strike-through in the old-price
        // view.
        if (mDiscount != 0) {
            mSubTotalOldPriceView.setVisibility(View.VISIBLE);
            mSubTotalOldPriceView.setPaintFlags(mSubTotalOldPriceView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            mSubTotalOldPriceView.setText(subTotalStr);

            double diff = (float)totalPrice / 100 * (float)mDiscount;
            mSubTotalPriceView.setText(PriceFormatter.format(currency, subTotalPrice - diff));
        } else {
            mSubTotalOldPriceView.setVisibility(View.GONE);
            mSubTotalPriceView.setText(subTotalStr);
        }
    }

    /**
     * Sums each product's totalPrice for the current currency id; an empty cart gives 0.
     */
    private double calcTotalPrice() {
        double totalPrice = 0.0d;
        for (ShopProductModel item : mCart) {
            totalPrice += item.totalPrice(mMenuController.getCurrency().id());
        }
        return totalPrice;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Prices are refreshed on every resume, using zero shipping when pickup is checked, so
        // they match the current radio state and currency.
        initPrice(mPickFromStoreRadio.isChecked() ? 0.0 : mShippingPrice);
        if (!mDeliveryRadio.isChecked()) {
            setDeliveryVisibility(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Address fields are checked only for delivery; pickup always passes.
     */
    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        return mDeliveryRadio.isChecked() ? mAddressContainer.areInputsValid() : true;
    }

    /**
     * The button toggles between two states. An enabled coupon field means no coupon is active, so
     * a click sends the trimmed text for lookup. A blank entry shows an error toast and sends no
     * request. A disabled field means a coupon is applied, so a click removes it, clears the text
     * and redraws the prices without a discount.
     */
    @OnClick(R.id.coupon_apply)
    public void onCouponApplyClicked() {
        if (mCouponEdit.isEnabled()) {
            String couponText = mCouponEdit.getText().toString().trim();
            if (Utils.isEmpty(couponText)) {
                Toast.makeText(getContext(), R.string.ERROR_COUPON_CODE_IS_INVALID, Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.requestCouponDiscount(couponText);
            }
        } else {
            setCouponApplyDoneStyle();
            mCouponEdit.getText().clear();
            mDiscount = 0;
            initPrice(mPickFromStoreRadio.isChecked() ? 0.0 : mShippingPrice);
        }
    }

    /**
     * State for "no coupon applied": the field can be edited and the button uses the brand color.
     * The cast requires the button background to be a GradientDrawable.
     */
    private void setCouponApplyDoneStyle() {
        mCouponEdit.setEnabled(true);
        mCouponApplyView.setImageResource(R.drawable.ic_success);

        GradientDrawable applyCouponDrawable = (GradientDrawable)mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(mMenuController.getBrandColor());
    }

    /**
     * State for "coupon applied": the field is locked and the button is grey, so the next click
     * cancels the coupon.
     */
    private void setCouponApplyCancelStyle() {
        mCouponEdit.setEnabled(false);
        mCouponApplyView.setImageResource(R.drawable.ic_error);

        GradientDrawable applyCouponDrawable = (GradientDrawable)mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(Color.parseColor("#bababa"));
    }

    @OnClick(R.id.add_payment_info)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        // Delivery type 0 means delivery with the entered address; 1 means store pickup and
        // carries no address.
        if (areInputsValid()) {
            PurchaseDelivery delivery = new PurchaseDelivery();

            boolean isDelivery = mDeliveryRadio.isChecked();
            delivery.setDeliveryType(isDelivery ? 0 : 1);
            if (isDelivery) {
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                delivery.setAddress(address);
            }
            // The spinner position indexes the same provider list the labels were built from. The
            // provider id is sent for pickup as well.
            int deliveryIdx = mDeliveryProvidersSpinner.getSelectedItemPosition();
            List<DeliveryProvider> providers = mMenuController.appConfigStorage().deliveryProviders();
            delivery.setShipmentProviderId(providers.get(deliveryIdx).id());

            // The coupon text is read from the field as it stands, whether or not a discount was
            // confirmed.
            String couponCode = mCouponEdit.getText().toString().trim();

            SoftKeyboardUtils.hideKeyboard(getActivity());

            PurchaseRequestBuilder purchaseBuilder = new PurchaseRequestBuilder()
                    .setProducts(mCart)
                    .setDelivery(delivery)
                    .setCouponCode(couponCode);

            mMenuController.getNavigationController().goFinalize2(purchaseBuilder);
        }
    }

    /**
     * Shows or hides the address form and provider choice together.
     */
    private void setDeliveryVisibility(boolean isVisible) {
        final int visibility = isVisible ? View.VISIBLE : View.GONE;
        mAddressContainer.setVisibility(visibility);
        mDeliveryOptionsContainer.setVisibility(visibility);
    }

    /**
     * Only the radio that became checked acts: delivery restores the provider's shipping price,
     * and pickup recomputes with zero shipping.
     */
    @OnClick({R.id.radio_delivery, R.id.radio_pick_from_store})
    public void onPaymentOptionChanged(View view) {
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.radio_delivery:
                if (checked) {
                    setDeliveryVisibility(true);
                    initPrice(mShippingPrice);
                }
                break;
            case R.id.radio_pick_from_store:
                if (checked) {
                    setDeliveryVisibility(false);
                    initPrice(0.0);
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's own menu items while this screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onRequestCouponDiscountSuccess(DiscountAmount discount) {
        setCouponApplyCancelStyle();
        mDiscount = discount.discount();
        initPrice(mPickFromStoreRadio.isChecked() ? 0.0 : mShippingPrice);
    }

    @Override
    public void onRequestCouponDiscountError(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
