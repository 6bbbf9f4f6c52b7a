/*
 * Gives JS one call, under the module name "OpenSettings", that opens the system's
 * application-details screen for this app from whichever activity is in front of the React
 * instance.
 */
package led.android.hasushia.opensettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettings extends ReactContextBaseJavaModule {

    public OpenSettings(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OpenSettings";
    }

    /** Opens this app's page in the system settings. */
    @ReactMethod
    public void openSettings() {
        Activity currentActivity = getCurrentActivity();
        // The package: data URI picks which app's details page opens; here the app's own package
        // name is used, which ToolsTest sees as package:led.android.hasushia.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + currentActivity.getPackageName()));
        currentActivity.startActivity(intent);
    }
}
