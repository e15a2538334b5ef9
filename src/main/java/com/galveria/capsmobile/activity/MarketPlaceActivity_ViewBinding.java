/*
 * Copies each view from the activity's window, or from a given root view, into the activity's
 * matching bound field. Utils.findRequiredView and Utils.findRequiredViewAsType fail when an id is
 * absent or the view has the wrong type. unbind clears the same fields again.
 */
package com.galveria.capsmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.customview.EmptyRecyclerView;

public class MarketPlaceActivity_ViewBinding implements Unbinder {
  private MarketPlaceActivity target;

  @UiThread
  public MarketPlaceActivity_ViewBinding(MarketPlaceActivity target) {
    // With no root given, the lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketPlaceActivity_ViewBinding(MarketPlaceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_emptyview = Utils.findRequiredViewAsType(source, R.id.rl_emptyview, "field 'rl_emptyview'", RelativeLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.rvMarketOffers = Utils.findRequiredViewAsType(source, R.id.rvMarketOffers, "field 'rvMarketOffers'", EmptyRecyclerView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
    // loading_block is declared as a plain View, so it is looked up without a type check.
    target.loading_block = Utils.findRequiredView(source, R.id.loading_block, "field 'loading_block'");
    target.tv_loadingtitle = Utils.findRequiredViewAsType(source, R.id.tv_loadingtitle, "field 'tv_loadingtitle'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPlaceActivity target = this.target;
    // The first unbind drops the target reference, so a second call throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_emptyview = null;
    target.tv_top_title = null;
    target.rvMarketOffers = null;
    target.btn_retry = null;
    target.loading_block = null;
    target.tv_loadingtitle = null;
    target.pb_loading = null;
  }
}
