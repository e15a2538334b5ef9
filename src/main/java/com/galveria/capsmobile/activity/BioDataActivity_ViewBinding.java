/*
 * Binds BioDataActivity's view fields by resource id and clears them again. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches the
 * given view. Each field is assigned through Utils.findRequiredViewAsType, which fails with a
 * message naming the field if the view is missing or has the wrong type. unbind nulls the target
 * reference and every bound field, so a second unbind throws.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;

public class BioDataActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this marks the bindings as cleared.
   */
  private BioDataActivity target;

  @UiThread
  public BioDataActivity_ViewBinding(BioDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BioDataActivity_ViewBinding(BioDataActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.tv_candidate_name = Utils.findRequiredViewAsType(source, R.id.tv_candidate_name, "field 'tv_candidate_name'", TextView.class);
    target.tv_candidate_gender = Utils.findRequiredViewAsType(source, R.id.tv_candidate_gender, "field 'tv_candidate_gender'", TextView.class);
    target.tv_candidate_dob = Utils.findRequiredViewAsType(source, R.id.tv_candidate_dob, "field 'tv_candidate_dob'", TextView.class);
    target.tv_candidate_country = Utils.findRequiredViewAsType(source, R.id.tv_candidate_country, "field 'tv_candidate_country'", TextView.class);
    target.tv_candidate_state = Utils.findRequiredViewAsType(source, R.id.tv_candidate_state, "field 'tv_candidate_state'", TextView.class);
    target.tv_utme_sub1 = Utils.findRequiredViewAsType(source, R.id.tv_utme_sub1, "field 'tv_utme_sub1'", TextView.class);
    target.tv_utme_sub2 = Utils.findRequiredViewAsType(source, R.id.tv_utme_sub2, "field 'tv_utme_sub2'", TextView.class);
    target.tv_utme_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_utme_sub3, "field 'tv_utme_sub3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BioDataActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields that may have been
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.tv_candidate_name = null;
    target.tv_candidate_gender = null;
    target.tv_candidate_dob = null;
    target.tv_candidate_country = null;
    target.tv_candidate_state = null;
    target.tv_utme_sub1 = null;
    target.tv_utme_sub2 = null;
    target.tv_utme_sub3 = null;
  }
}
