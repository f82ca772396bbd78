/*
 * Binds no fields and only attaches NotFoundDeviceHotActivity's onClick to the tv_device_not_found
 * view through a debouncing listener. unbind detaches that listener and may run only once.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NotFoundDeviceHotActivity_ViewBinding implements Unbinder {
  private NotFoundDeviceHotActivity target;

  private View tvDeviceNotFoundView;

  public NotFoundDeviceHotActivity_ViewBinding(NotFoundDeviceHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotFoundDeviceHotActivity_ViewBinding(final NotFoundDeviceHotActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so binding throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_device_not_found, "method 'onClick'");
    tvDeviceNotFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvDeviceNotFoundView.setOnClickListener(null);
    tvDeviceNotFoundView = null;
  }
}
