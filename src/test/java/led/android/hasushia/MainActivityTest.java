/*
 * Drives MainActivity through Robolectric's activity controller and checks how it behaves. At
 * launch it shows the bundy root view with its bundle, packages and resource-based props.
 * Lifecycle calls reach every React instance, and bundy is presented again after a binary update
 * or a pause of more than a day. The back and menu keys go to an instance, the reactor switch
 * comes from a string resource, and permission answers go to a listener or a fragment. JUnit
 * builds a new test object for each method, so every test starts from a fresh, resumed activity.
 */
package led.android.hasushia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * setup() takes the activity through create, start and resume, so bundy is already shown when a
   * test starts; the controller is kept for later pause, resume and destroy steps.
   */
  private final ActivityController<MainActivity> controller =
      Robolectric.buildActivity(MainActivity.class).setup();
  private final MainActivity activity = controller.get();

  @Test
  public void launchShowsBundyWithItsPackagesAndProps() {
    List<ReactRootView> views = Screen.rootViews(activity);
    assertEquals(1, views.size());
    ReactRootView bundy = views.get(0);
    assertEquals("bundy", bundy.getJSModuleName());
    ReactInstanceManager instance = bundy.getReactInstanceManager();
    assertEquals("assets://bundy.bundle", instance.getJSBundleFile());
    // The package is matched by type, so neither its position nor the other packages in the
    // instance affect the check.
    assertTrue(instance.getPackages().stream().anyMatch(p -> p instanceof BundyToolsPackage));
    // The module can only be found if BundyToolsPackage's createNativeModules ran when the root
    // view attached.
    assertNotNull(Screen.context(bundy).getNativeModule(BundyTools.class));

    Bundle props = bundy.getAppProperties();
    assertEquals(activity.getString(R.string.env_url), props.getString("envUrl"));
    assertEquals(activity.getString(R.string.bundled_phoenix_version),
        props.getString("bundledPhoenixVersion"));
    assertEquals(activity.getString(R.string.location_id), props.getString("locationId"));
    assertEquals(activity.getString(R.string.environment_id), props.getString("environmentId"));
    assertEquals(activity.getString(R.string.binary_version), props.getString("binaryVersion"));
    assertEquals(activity.getString(R.string.location_secret), props.getString("locationSecret"));
    assertFalse(props.getBoolean("previewApp", true));
  }

  @Test
  public void pauseResumeAndDestroyReachEveryInstance() {
    ReactRootView bundy = Screen.rootViews(activity).get(0);
    // Calling phoenixLoaded as bundy's JS would adds the phoenix root view at index 1, so two
    // instances are present for the lifecycle checks.
    Screen.context(bundy).getNativeModule(BundyTools.class).phoenixLoaded("1.2.3");
    ReactRootView phoenix = Screen.rootViews(activity).get(1);
    ReactInstanceManager[] instances =
        {bundy.getReactInstanceManager(), phoenix.getReactInstanceManager()};

    // Each loop checks both instances, not only the one in front: a pause moves every instance to
    // BEFORE_RESUME and a resume moves it back to RESUMED.
    controller.pause();
    for (ReactInstanceManager instance : instances) {
      assertEquals(LifecycleState.BEFORE_RESUME, instance.getLifecycleState());
    }
    controller.resume();
    for (ReactInstanceManager instance : instances) {
      assertEquals(LifecycleState.RESUMED, instance.getLifecycleState());
    }
    assertEquals("a short pause presents nothing anew", 2, Screen.rootViews(activity).size());

    // Destroy moves each instance to BEFORE_CREATE, and the root views then no longer refer to any
    // instance manager.
    controller.pause().stop().destroy();
    for (ReactInstanceManager instance : instances) {
      assertEquals(LifecycleState.BEFORE_CREATE, instance.getLifecycleState());
    }
    assertNull(bundy.getReactInstanceManager());
    assertNull(phoenix.getReactInstanceManager());
  }

  /**
   * Each trigger adds one more bundy root view on top of the existing ones. After
   * outForBinaryUpdate there are 2 views, with the new bundy at index 1. After a pause set 25
   * hours back, which is more than 24, there are 3.
   */
  @Test
  public void resumeAfterBinaryUpdateOrADayAwayPresentsBundyAnew() {
    Screen.module(activity, 0, BundyTools.class).outForBinaryUpdate();
    controller.pause().resume();
    List<ReactRootView> views = Screen.rootViews(activity);
    assertEquals(2, views.size());
    assertEquals("bundy", views.get(1).getJSModuleName());

    controller.pause();
    // The pause time comes from java.util.Date, whose clock Robolectric doesn't move: set it back.
    ReflectionHelpers.setField(activity, "pauseTime",
        new Date(System.currentTimeMillis() - 25 * 3600 * 1000L));
    controller.resume();
    // One more view for the day-old pause, 3 in all.
    assertEquals(3, Screen.rootViews(activity).size());
  }

  /**
   * The phoenix instance receives back only after a resume, since that resume gives it the
   * activity's handler. With bundy alone, the activity handles back itself and finishes.
   */
  @Test
  public void backGoesToPhoenixElseToTheActivity() {
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    // Bundy's context emitted nothing, so the key never went to the bundy instance.
    assertTrue(Screen.context(Screen.rootViews(activity).get(0)).getEmittedEvents().isEmpty());

    ActivityController<MainActivity> phoenixController =
        Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity withPhoenix = phoenixController.get();
    // A fresh activity is used because the first one is already finishing.
    Screen.module(withPhoenix, 0, BundyTools.class).phoenixLoaded("1.2.3");
    // The phoenix instance gets the activity's back handler at its first resume.
    phoenixController.pause().resume();
    withPhoenix.onBackPressed();
    // The phoenix view sits at index 1, after bundy. Its instance emits hardwareBackPress and,
    // with no JS handler, falls through to the activity's default back, which finishes it.
    assertEquals("hardwareBackPress", Screen.context(Screen.rootViews(withPhoenix).get(1))
        .getEmittedEvents().get(0).getKey());
    assertTrue(withPhoenix.isFinishing());
  }

  /**
   * The menu key is consumed while an instance is shown: first bundy, then phoenix alone once
   * phoenixReady has removed bundy. In the preview build there is no root view before the reactor
   * answers, so the key is not consumed.
   */
  @Test
  public void menuKeyIsConsumedOnlyWithAnInstance() {
    KeyEvent menu = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
    assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, menu));
    Screen.module(activity, 0, BundyTools.class).phoenixLoaded("1.2.3");
    Screen.module(activity, 1, PhoenixTools.class).phoenixReady();
    assertTrue("the phoenix instance alone", activity.onKeyUp(KeyEvent.KEYCODE_MENU, menu));

    // The preview build shows no instance until the reactor answers.
    Globals.init(Screen.withString(activity.getApplication(), R.string.enable_reactor, "true"));
    // With the reactor enabled, setup starts ReactorActivity for a result instead of adding bundy,
    // which leaves the screen with no root view.
    MainActivity waiting = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(Screen.rootViews(waiting).isEmpty());
    assertFalse(waiting.onKeyUp(KeyEvent.KEYCODE_MENU, menu));
  }

  /**
   * Globals decides from the enable_reactor string. The default resource gives false, "TRUE" gives
   * true, and init(null) gives false again.
   */
  @Test
  public void reactorIsEnabledOnlyByTrueInAnyLetterCase() {
    assertFalse(Globals.isReactorEnabled());
    Globals.init(Screen.withString(activity.getApplication(), R.string.enable_reactor, "TRUE"));
    assertTrue(Globals.isReactorEnabled());
    Globals.init(null);
    assertFalse(Globals.isReactorEnabled());
  }

  /**
   * Keeps the results array delivered for its own request, so a test can see whether the activity
   * passed an unclaimed answer on to it.
   */
  public static class AskingFragment extends Fragment {
    int[] results;

    @Override
    public void onRequestPermissionsResult(int code, String[] names, int[] results) {
      this.results = results;
    }
  }

  /**
   * There are two paths. A request that a fragment made itself is answered to that fragment. A
   * request made through the activity with a listener is answered to that listener, matched by
   * request code 7.
   */
  @Test
  public void permissionAnswerReachesTheListener() {
    String[] permissions = {Manifest.permission.CAMERA};
    int[] granted = {PackageManager.PERMISSION_GRANTED};
    AskingFragment fragment = new AskingFragment();
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
    fragment.requestPermissions(permissions, 3);
    // The request code is read back from what the activity actually received rather than assumed
    // to be 3.
    activity.onRequestPermissionsResult(
        shadowOf(activity).getLastRequestedPermission().requestCode, permissions, granted);
    assertArrayEquals("a fragment's own request, with no listener given", granted, fragment.results);

    int[][] answer = new int[1][];
    activity.requestPermissions(permissions, 7, (code, names, results) -> {
      answer[0] = results;
      return true;
    });
    // The activity passes the request to the system unchanged: code 7 and the same permission
    // names.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(7, request.requestCode);
    assertArrayEquals(permissions, request.requestedPermissions);

    // Answering with code 7 calls the listener that was given with code 7.
    activity.onRequestPermissionsResult(7, permissions, granted);
    assertArrayEquals(granted, answer[0]);
  }
}
