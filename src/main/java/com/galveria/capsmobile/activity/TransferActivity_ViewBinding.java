/*
 * Fills each view field of TransferActivity by looking up its id under a root view, and sets the
 * same fields back to null on unbind.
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

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  /**
   * Uses the window's decor view as the root, so it only finds views after setContentView has run.
   */
  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails here instead of
   * leaving a null field.
   */
  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_emptyview = Utils.findRequiredViewAsType(source, R.id.rl_emptyview, "field 'rl_emptyview'", RelativeLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.rvTransferOffers = Utils.findRequiredViewAsType(source, R.id.rvTransferOffers, "field 'rvTransferOffers'", EmptyRecyclerView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
    // loading_block is declared as a plain View, so this lookup needs no type.
    target.loading_block = Utils.findRequiredView(source, R.id.loading_block, "field 'loading_block'");
    target.tv_loadingtitle = Utils.findRequiredViewAsType(source, R.id.tv_loadingtitle, "field 'tv_loadingtitle'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  /**
   * The target is cleared first, so a second call throws, and every field it filled is set back to
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_emptyview = null;
    target.tv_top_title = null;
    target.rvTransferOffers = null;
    target.btn_retry = null;
    target.loading_block = null;
    target.tv_loadingtitle = null;
    target.pb_loading = null;
  }
}
