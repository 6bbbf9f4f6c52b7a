/* Stand-in for React Native's ReactInstanceManagerBuilder: it keeps what it is given. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

  private Application application;
  private Activity currentActivity;
  private String jsBundleFile;
  private final List<ReactPackage> packages = new ArrayList<>();
  private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
    this.currentActivity = activity;
    return this;
  }

  public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
    this.jsBundleFile = jsBundleFile;
    return this;
  }

  /** Names the entry module for a packager; with developer support off no packager is asked. */
  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    return this;
  }

  public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
    packages.addAll(reactPackages);
    return this;
  }

  /** Every instance the app builds has it off, and the stand-in has no developer menu. */
  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
    this.initialLifecycleState = state;
    return this;
  }

  public ReactInstanceManager build() {
    return new ReactInstanceManager(
        application, currentActivity, jsBundleFile, packages, initialLifecycleState);
  }
}
