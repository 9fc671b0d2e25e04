/*
 * Binds the fragment's two radio buttons, comment field and confirm button from its layout, and
 * routes confirm clicks to onConfirmPurchaseClicked through a DebouncingOnClickListener. The
 * constructor fills the fields and sets the listener. unbind clears all of them and may be called
 * only once.
 */
package com.ralvevex.app1771.fragment.shop.finalize2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class FinalizePurchaseFragment2_ViewBinding implements Unbinder {
  private FinalizePurchaseFragment2 target;

  /**
   * Keeps the confirm button so unbind can remove its click listener after the fields are cleared.
   */
  private View view2131689835;

  @UiThread
  public FinalizePurchaseFragment2_ViewBinding(final FinalizePurchaseFragment2 target, View source) {
    this.target = target;

    View view;
    target.mCreditCardRadio = Utils.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
    target.mCashRadio = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
    target.mPurchaseCommentView = Utils.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
    // Looked up once as a plain View so the same object serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmButton' and method 'onConfirmPurchaseClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_purchase_button, "field 'mConfirmButton'", CircularProgressButton.class);
    view2131689835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPurchaseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalizePurchaseFragment2 target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCardRadio = null;
    target.mCashRadio = null;
    target.mPurchaseCommentView = null;
    target.mConfirmButton = null;

    view2131689835.setOnClickListener(null);
    view2131689835 = null;
  }
}
