/*
 * Connects each view field of JambActivity to the view with the matching id, and later clears
 * those fields. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches whatever view it is given. unbind clears the stored target first, so
 * it works once and any later call throws.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;

public class JambActivity_ViewBinding implements Unbinder {
  private JambActivity target;

  @UiThread
  public JambActivity_ViewBinding(JambActivity target) {
    // Requires that setContentView has already run; otherwise the decor view holds none of the ids
    // searched below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JambActivity_ViewBinding(JambActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view is of another type, and
    // the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_institution_name1 = Utils.findRequiredViewAsType(source, R.id.tv_institution_name1, "field 'tv_institution_name1'", TextView.class);
    target.tv_course1 = Utils.findRequiredViewAsType(source, R.id.tv_course1, "field 'tv_course1'", TextView.class);
    target.tv_institution_name2 = Utils.findRequiredViewAsType(source, R.id.tv_institution_name2, "field 'tv_institution_name2'", TextView.class);
    target.tv_course2 = Utils.findRequiredViewAsType(source, R.id.tv_course2, "field 'tv_course2'", TextView.class);
    target.tv_institution_name3 = Utils.findRequiredViewAsType(source, R.id.tv_institution_name3, "field 'tv_institution_name3'", TextView.class);
    target.tv_course3 = Utils.findRequiredViewAsType(source, R.id.tv_course3, "field 'tv_course3'", TextView.class);
    target.tv_institution_name4 = Utils.findRequiredViewAsType(source, R.id.tv_institution_name4, "field 'tv_institution_name4'", TextView.class);
    target.tv_course4 = Utils.findRequiredViewAsType(source, R.id.tv_course4, "field 'tv_course4'", TextView.class);
    target.btn_jamb_score = Utils.findRequiredViewAsType(source, R.id.btn_jamb_score, "field 'btn_jamb_score'", AppCompatButton.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JambActivity target = this.target;
    // A second unbind reaches this check with target already null and fails, rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_institution_name1 = null;
    target.tv_course1 = null;
    target.tv_institution_name2 = null;
    target.tv_course2 = null;
    target.tv_institution_name3 = null;
    target.tv_course3 = null;
    target.tv_institution_name4 = null;
    target.tv_course4 = null;
    target.btn_jamb_score = null;
    target.scroller = null;
  }
}
