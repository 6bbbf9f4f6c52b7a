/*
 * Calls the native modules through their React instances, as the bundles' JS would reach them.
 * BundyTools reports progress and loads phoenix from a versioned file or the packaged bundle.
 * PhoenixTools forwards its progress to bundy, removes bundy once ready, makes accessibility
 * announcements and restarts bundy. OpenSettings opens this app's settings page, and the scratch
 * view package gives phoenix its view manager. Each test starts from a fresh, resumed activity
 * showing bundy.
 */
package led.android.hasushia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.cylalin.RNTScratchView.ScratchViewPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;
import java.util.Map;

import led.android.hasushia.opensettings.OpenSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;

/** The native modules that the bundles call, taken from their instance as JS finds them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  /**
   * Bundy's context is where progress events are emitted, both bundy's own and those forwarded
   * from phoenix.
   */
  private final ReactContext bundyContext = Screen.context(Screen.rootViews(activity).get(0));
  private final BundyTools bundyTools = bundyContext.getNativeModule(BundyTools.class);

  /**
   * phoenixLoaded appends a root view, so the last view is the phoenix just loaded even when
   * earlier ones remain.
   */
  private ReactRootView loadPhoenix(String version) {
    bundyTools.phoenixLoaded(version);
    List<ReactRootView> views = Screen.rootViews(activity);
    return views.get(views.size() - 1);
  }

  /**
   * A progress event is named "progressReport" and carries the value and which side sent it; a
   * delta of 0 requires the exact double.
   */
  private static void assertProgress(Map.Entry<String, Object> event, double value, boolean isPhoenix) {
    assertEquals("progressReport", event.getKey());
    WritableMap data = (WritableMap) event.getValue();
    assertEquals(value, data.getDouble("value"), 0);
    assertEquals(isPhoenix, data.getBoolean("isPhoenix"));
  }

  @Test
  public void bundyToolsPreparePhoenixAndReportProgress() {
    // Bundy's own progress goes out on its context unchanged, 0.5 with isPhoenix false.
    bundyTools.bundyReportProgressToNative(0.5);
    assertEquals(1, bundyContext.getEmittedEvents().size());
    assertProgress(bundyContext.getEmittedEvents().get(0), 0.5, false);

    // The installation id set here reaches the next phoenix's props as installationId.
    bundyTools.setInstallationId("installation-7");
    ReactRootView phoenix = loadPhoenix("1.2.3");
    assertEquals("phoenix", phoenix.getJSModuleName());
    // The version becomes a file name under filesDir/bundles with its dots replaced by
    // underscores, so 1.2.3 gives phoenix_1_2_3.bundle.
    assertEquals(activity.getFilesDir().getAbsolutePath() + "/bundles/phoenix_1_2_3.bundle",
        phoenix.getReactInstanceManager().getJSBundleFile());
    Bundle props = phoenix.getAppProperties();
    assertEquals(activity.getString(R.string.location_id), props.getString("locationId"));
    assertEquals(activity.getString(R.string.environment_id), props.getString("environmentId"));
    assertEquals(activity.getString(R.string.binary_version), props.getString("binaryVersion"));
    assertEquals("installation-7", props.getString("installationId"));
    assertEquals(activity.getString(R.string.location_secret), props.getString("locationSecret"));
    assertEquals("1.2.3", props.getString("phoenixVersion"));
    assertFalse(props.getBoolean("previewApp", true));

    // An empty version falls back to the packaged assets bundle and reports the
    // bundled_phoenix_version string as its version.
    ReactRootView packaged = loadPhoenix("");
    assertEquals("assets://index.android.bundle",
        packaged.getReactInstanceManager().getJSBundleFile());
    assertEquals(activity.getString(R.string.bundled_phoenix_version),
        packaged.getAppProperties().getString("phoenixVersion"));
  }

  @Test
  public void phoenixToolsTakeOverFromBundy() {
    ReactRootView phoenix = loadPhoenix("1.2.3");
    PhoenixTools phoenixTools = Screen.context(phoenix).getNativeModule(PhoenixTools.class);

    // Phoenix progress is emitted on bundy's context, not phoenix's, with isPhoenix true, so it is
    // the first event bundy's JS receives.
    phoenixTools.phoenixReportProgressToNative(0.25);
    assertProgress(bundyContext.getEmittedEvents().get(0), 0.25, true);

    // phoenixReady removes the bundy view, leaves the same phoenix view alone, and clears the
    // activity's bundy context. Calling it again finds no bundy and leaves the views unchanged.
    phoenixTools.phoenixReady();
    List<ReactRootView> views = Screen.rootViews(activity);
    assertEquals(1, views.size());
    assertSame(phoenix, views.get(0));
    assertNull(activity.getBundyContext());
    phoenixTools.phoenixReady();
    assertEquals("a second phoenixReady changes nothing", views, Screen.rootViews(activity));

    // Once bundy is gone, forwarded progress has nowhere to go, so bundy's old context still holds
    // only the first event.
    phoenixTools.phoenixReportProgressToNative(0.75);
    assertEquals("progress with no bundy is dropped", 1, bundyContext.getEmittedEvents().size());

    // Accessibility is switched on in Robolectric's accessibility manager, which records each
    // event sent, so the announcement can be read back as one TYPE_ANNOUNCEMENT.
    ShadowAccessibilityManager accessibility =
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
    accessibility.setEnabled(true);
    phoenixTools.announceForAccessibility("Ready");
    AccessibilityEvent announced = accessibility.getSentAccessibilityEvents().get(0);
    assertEquals(AccessibilityEvent.TYPE_ANNOUNCEMENT, announced.getEventType());
    assertEquals("Ready", announced.getText().get(0).toString());

    // restartApp adds a new bundy view after phoenix, at index 1. A later phoenixReady removes
    // that one too, leaving the phoenix view alone as before.
    phoenixTools.restartApp();
    assertEquals("bundy", Screen.rootViews(activity).get(1).getJSModuleName());
    phoenixTools.phoenixReady();
    assertEquals("the restarted bundy gives way too", views, Screen.rootViews(activity));
  }

  @Test
  public void openSettingsOpensThisAppsPage() {
    // OpenSettings is taken from phoenix's context, so it is in the phoenix instance's packages;
    // the started intent carries the package: URI.
    Screen.context(loadPhoenix("1.2.3")).getNativeModule(OpenSettings.class).openSettings();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
    assertEquals("package:led.android.hasushia", intent.getDataString());
  }

  /**
   * The scratch view package adds no native modules, but it registers a view manager named
   * RNTScratchView that phoenix's context lists.
   */
  @Test
  public void scratchViewPackageGivesPhoenixItsViewManagerAndNoModules() {
    ReactRootView phoenix = loadPhoenix("1.2.3");
    ReactPackage scratchView = phoenix.getReactInstanceManager().getPackages().stream()
        .filter(p -> p instanceof ScratchViewPackage).findFirst().get();
    assertTrue(scratchView.createNativeModules(
        (ReactApplicationContext) Screen.context(phoenix)).isEmpty());
    assertTrue(Screen.context(phoenix).getViewManagers().stream()
        .map(ViewManager::getName).anyMatch("RNTScratchView"::equals));
  }
}
