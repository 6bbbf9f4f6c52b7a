/*
 * Registers BundyTools as the only native module of a React instance built with this package, and
 * adds no view managers. The instance calls createNativeModules with its own context, so each
 * instance gets its own BundyTools.
 */
package led.android.hasushia;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class BundyToolsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new BundyTools(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list: this package contributes no native views.
        return Arrays.<ViewManager>asList();
    }
}
