/*
 * Shows the cart passed in through the fragment arguments as a list, with a formatted total and a
 * checkout button, and pops itself off the back stack when the cart is empty. The host activity,
 * cast to MenuController, supplies the template, currency, brand color and navigation, and gives
 * the presenter its request manager. A wish-button click flips the flag in the list first; the
 * presenter then sends the matching add or remove request and, if it fails, calls
 * toggleWishListButton to flip it back. Any change reported through update redraws the list,
 * re-checks for an empty cart and recomputes the total.
 */
package com.ralvevex.app1771.fragment.shop.mycart;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.recycler.adapter.shop.CartProductAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PriceFormatter;

import java.io.Serializable;
import java.util.List;

public class MyCartFragment extends Fragment implements MyCartContract.View {

    public static final String TAG = MyCartFragment.class.getSimpleName();
    private static final String CART_EXTRA = "CART_EXTRA";

    /**
     * The list is cast to Serializable, so callers must pass a List implementation that is
     * serializable, or this cast throws at runtime.
     */
    public static MyCartFragment newInstance(List<ShopProductModel> cart) {
        MyCartFragment myCartFragment = new MyCartFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        myCartFragment.setArguments(args);
        return myCartFragment;
    }

    @BindView(R.id.my_cart_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.checkout)
    TextView mCheckout;
    private MenuController mMenuController;
    private RecyclerView.Adapter mAdapter;
    private List<ShopProductModel> mCart;
    private MyCartContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onPrepareOptionsMenu call, and the activity's menu
        // group would stay visible on the cart screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is cast to MenuController here, and onViewCreated, the checkout click
        // and the price methods all rely on this field.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_my_cart, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is built each time the view is created.
        mPresenter = new MyCartPresenter(this, mMenuController);
        // mCart keeps its list while this fragment instance lives, so the arguments are read only
        // the first time; the adapter, the total and the wish toggles all work on this same list
        // object.
        if (mCart == null)
            mCart = (List<ShopProductModel>)getArguments().getSerializable(CART_EXTRA);
        Logger.v(TAG, "onViewCreated, cart " + mCart);
        mRecycler.setItemAnimator(null);
        mRecycler.setHasFixedSize(true);
        AbstractTemplate template = mMenuController.getTemplate();
        template.initCartRecycler(mRecycler);
        template.initCartCheckoutButton(getActivity(), mCheckout, mMenuController.getBrandColor());
        // The fragment is passed twice because it implements both OnUpdateListener and
        // OnWishButtonClickedListener.
        mAdapter = new CartProductAdapter(mCart, mMenuController, this, this);
        mRecycler.setAdapter(mAdapter);
        setTotalPrice();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Checked on every resume, so coming back to a cart that has been emptied pops this screen
        // instead of showing an empty list.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
    }

    @OnClick(R.id.checkout)
    public void onCheckoutClicked() {
        Logger.v(TAG, "onCheckoutClicked");
        mMenuController.getNavigationController().goFinalize();
    }

    private void closeIfEmpty() {
        // Expects mCart to be set already by onViewCreated; an empty list pops the top back-stack
        // entry.
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void update() {
        // Redraws the shared list, pops the screen if the change left the cart empty, then
        // recomputes the total from the changed list.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
        setTotalPrice();
    }

    private void setTotalPrice() {
        mTotalPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), calcTotalPrice()));
    }

    /**
     * Sums each product's totalPrice for the current currency id; an empty cart gives 0, and two
     * items at 3.5 and 4 give 7.5 before formatting.
     */
    private double calcTotalPrice() {
        double totalPrice = 0;
        for(ShopProductModel product : mCart)
            totalPrice += product.totalPrice(mMenuController.getCurrency().id());
        return totalPrice;
    }

    @Override
    public void showErrorToast(Integer errorId, String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void toggleWishListButton(int productId) {
        // Flips every entry with this id; the presenter calls it when a wishlist request fails,
        // which undoes the flip made in onWishButtonClicked.
        for (ShopProductModel product : mCart) {
            if (product.id() == productId) {
                product.setIsWished(!product.isWished());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWishButtonClicked(ShopProductModel product) {
        Logger.v(TAG,"onWishButtonClicked "+product);
        // The old flag is read before the loop so the request direction matches the state before
        // the click, even when product is one of the entries the loop changes.
        boolean productWished = product.isWished();
        // Every entry with the same id is flipped, so a product listed more than once stays
        // consistent.
        for (ShopProductModel el : mCart) {
            if (product.id() == el.id()) {
                el.setIsWished(!productWished);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Wished true: the entries become false and a remove is requested; if it fails,
        // toggleWishListButton sets them back to true.
        if (productWished) {
            mPresenter.requestRemoveFromWishList(product.id());
        } else {
            mPresenter.requestAddToWishList(product.id());
        }
    }
}
