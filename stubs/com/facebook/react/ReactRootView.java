/*
 * Stand-in for React Native's ReactRootView: a FrameLayout that keeps the component it runs and
 * that component's props. No JS draws into it.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

  private ReactInstanceManager reactInstanceManager;
  private String jsModuleName;
  private Bundle appProperties;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(
      ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    this.reactInstanceManager = reactInstanceManager;
    this.jsModuleName = moduleName;
    this.appProperties = initialProperties;
    reactInstanceManager.attachRootView(this);
  }

  public void unmountReactApplication() {
    reactInstanceManager = null;
  }

  public ReactInstanceManager getReactInstanceManager() {
    return reactInstanceManager;
  }

  public String getJSModuleName() {
    return jsModuleName;
  }

  public Bundle getAppProperties() {
    return appProperties;
  }
}
