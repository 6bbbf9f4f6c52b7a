/*
 * Stand-in for React Native's ReactInstanceManager. React Native's runtime (a native JS engine)
 * can't run on the JVM, so no JS runs here: the instance keeps what its builder gave it, makes
 * its context when the first root view starts, and follows the host's lifecycle.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

  private final Application application;
  private final String jsBundleFile;
  private final List<ReactPackage> packages;
  private Activity currentActivity;
  private LifecycleState lifecycleState;
  private DefaultHardwareBackBtnHandler backBtnHandler;
  private ReactApplicationContext currentReactContext;

  ReactInstanceManager(Application application, Activity currentActivity, String jsBundleFile,
      List<ReactPackage> packages, LifecycleState initialLifecycleState) {
    this.application = application;
    this.currentActivity = currentActivity;
    this.jsBundleFile = jsBundleFile;
    this.packages = packages;
    this.lifecycleState = initialLifecycleState;
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  void attachRootView(ReactRootView rootView) {
    if (currentReactContext != null) {
      return;
    }
    ReactApplicationContext context = new ReactApplicationContext(application);
    List<NativeModule> nativeModules = new ArrayList<>();
    List<ViewManager> viewManagers = new ArrayList<>();
    for (ReactPackage reactPackage : packages) {
      nativeModules.addAll(reactPackage.createNativeModules(context));
      viewManagers.addAll(reactPackage.createViewManagers(context));
    }
    context.initialize(nativeModules, viewManagers, currentActivity);
    currentReactContext = context;
  }

  public ReactContext getCurrentReactContext() {
    return currentReactContext;
  }

  public String getJSBundleFile() {
    return jsBundleFile;
  }

  public List<ReactPackage> getPackages() {
    return packages;
  }

  public LifecycleState getLifecycleState() {
    return lifecycleState;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    backBtnHandler = defaultBackButtonImpl;
    lifecycleState = LifecycleState.RESUMED;
    setCurrentActivity(activity);
  }

  public void onHostPause(Activity activity) {
    lifecycleState = LifecycleState.BEFORE_RESUME;
  }

  public void onHostDestroy(Activity activity) {
    lifecycleState = LifecycleState.BEFORE_CREATE;
    setCurrentActivity(null);
  }

  private void setCurrentActivity(Activity activity) {
    currentActivity = activity;
    if (currentReactContext != null) {
      currentReactContext.setCurrentActivity(activity);
    }
  }

  /**
   * The key goes to the JS side as "hardwareBackPress"; with no JS handler there, it comes back
   * to the host's default back, once the host has given one at a resume.
   */
  public void onBackPressed() {
    if (currentReactContext != null) {
      currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("hardwareBackPress", null);
    }
    if (backBtnHandler != null) {
      backBtnHandler.invokeDefaultOnBackPressed();
    }
  }

  /** Developer support is off in every instance the app builds: there is no menu to show. */
  public void showDevOptionsDialog() {
  }
}
