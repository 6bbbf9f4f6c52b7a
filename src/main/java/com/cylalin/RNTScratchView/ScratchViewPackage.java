/*
 * Registers one view manager, RNTScratchViewManager, with React Native and no native modules; in
 * the shown code only BundyManager's phoenix instance adds this package.
 */
package com.cylalin.RNTScratchView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class ScratchViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list is empty, so this package adds no JS-callable modules.
        return Arrays.<NativeModule>asList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new manager is created on each call.
        return Arrays.<ViewManager>asList(
                new RNTScratchViewManager()
        );
    }
}
