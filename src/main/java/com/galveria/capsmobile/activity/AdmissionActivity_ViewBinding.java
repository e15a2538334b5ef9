/*
 * Assigns the AdmissionActivity's view fields from its layout and clears them again. Each
 * constructor looks up every id under the given root view, and the one-argument form uses the
 * window's decor view as that root. findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind nulls the target reference and every field.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;

public class AdmissionActivity_ViewBinding implements Unbinder {
  private AdmissionActivity target;

  @UiThread
  public AdmissionActivity_ViewBinding(AdmissionActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionActivity_ViewBinding(AdmissionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_applied_course = Utils.findRequiredViewAsType(source, R.id.tv_applied_course, "field 'tv_applied_course'", TextView.class);
    target.tv_institution_name = Utils.findRequiredViewAsType(source, R.id.tv_institution_name, "field 'tv_institution_name'", TextView.class);
    target.tv_offer_title = Utils.findRequiredViewAsType(source, R.id.tv_offer_title, "field 'tv_offer_title'", TextView.class);
    target.tv_admission_title = Utils.findRequiredViewAsType(source, R.id.tv_admission_title, "field 'tv_admission_title'", TextView.class);
    target.acceptance_block = Utils.findRequiredViewAsType(source, R.id.acceptance_block, "field 'acceptance_block'", LinearLayout.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", AppCompatButton.class);
    target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_applied_course = null;
    target.tv_institution_name = null;
    target.tv_offer_title = null;
    target.tv_admission_title = null;
    target.acceptance_block = null;
    target.btn_accept = null;
    target.btn_reject = null;
  }
}
