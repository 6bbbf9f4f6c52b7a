/* Stand-in for React Native's UIManagerModule: the app names the type only. */
package com.facebook.react.uimanager;

public class UIManagerModule {}
