/*
 * Fills ResultActivity's toolbar, search field and results list from a view, by id and expected
 * type, and clears them on unbind. The single-argument constructor looks in the activity's decor
 * view. unbind works only once; a repeat finds target null and throws IllegalStateException.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // Typed as RecyclerView, so a RecyclerView subclass in the layout also passes the type check.
    target.rvResults = Utils.findRequiredViewAsType(source, R.id.rvResults, "field 'rvResults'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_search = null;
    target.rvResults = null;
  }
}
