/*
 * Binds MyProfileFragment's annotated fields to views and strings. The constructor looks up each
 * required view in the inflated layout as its field's type, wires the edit-profile button to
 * onEditProfileClicked through a debouncing listener, and loads five strings from resources.
 * unbind reverses the view side, nulling view fields and detaching the click listener; string
 * fields are left set. The constructor must run on the UI thread before the fragment touches any
 * view, and unbind may succeed only once.
 */
package com.ralvevex.app1771.fragment.profile.myprofile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment_ViewBinding implements Unbinder {
  private MyProfileFragment target;

  /**
   * Kept so unbind can detach the listener set on the edit button.
   */
  private View view2131689858;

  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view reports which binding failed.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    target.mPostsCounterView = Utils.findRequiredViewAsType(source, R.id.posts_counter, "field 'mPostsCounterView'", TextView.class);
    target.mPurchasesCounterContainer = Utils.findRequiredViewAsType(source, R.id.purchases_counter_container, "field 'mPurchasesCounterContainer'", FrameLayout.class);
    target.mPurchasesCounterView = Utils.findRequiredViewAsType(source, R.id.purchases_counter, "field 'mPurchasesCounterView'", TextView.class);
    target.mBookingCounterContainer = Utils.findRequiredViewAsType(source, R.id.booking_counter_container, "field 'mBookingCounterContainer'", FrameLayout.class);
    target.mBookingsCounterView = Utils.findRequiredViewAsType(source, R.id.bookings_counter, "field 'mBookingsCounterView'", TextView.class);
    target.mWishesCounterContainer = Utils.findRequiredViewAsType(source, R.id.wishes_counter_container, "field 'mWishesCounterContainer'", FrameLayout.class);
    target.mWishesCounterView = Utils.findRequiredViewAsType(source, R.id.wishes_counter, "field 'mWishesCounterView'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view2131689858 = Utils.findRequiredView(source, R.id.edit_profile_button, "method 'onEditProfileClicked'");
    // The debouncing listener ignores rapid repeat taps before calling the fragment.
    view2131689858.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClicked();
      }
    });

    // Strings are resolved through the inflated view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitle = res.getString(R.string.MY_ACCOUNT);
    target.mMyPostsStr = res.getString(R.string.MY_POSTS);
    target.mPurchasesStr = res.getString(R.string.PURCHASES);
    target.mBookingsStr = res.getString(R.string.BOOKINGS);
    target.mWishes = res.getString(R.string.WISHES);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
    target.mPhotoView = null;
    target.mUserNameView = null;
    target.mPostsCounterView = null;
    target.mPurchasesCounterContainer = null;
    target.mPurchasesCounterView = null;
    target.mBookingCounterContainer = null;
    target.mBookingsCounterView = null;
    target.mWishesCounterContainer = null;
    target.mWishesCounterView = null;
    target.mTabs = null;
    target.mViewPager = null;

    // Detaches the listener so the button no longer holds the fragment.
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
  }
}
