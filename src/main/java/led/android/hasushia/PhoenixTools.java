/*
 * React Native module registered as "PhoenixTools" that lets JavaScript drive the current activity
 * by casting it to ComoActivityInterface. The screen-changing and accessibility calls are posted
 * to the UI thread, while progress values are sent as a "progressReport" event into bundy's React
 * context.
 */
package led.android.hasushia;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class PhoenixTools extends ReactContextBaseJavaModule {

  public PhoenixTools(ReactApplicationContext reactContext) {

    super(reactContext);
  }

  @Override
  public String getName() {

    return "PhoenixTools";
  }

  @ReactMethod
  public void phoenixReady() {

    final Activity mainActivity = getCurrentActivity();

    // Posted with runOnUiThread because React methods are not called on the UI thread and view
    // changes must happen there.
    mainActivity.runOnUiThread(
      new Runnable() {
        public void run() {

          ((ComoActivityInterface) mainActivity).presentPhoenix();
        }
      });
  }

  @ReactMethod
  public void restartApp() {

    final Activity mainActivity = getCurrentActivity();
    mainActivity.runOnUiThread(
      new Runnable() {

        public void run() {

          ((ComoActivityInterface) mainActivity).presentBundy();
        }
      });
  }

  @ReactMethod
  public void phoenixReportProgressToNative(Double data) {
    reportProgressToReact("progressReport", data, true);
  }

  @ReactMethod
  public void announceForAccessibility(final String message) {
    final Activity activity = getCurrentActivity();
    activity.runOnUiThread(
      new Runnable() {
        public void run() {

          ((ComoActivityInterface) activity).announceForAccessibility(message);
        }
      });
  }

  /**
   * Emits a map with value and isPhoenix through RCTDeviceEventEmitter; isPhoenix is true from the
   * only caller, and nothing is sent once bundy's context is gone.
   */
  private void reportProgressToReact(String event, Double value, boolean isPhoenix) {
    ReactContext context = ((ComoActivityInterface) getCurrentActivity()).getBundyContext();
    if (context != null) {
      WritableMap params = Arguments.createMap();
      params.putDouble("value", value);
      params.putBoolean("isPhoenix", isPhoenix);
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, params);
    }
  }
}
