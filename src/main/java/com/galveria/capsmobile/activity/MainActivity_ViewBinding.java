/*
 * Fills each view field of MainActivity by looking its id up under a root view, and sets them all
 * back to null on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches any root it is given. Each lookup carries a description
 * naming its field, which identifies it when a required view is missing or has the wrong type.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null after unbind, which marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's declared type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.mSpringMenuBtn = Utils.findRequiredViewAsType(source, R.id.mSpringMenuBtn, "field 'mSpringMenuBtn'", ImageButton.class);
    target.btn_my_bio = Utils.findRequiredViewAsType(source, R.id.btn_my_bio, "field 'btn_my_bio'", AppCompatButton.class);
    target.btn_result = Utils.findRequiredViewAsType(source, R.id.btn_result, "field 'btn_result'", AppCompatButton.class);
    target.btn_jamb = Utils.findRequiredViewAsType(source, R.id.btn_jamb, "field 'btn_jamb'", AppCompatButton.class);
    target.btn_help = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btn_help'", AppCompatButton.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
    // No type is given because loading_block is declared as a plain View.
    target.loading_block = Utils.findRequiredView(source, R.id.loading_block, "field 'loading_block'");
    target.tv_candidate_name = Utils.findRequiredViewAsType(source, R.id.tv_candidate_name, "field 'tv_candidate_name'", TextView.class);
    target.tv_candidate_state = Utils.findRequiredViewAsType(source, R.id.tv_candidate_state, "field 'tv_candidate_state'", TextView.class);
    target.tv_candidate_gender = Utils.findRequiredViewAsType(source, R.id.tv_candidate_gender, "field 'tv_candidate_gender'", TextView.class);
    target.tv_reg_num = Utils.findRequiredViewAsType(source, R.id.tv_reg_num, "field 'tv_reg_num'", TextView.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_loadingtitle = Utils.findRequiredViewAsType(source, R.id.tv_loadingtitle, "field 'tv_loadingtitle'", TextView.class);
    target.btn_marketplace = Utils.findRequiredViewAsType(source, R.id.btn_marketplace, "field 'btn_marketplace'", AppCompatButton.class);
    target.btn_transfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btn_transfer'", AppCompatButton.class);
    target.btn_admission = Utils.findRequiredViewAsType(source, R.id.btn_admission, "field 'btn_admission'", AppCompatButton.class);
    target.btn_rate_app = Utils.findRequiredViewAsType(source, R.id.btn_rate_app, "field 'btn_rate_app'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Clears each field so the activity no longer holds references to its views.
    target.topbar = null;
    target.mSpringMenuBtn = null;
    target.btn_my_bio = null;
    target.btn_result = null;
    target.btn_jamb = null;
    target.btn_help = null;
    target.btn_retry = null;
    target.loading_block = null;
    target.tv_candidate_name = null;
    target.tv_candidate_state = null;
    target.tv_candidate_gender = null;
    target.tv_reg_num = null;
    target.profile_image = null;
    target.pb_loading = null;
    target.tv_loadingtitle = null;
    target.btn_marketplace = null;
    target.btn_transfer = null;
    target.btn_admission = null;
    target.btn_rate_app = null;
  }
}
