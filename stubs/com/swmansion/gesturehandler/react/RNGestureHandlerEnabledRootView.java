/* Stand-in for the gesture handler's root view: with no JS, there are no gestures to hand on. */
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {

  public RNGestureHandlerEnabledRootView(Context context) {
    super(context);
  }
}
