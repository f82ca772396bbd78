/*
 * Binds the mode selection screen to its layout. It stores the toolbar and six ImageViews in the
 * activity's fields and registers debounced click listeners on ten views. All ten go to the
 * activity's single onClick, which tells them apart by view id. A view that is both a field and a
 * click target is looked up once and then cast. Each view with a listener is kept in its own field
 * so unbind can detach it. unbind also nulls the activity's fields and may run only once.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class ModeSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind call fail.
   */
  private ModeSelectionActivity target;

  /**
   * There is one view field per clicked view, and each exists only so unbind can remove that
   * view's listener.
   */
  private View constantSpeedView;

  private View classicView;

  private View sineView;

  private View radomView;

  private View feedView;

  private View feedSetView;

  private View cancelView;

  private View constantSetView;

  private View classicSetView;

  private View sineSetView;

  public ModeSelectionActivity_ViewBinding(ModeSelectionActivity target) {
    // Uses the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public ModeSelectionActivity_ViewBinding(final ModeSelectionActivity target, View source) {
    this.target = target;

    // Fails with the quoted description if source has no top_toolbar or it is not a BackTitleBar.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    View view;
    // findRequiredView fails if the id is missing, and castView then fails if the view is not an
    // ImageView. Changing one of these views to another class breaks binding here.
    view = Utils.findRequiredView(source, R.id.iv_select_constant_speed, "field 'ivSelectConstant' and method 'onClick'");
    target.ivSelectConstant = Utils.castView(view, R.id.iv_select_constant_speed, "field 'ivSelectConstant'", ImageView.class);
    constantSpeedView = view;
    // Debouncing ignores a further tap until the main thread's next pass, so a double tap cannot
    // open two dialogs or apply a mode change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_classic, "field 'ivSelectClassic' and method 'onClick'");
    target.ivSelectClassic = Utils.castView(view, R.id.iv_select_classic, "field 'ivSelectClassic'", ImageView.class);
    classicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_sine, "field 'ivSelectSine' and method 'onClick'");
    target.ivSelectSine = Utils.castView(view, R.id.iv_select_sine, "field 'ivSelectSine'", ImageView.class);
    sineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_radom, "field 'ivSelectRadom' and method 'onClick'");
    target.ivSelectRadom = Utils.castView(view, R.id.iv_select_radom, "field 'ivSelectRadom'", ImageView.class);
    radomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_feed, "field 'ivSelectFeed' and method 'onClick'");
    target.ivSelectFeed = Utils.castView(view, R.id.iv_select_feed, "field 'ivSelectFeed'", ImageView.class);
    feedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feed_set, "field 'ivFeedSet' and method 'onClick'");
    target.ivFeedSet = Utils.castView(view, R.id.iv_feed_set, "field 'ivFeedSet'", ImageView.class);
    feedSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four click targets are not stored on the activity; only their clicks are used.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_constant_set, "method 'onClick'");
    constantSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_classic_set, "method 'onClick'");
    classicSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sine_set, "method 'onClick'");
    sineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModeSelectionActivity target = this.target;
    // Throws on a second call, because the first has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.ivSelectConstant = null;
    target.ivSelectClassic = null;
    target.ivSelectSine = null;
    target.ivSelectRadom = null;
    target.ivSelectFeed = null;
    target.ivFeedSet = null;

    // Detaching each listener releases an anonymous class that holds the activity, so the views
    // stop keeping it reachable.
    constantSpeedView.setOnClickListener(null);
    constantSpeedView = null;
    classicView.setOnClickListener(null);
    classicView = null;
    sineView.setOnClickListener(null);
    sineView = null;
    radomView.setOnClickListener(null);
    radomView = null;
    feedView.setOnClickListener(null);
    feedView = null;
    feedSetView.setOnClickListener(null);
    feedSetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    constantSetView.setOnClickListener(null);
    constantSetView = null;
    classicSetView.setOnClickListener(null);
    classicSetView = null;
    sineSetView.setOnClickListener(null);
    sineSetView = null;
  }
}
