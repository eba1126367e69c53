/*
 * Binds FavoriteActivity's annotated view fields to views found in a source view and wires the
 * lets-go button to onLetsGoBtnClick; unbind clears them again. The single-argument constructor
 * uses the activity window's decor view as the source. Every lookup is required, so a missing or
 * wrongly typed view fails at bind time instead of leaving a null field.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrilia.bangkokdmkairportguide.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  /**
   * Keeps the button whose listener was set, so that unbind can remove the listener.
   */
  private View view2131230886;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rvFavorites'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'tvNoRecord'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.noRecordLayout = Utils.findRequiredViewAsType(source, R.id.no_record_layout, "field 'noRecordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.letsGoBtn, "field 'letsGoBtn' and method 'onLetsGoBtnClick'");
    target.letsGoBtn = Utils.castView(view, R.id.letsGoBtn, "field 'letsGoBtn'", Button.class);
    view2131230886 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to Button to match the handler's parameter.
        target.onLetsGoBtnClick(Utils.castParam(p0, "doClick", 0, "onLetsGoBtnClick", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorites = null;
    target.tvNoRecord = null;
    target.progressBar = null;
    target.noRecordLayout = null;
    target.letsGoBtn = null;

    // Detaching the listener stops later clicks from reaching the cleared activity reference.
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
  }
}
