/*
 * Native module, exposed to JS as "BundyTools", that lets script code send signals to the hosting
 * Activity and emit progress events back to JS. Three of its methods fetch the current Activity,
 * cast it to ComoActivityInterface and run the call on the UI thread, so the host Activity must
 * implement that interface. Progress events go through the host's bundy context rather than this
 * module's own context.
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

public class BundyTools extends ReactContextBaseJavaModule {

    public BundyTools(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Hops to the UI thread because the host's handler may touch views.
     */
    @ReactMethod
    public void outForBinaryUpdate() {
        final Activity mainActivity = getCurrentActivity();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ComoActivityInterface) mainActivity).setOutForBinaryUpdate();
            }
        });

    }

    @ReactMethod
    public void phoenixLoaded(String phoenixVersionName) {
        final Activity mainActivity = getCurrentActivity();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ComoActivityInterface) mainActivity).preparePhoenix(phoenixVersionName);
            }
        });
    }

    /**
     * The value comes back to JS as a "progressReport" event with isPhoenix set to false.
     */
    @ReactMethod
    public void bundyReportProgressToNative(Double value) {
        reportProgressToReact("progressReport",value,false);
    }

    @ReactMethod
    public void setInstallationId(final String fetchedInstallationID) {
        final Activity mainActivity = getCurrentActivity();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ComoActivityInterface) mainActivity).setInstallationId(fetchedInstallationID);
            }
        });
    }

    /**
     * The host is asked for its bundy context on every call. If it returns null, the event is
     * dropped without error.
     */
    private void reportProgressToReact(String type, Double value, boolean isPhoenix) {
        ReactContext reactContext = ((ComoActivityInterface) getCurrentActivity()).getBundyContext();

        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putDouble("value", value);
            params.putBoolean("isPhoenix",isPhoenix);
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(type, params);
        }
    }

    @Override
    public String getName() {
        return "BundyTools";
    }

}
