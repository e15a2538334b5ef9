/*
 * Fills AccountActivity's three @BindView fields by looking up each id in a view, and clears them
 * again on unbind. The one-argument constructor uses the activity's decor view as that view.
 * unbind may run only once, because the first call nulls target and a second call throws.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is absent from the view or the view found is
    // not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_reg_num = Utils.findRequiredViewAsType(source, R.id.tv_reg_num, "field 'tv_reg_num'", TextView.class);
    target.tv_candidate_name = Utils.findRequiredViewAsType(source, R.id.tv_candidate_name, "field 'tv_candidate_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_reg_num = null;
    target.tv_candidate_name = null;
  }
}
