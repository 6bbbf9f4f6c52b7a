/*
 * React Native module "ReactorTools" that turns a numeric code from JavaScript into a location id
 * and passes it to the current activity through ReactorActivityInterface.
 */
package led.android.hasushia;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactorTools extends ReactContextBaseJavaModule {

  public ReactorTools(ReactApplicationContext reactContext) {

    super(reactContext);
  }

  @Override
  public String getName() {

    return "ReactorTools";
  }

  @ReactMethod
  public void setReactor(String code) {

    ReactorActivityInterface activity = (ReactorActivityInterface) getCurrentActivity();
    try {
      // The received code is the location id multiplied by three
      int msgLocationId = Integer.parseInt(code);
      // Integer division truncates, e.g. "369" and "370" both give "123"; a null or non-numeric
      // code throws NumberFormatException, caught below.
      String locationId = Integer.toString(msgLocationId / 3);
      activity.setReactorLocationId(locationId);
    } catch (Exception e) {
      // On failure only a message is printed, no result is set, and the activity stays open.
      System.out.println("Cannot get locationId from " + code);
    }
  }
}
