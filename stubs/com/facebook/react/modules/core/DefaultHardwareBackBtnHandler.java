/* Stand-in for React Native's DefaultHardwareBackBtnHandler. */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

  void invokeDefaultOnBackPressed();
}
