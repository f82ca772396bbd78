/*
 * Connects SixRoadLightControlActivity to its layout. It looks up the circular menu, toolbar,
 * centre icon, mode text and the switch button into the activity's fields. Taps on the switch
 * button are sent to onSwitchCheckChange through a debounced listener. unbind nulls everything and
 * rejects a second call.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.CircleMenuLayout;

public class SixRoadLightControlActivity_ViewBinding implements Unbinder {
  private SixRoadLightControlActivity target;

  private View view2131296344;

  public SixRoadLightControlActivity_ViewBinding(SixRoadLightControlActivity target) {
    // The decor view of the activity's window is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public SixRoadLightControlActivity_ViewBinding(final SixRoadLightControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCircleMenuLayout = Utils.findRequiredViewAsType(source, R.id.id_menulayout, "field 'mCircleMenuLayout'", CircleMenuLayout.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.mCircleIcon = Utils.findRequiredViewAsType(source, R.id.id_circle_icon, "field 'mCircleIcon'", ImageView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    // The button is first fetched as a plain View for the listener, then cast to ImageView for the
    // field. The cast fails with an exception if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'switchCheckBox' and method 'onSwitchCheckChange'");
    target.switchCheckBox = Utils.castView(view, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    view2131296344 = view;
    // Rapid repeat taps are filtered by the debouncing listener before onSwitchCheckChange runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SixRoadLightControlActivity target = this.target;
    // The target is nulled first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleMenuLayout = null;
    target.top_toolbar = null;
    target.mCircleIcon = null;
    target.tvModel = null;
    target.switchCheckBox = null;

    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
