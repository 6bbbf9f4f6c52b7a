/* Stand-in for React Native's ViewManager: JS finds a view manager by its name. */
package com.facebook.react.uimanager;

public abstract class ViewManager {

  public abstract String getName();
}
