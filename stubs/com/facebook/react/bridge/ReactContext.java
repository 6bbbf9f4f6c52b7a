/*
 * Stand-in for React Native's ReactContext. It holds the native modules and view managers of its
 * instance's packages, which the JS side finds through it, and keeps, in order, the events that
 * native code emits to the JS side, where a caller playing that side can read them.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {

  private final List<NativeModule> nativeModules = new ArrayList<>();
  private final List<ViewManager> viewManagers = new ArrayList<>();
  private final List<Map.Entry<String, Object>> emittedEvents = new ArrayList<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
      (eventName, data) -> emittedEvents.add(new AbstractMap.SimpleEntry<>(eventName, data));
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void initialize(
      List<NativeModule> nativeModules, List<ViewManager> viewManagers, Activity activity) {
    this.nativeModules.addAll(nativeModules);
    this.viewManagers.addAll(viewManagers);
    this.currentActivity = activity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /** The module of that class, as JS finds it by name; null where no package of the instance gives one. */
  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : nativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public List<ViewManager> getViewManagers() {
    return viewManagers;
  }

  /** Only the device event emitter is served: it is the one JS module that the app calls. */
  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(eventEmitter);
  }

  public List<Map.Entry<String, Object>> getEmittedEvents() {
    return emittedEvents;
  }
}
