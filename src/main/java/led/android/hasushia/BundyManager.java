/*
 * Builds the three React Native instances the app can run (reactor, bundy and phoenix) and wraps
 * an instance in a root view that starts a named app. Each builder loads its script from a file
 * path, turns developer support off and starts the instance in the resumed state. The three
 * package lists share a common core but differ in their extras, so JS that calls a module works
 * only in instances whose list contains that module's package. A caller builds an instance with
 * one of the get...Bundle methods, keeps the returned manager, and passes it to
 * getReactViewWithApplication. Static setters and getters hold one Application and one Activity
 * for the whole process.
 */
package led.android.hasushia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.cylalin.RNTScratchView.ScratchViewPackage;
import com.cylalin.RNTShadowView.ShadowViewPackage;
import com.csath.RNConfigReaderPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.vectoricons.VectorIconsPackage;
import com.proyecto26.inappbrowser.RNInAppBrowserPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.clipboard.ClipboardPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.rnziparchive.RNZipArchivePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.transistorsoft.rnbackgroundfetch.RNBackgroundFetchPackage;
import com.zoontek.rnlocalize.RNLocalizePackage;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsPackage;
import io.invertase.firebase.app.ReactNativeFirebaseAppPackage;
import io.invertase.firebase.auth.ReactNativeFirebaseAuthPackage;
import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsPackage;
import io.invertase.firebase.dynamiclinks.ReactNativeFirebaseDynamicLinksPackage;
import io.invertase.firebase.firestore.ReactNativeFirebaseFirestorePackage;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingPackage;
import io.invertase.firebase.perf.ReactNativeFirebasePerfPackage;

import java.util.Arrays;

import led.android.hasushia.opensettings.OpenSettingsPackage;

import org.reactnative.camera.RNCameraPackage;

public class BundyManager {

        /**
         * Process-wide slots that start null and keep whatever was last set, so the getters return
         * null until the matching setter has run.
         */
        private static Application mApplicationContext;
        private static Activity mCurrentActivity;

        /**
         * Overwrites any earlier value; there is no clearing method, so passing null is the only
         * way to reset it.
         */
        public static void setApplicationContext(Application applicationContext) {
            mApplicationContext = applicationContext;
        }

        public static Application getApplicationContext() {
            return mApplicationContext;
        }

        /**
         * Holds a strong reference to the given Activity until the next call replaces it.
         */
        public static void setCurrentActivity(Activity activity) {
            mCurrentActivity = activity;
        }

        public static Activity getCurrentActivity() {
            return mCurrentActivity;
        }

    /**
     * Reactor instance: it has no ShadowView, DeviceInfo, RNFS, ZipArchive or gesture-handler
     * package, and ReactorToolsPackage is its app-specific package. The Activity passed here is
     * set on the builder, so the new instance starts attached to it.
     */
    public static ReactInstanceManager getReactorBundle(Application context, Activity currentActivity,  String jsBundleFile) {

        // Each call builds a fresh instance and nothing here caches it, so the caller owns the
        // returned manager and must keep it to reuse or destroy it.
        return ReactInstanceManager.builder()
                .setApplication(context)
                .setCurrentActivity(currentActivity)
                .setJSBundleFile(jsBundleFile)
                .setJSMainModulePath("index")
                .addPackages(Arrays.<ReactPackage>asList(
                        new MainReactPackage(),

                        new RNCameraPackage(),
                        new RNPermissionsPackage(),
                        new ReactNativeFirebaseAppPackage(),
                        new ReactNativeFirebaseAnalyticsPackage(),
                        new ReactNativeFirebaseAuthPackage(),
                        new ReactNativeFirebaseDynamicLinksPackage(),
                        new ReactNativeFirebaseFirestorePackage(),
                        new ReactNativeFirebaseMessagingPackage(),
                        new ReactNativeFirebasePerfPackage(),
                        new RNCWebViewPackage(),
                        new ReanimatedPackage(),
                        new RNConfigReaderPackage(),
                        new AsyncStoragePackage(),
                        new NetInfoPackage(),
                        new ReactNativeFirebaseCrashlyticsPackage(),
                        new ClipboardPackage(),
                        new VectorIconsPackage(),
                        new FastImageViewPackage(),
                        new RNInAppBrowserPackage(),
                        new RNBackgroundFetchPackage(),
                        new SafeAreaContextPackage(),
                        new ReactorToolsPackage(),
                        new GeolocationPackage(),
                        new RNLocalizePackage(),
                        new SvgPackage()
                ))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    /**
     * Bundy instance: compared with reactor it adds ShadowView, DeviceInfo, RNFS and ZipArchive
     * packages, and it uses BundyToolsPackage in place of ReactorToolsPackage. The bundle path is
     * used exactly as given, with no fallback.
     */
    public static ReactInstanceManager getBundyBundle(Application context, Activity currentActivity, String jsBundleFile) {

        // Developer support is off, so the script comes from jsBundleFile rather than a packager
        // server. The RESUMED initial state makes the instance treat its host as already in the
        // foreground.
        return ReactInstanceManager.builder()
                .setApplication(context)
                .setCurrentActivity(currentActivity)
                .setJSBundleFile(jsBundleFile)
                .setJSMainModulePath("index")
                .addPackages(Arrays.<ReactPackage>asList(
                        new MainReactPackage(),
                        new ShadowViewPackage(),
                        new RNCameraPackage(),
                        new RNPermissionsPackage(),
                        new ReactNativeFirebaseAppPackage(),
                        new ReactNativeFirebaseAnalyticsPackage(),
                        new ReactNativeFirebaseAuthPackage(),
                        new ReactNativeFirebaseDynamicLinksPackage(),
                        new ReactNativeFirebaseFirestorePackage(),
                        new ReactNativeFirebaseMessagingPackage(),
                        new ReactNativeFirebasePerfPackage(),
                        new RNCWebViewPackage(),
                        new ReanimatedPackage(),
                        new RNConfigReaderPackage(),
                        new AsyncStoragePackage(),
                        new NetInfoPackage(),
                        new ReactNativeFirebaseCrashlyticsPackage(),
                        new ClipboardPackage(),
                        new VectorIconsPackage(),
                        new FastImageViewPackage(),
                        new RNInAppBrowserPackage(),
                        new RNBackgroundFetchPackage(),
                        new SafeAreaContextPackage(),
                        new RNDeviceInfo(),
                        new RNFSPackage(),
                        new RNZipArchivePackage(),
                        new BundyToolsPackage(),
                        new GeolocationPackage(),
                        new RNLocalizePackage(),
                        new SvgPackage()
                ))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    public static ReactInstanceManager getPhoenixBundle(Application context, Activity currentActivity, String jsBundleFile) {
        // Fall back to the bundled asset when the path is not a bundle file
        String correctBundleFile = jsBundleFile.endsWith(".bundle") ? jsBundleFile : "assets://index.android.bundle";
        // Compared with bundy, this list drops ZipArchive and adds ScratchView, LinearGradient,
        // Maps, OpenSettings and RNGestureHandlerPackage, with PhoenixToolsPackage as its
        // app-specific package.
        return ReactInstanceManager.builder()
                .setApplication(context)
                .setCurrentActivity(currentActivity)
                .setJSBundleFile(correctBundleFile)
                .setJSMainModulePath("index")
                .addPackages(Arrays.<ReactPackage>asList(
                        new MainReactPackage(),
                        new ShadowViewPackage(),
                        new RNCameraPackage(),
                        new RNPermissionsPackage(),
                        new ReactNativeFirebaseAppPackage(),
                        new ReactNativeFirebaseAnalyticsPackage(),
                        new ReactNativeFirebaseAuthPackage(),
                        new ReactNativeFirebaseDynamicLinksPackage(),
                        new ReactNativeFirebaseFirestorePackage(),
                        new ReactNativeFirebaseMessagingPackage(),
                        new ReactNativeFirebasePerfPackage(),
                        new RNCWebViewPackage(),
                        new ScratchViewPackage(),
                        new RNConfigReaderPackage(),
                        new VectorIconsPackage(),
                        new LinearGradientPackage(),
                        new ReanimatedPackage(),
                        new RNBackgroundFetchPackage(),
                        new FastImageViewPackage(),
                        new RNDeviceInfo(),
                        new MapsPackage(),
                        new OpenSettingsPackage(),
                        new ClipboardPackage(),
                        new AsyncStoragePackage(),
                        new NetInfoPackage(),
                        new ReactNativeFirebaseCrashlyticsPackage(),
                        new RNInAppBrowserPackage(),
                        new SafeAreaContextPackage(),
                        new RNFSPackage(),
                        new RNGestureHandlerPackage(),
                        new PhoenixToolsPackage(),
                        new GeolocationPackage(),
                        new RNLocalizePackage(),
                        new SvgPackage()
                ))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    /**
     * Works with an instance from any of the builders above; context is the Context the view is
     * created in.
     */
    public static ReactRootView getReactViewWithApplication(Context context, ReactInstanceManager reactInstanceManager, String bundleName, Bundle bundle) {
        // Uses the gesture-handler library's root view type for every instance, whichever builder
        // made it.
        ReactRootView reactRootView = new RNGestureHandlerEnabledRootView(context);
        // bundleName must match a component name the loaded script registers, and bundle becomes
        // that component's initial props. If the instance has not created its JS context yet, this
        // call starts loading the script.
        reactRootView.startReactApplication(reactInstanceManager, bundleName, bundle);
        return reactRootView;
    }

}
