/*
 * Hosts two React Native root views in one activity: a "bundy" view loaded from the APK assets and
 * a "phoenix" view loaded from app storage. At launch, runApp either starts ReactorActivity for a
 * result or shows bundy at once. When ReactorActivity returns, onActivityResult stores the
 * returned id and then shows bundy. preparePhoenix stacks the phoenix view on top, and
 * presentPhoenix, called through PhoenixTools, removes the bundy view and drops its manager.
 * Lifecycle, back and menu key events go to whichever instance managers are non-null, and a resume
 * after more than a day or after setOutForBinaryUpdate rebuilds bundy.
 */
package led.android.hasushia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.Date;

public class MainActivity
  extends FragmentActivity
  implements DefaultHardwareBackBtnHandler, ComoActivityInterface, PermissionAwareActivity {

  /**
   * Both set to null by presentPhoenix, which switches bundy off in the lifecycle, menu and
   * getBundyContext checks.
   */
  private ReactInstanceManager bundyReactInstanceManager;
  private ReactRootView bundyReactRootView;

  /**
   * Null until preparePhoenix runs; while non-null, back presses go to phoenix instead of the
   * default handling.
   */
  private ReactInstanceManager phoenixReactInstanceManager;
  private ReactRootView phoenixReactRootView;

  private UIManagerModule uiManagerModule;

  /**
   * Links the ReactorActivity launch in runApp to its result in onActivityResult.
   */
  private int REACTOR_REQUEST_CODE = 256;

  /**
   * Set by setOutForBinaryUpdate so the next onResume rebuilds bundy instead of resuming the
   * managers; presentBundy clears it.
   */
  private boolean isOutForBinaryUpdate = false;
  /**
   * Stamped on each pause and null before the first one, so a first resume never counts as a long
   * absence.
   */
  private Date pauseTime = null;

  /**
   * Stays null when the reactor result has no extra, in which case getLocationId falls back to the
   * string resource.
   */
  private String reactorLocationId = null;
  private String installationID = null;

  /**
   * Makes presentPhoenix remove the bundy view only once per presentBundy.
   */
  private boolean isPhoenixShown = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    runApp(false);
  }

  /**
   * With reactor enabled, bundy is shown only after ReactorActivity finishes, by onActivityResult.
   */
  private void runApp(boolean forceBundy) {

    if (Globals.isReactorEnabled()) {
      Intent intent = new Intent(MainActivity.this, ReactorActivity.class);
      startActivityForResult(intent, REACTOR_REQUEST_CODE);
    } else {

      presentBundy();
    }
  }

  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

    return super.onCreateView(parent, name, context, attrs);
  }

  @Override
  public void setInstallationId(String installationId) {

    this.installationID = installationId;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REACTOR_REQUEST_CODE) {
      // Any result code is accepted, including a cancel by back press; a missing intent or extra
      // leaves the id null.
      this.reactorLocationId =
        (data != null && data.hasExtra("reactorLocationId"))
          ? data.getExtras().getString("reactorLocationId")
          : null;
      presentBundy();
    }
  }

  public String getLocationId() {
    String locationId = getString(R.string.location_id);
    // The reactor id overrides the resource only while reactor mode is on, e.g. a returned
    // "qa_123" replaces the built-in id.
    if (Globals.isReactorEnabled() && this.reactorLocationId != null) {
      locationId = this.reactorLocationId;
    }
    return locationId;
  }

  /** ComoActivityInterface methods present/prepare Phoenix */
  public void presentBundy() {

    // Resetting both flags lets a later presentPhoenix and resume act again after a restart.
    isOutForBinaryUpdate = false;
    isPhoenixShown = false;

    Bundle bundle = new Bundle();
    String envUrl = getString(R.string.env_url);
    String bundledPhoenixVersion = getString(R.string.bundled_phoenix_version);
    String locationId = getLocationId();
    String environmentId = getString(R.string.environment_id);
    String binaryVersion = getString(R.string.binary_version);
    String locationSecret = getString(R.string.location_secret);

    bundle.putString("envUrl", envUrl);
    bundle.putString("bundledPhoenixVersion", bundledPhoenixVersion);
    bundle.putString("locationId", locationId);
    bundle.putString("environmentId", environmentId);
    bundle.putString("binaryVersion", binaryVersion);
    bundle.putString("locationSecret", locationSecret);
    bundle.putBoolean("previewApp", Globals.isReactorEnabled());

    String bundy = "bundy";

    String bundleUrl = "assets://bundy.bundle";

    bundyReactInstanceManager = BundyManager.getBundyBundle(getApplication(), this, bundleUrl);

    bundyReactRootView =
      BundyManager.getReactViewWithApplication(this, bundyReactInstanceManager, bundy, bundle);
    // addContentView layers the view over existing content instead of replacing it, so a phoenix
    // view added later sits above bundy until presentPhoenix removes bundy.
    super.addContentView(
      bundyReactRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void preparePhoenix(String phoenixVersion) {

    // Dots become underscores, e.g. version "2.10.3" gives "phoenix_2_10_3.bundle"; an empty or
    // null version leaves the name empty, so the path ends in "/bundles/".
    String phoenixFileName = "";
    if (!TextUtils.isEmpty(phoenixVersion)) {
      phoenixFileName = "phoenix_" + phoenixVersion.replaceAll("\\.", "_") + ".bundle";
    }

    Bundle bundle = new Bundle();
    bundle.putString("locationId", getLocationId());
    bundle.putString("environmentId", getString(R.string.environment_id));
    bundle.putString("binaryVersion", getString(R.string.binary_version));
    bundle.putString("installationId", this.installationID);
    bundle.putString("locationSecret", getString(R.string.location_secret));
    // The bundled version is reported when no version is given.
    bundle.putString(
      "phoenixVersion",
      (TextUtils.isEmpty(phoenixVersion)
        ? getString(R.string.bundled_phoenix_version)
        : phoenixVersion));
    bundle.putBoolean("previewApp", Globals.isReactorEnabled());
    // Read from a bundles folder in the app's private files directory, not from assets.
    String bundlePath =
      this.getApplicationContext().getFilesDir().getAbsolutePath() + "/bundles/" + phoenixFileName;
    phoenixReactInstanceManager =
      BundyManager.getPhoenixBundle(getApplication(), this, bundlePath);
    phoenixReactRootView =
      BundyManager.getReactViewWithApplication(this, phoenixReactInstanceManager, "phoenix", bundle);
    super.addContentView(phoenixReactRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void presentPhoenix() {
    if (isPhoenixShown)
      return;
    
    // The cast holds because addContentView placed the view inside a ViewGroup content frame.
    if (bundyReactRootView != null)
      ((ViewGroup) bundyReactRootView.getParent()).removeView(bundyReactRootView);
    isPhoenixShown = true;
    // Dropping both references stops lifecycle, menu and progress events from reaching bundy.
    bundyReactRootView = null;
    bundyReactInstanceManager = null;
  }

  public void announceForAccessibility(String message) {
    if (phoenixReactRootView != null && message != null)
      phoenixReactRootView.announceForAccessibility(message);
  }

  public ReactContext getBundyContext() {
    // Returns null after presentPhoenix, so PhoenixTools progress reports are dropped from then
    // on.
    return bundyReactInstanceManager != null ? bundyReactInstanceManager.getCurrentReactContext() : null;
  }

  public void setOutForBinaryUpdate() {
    isOutForBinaryUpdate = true;
  }

  @Override
  public void invokeDefaultOnBackPressed() {

    super.onBackPressed();
  }

  @Override
  protected void onPause() {

    super.onPause();
    pauseTime = new Date();
    if (bundyReactInstanceManager != null) {
      bundyReactInstanceManager.onHostPause(this);
    }
    if (phoenixReactInstanceManager != null) {
      phoenixReactInstanceManager.onHostPause(this);
    }
  }

  @Override
  protected void onResume() {

    super.onResume();
    Date resumeTime = new Date();
    // Wall-clock gap in milliseconds; e.g. 90,000,000 ms exceeds DateUtils.DAY_IN_MILLIS
    // (86,400,000), so bundy is rebuilt.
    boolean reloadNeeded =
      (pauseTime != null && resumeTime.getTime() - pauseTime.getTime() > DateUtils.DAY_IN_MILLIS);

    if (reloadNeeded || isOutForBinaryUpdate) {
      // On this path the existing managers are not resumed; presentBundy builds a new bundy
      // manager and resets both flags.
      presentBundy();
    } else {

      if (bundyReactInstanceManager != null) {
        bundyReactInstanceManager.onHostResume(this, this);
      }
      if (phoenixReactInstanceManager != null) {
        phoenixReactInstanceManager.onHostResume(this, this);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Managers hear of the destroy before their root views unmount.
    if (bundyReactInstanceManager != null) {
      bundyReactInstanceManager.onHostDestroy(this);
    }
    if (phoenixReactInstanceManager != null) {
      phoenixReactInstanceManager.onHostDestroy(this);
    }
    if (bundyReactRootView != null) {
      bundyReactRootView.unmountReactApplication();
    }
    if (phoenixReactRootView != null) {
      phoenixReactRootView.unmountReactApplication();
    }
  }

  @Override
  public void onBackPressed() {

    // Phoenix's JavaScript side handles back first and falls through to invokeDefaultOnBackPressed
    // if it does not consume it.
    if (phoenixReactInstanceManager != null) {

      phoenixReactInstanceManager.onBackPressed();
    } else {

      super.onBackPressed();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {

    // The menu key opens the developer menu of phoenix, or else bundy, and consumes the key; with
    // neither, normal handling applies.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      if (phoenixReactInstanceManager != null) {

        phoenixReactInstanceManager.showDevOptionsDialog();
        return true;
      } else if (bundyReactInstanceManager != null) {

        bundyReactInstanceManager.showDevOptionsDialog();
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }


  // Permission checks are answered by the platform.
  @Override
  public int checkPermission(String permission, int pid, int uid) {
    return super.checkPermission(permission, pid, uid);
  }

  @Override
  public int checkSelfPermission(String permission) {
    return super.checkSelfPermission(permission);
  }

  /**
   * Holds only the latest listener, so a second request replaces the first before its result
   * arrives.
   */
  private PermissionListener mPermissionListener;

  @Override
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
      mPermissionListener = listener;
      ActivityCompat.requestPermissions(
      this,
      permissions,
      requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded for every request code, not just ones this activity issued.
    if (mPermissionListener != null)
      mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

}
