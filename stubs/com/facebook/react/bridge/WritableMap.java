/* Stand-in for React Native's WritableMap: a plain Java map whose values can be read back. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class WritableMap {

  private final Map<String, Object> values = new HashMap<>();

  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  public double getDouble(String name) {
    return (Double) values.get(name);
  }

  public boolean getBoolean(String name) {
    return (Boolean) values.get(name);
  }
}
