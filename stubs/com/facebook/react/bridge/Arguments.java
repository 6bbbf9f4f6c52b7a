/* Stand-in for React Native's Arguments: the real map is a native one. */
package com.facebook.react.bridge;

public class Arguments {

  public static WritableMap createMap() {
    return new WritableMap();
  }
}
