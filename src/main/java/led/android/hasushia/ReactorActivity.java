/*
 * Shows the "reactor" React Native view loaded from assets and hands a location code back to the
 * activity that started it. JavaScript calls setReactorLocationId through ReactorTools, which puts
 * the qualified code in a result intent with RESULT_OK and finishes, and MainActivity reads it in
 * onActivityResult. Lifecycle and menu key events are forwarded to its single instance manager.
 */
package led.android.hasushia;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactorActivity
  extends FragmentActivity
  implements DefaultHardwareBackBtnHandler, ReactorActivityInterface {

  private ReactInstanceManager reactorReactInstanceManager;
  private ReactRootView reactorReactRootView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    presentReactor();
  }

  public void setReactorLocationId(String locationCode) {

    // Case and surrounding spaces are ignored, so " QA " matches; code "123" becomes "qa_123"
    // there and stays "123" otherwise.
    Boolean isSandbox = getString(R.string.environment_id).toLowerCase().trim().equals("qa");
    String qualifiedLocationCode = ((isSandbox ? "qa_" : "") + locationCode);
    Intent data = new Intent();
    data.putExtra("reactorLocationId", qualifiedLocationCode);
    setResult(RESULT_OK, data);
    // finish delivers this result to MainActivity.onActivityResult.
    finish();
  }

  public void presentReactor() {

    Bundle bundle = new Bundle();
    String reactorEnvUrl = getString(R.string.reactor_env_url);
    String environmentId = getString(R.string.environment_id);
    String locationSecret = getString(R.string.location_secret);
    // Passed inline as a base64 PNG data URI string.
    String logoImage =
      "data:image/png;base64," + Globals.getImageBase64(R.drawable.como_reactor_logo);

    bundle.putString("reactorEnvUrl", reactorEnvUrl);
    bundle.putString("environmentId", environmentId);
    bundle.putString("locationSecret", locationSecret);
    bundle.putString("logoImage", logoImage);

    String reactor = "reactor";

    String bundleUrl = "assets://reactor.bundle";

    reactorReactInstanceManager =
      BundyManager.getReactorBundle(getApplication(), this, bundleUrl);
    reactorReactRootView =
      BundyManager.getReactViewWithApplication(this, reactorReactInstanceManager, reactor, bundle);
    // setContentView replaces the content, unlike MainActivity, which layers its views.
    super.setContentView(reactorReactRootView);
  }

  @Override
  public void invokeDefaultOnBackPressed() {

    super.onBackPressed();
  }

  @Override
  protected void onPause() {

    super.onPause();
    if (reactorReactInstanceManager != null) {
      reactorReactInstanceManager.onHostPause(this);
    }
  }

  @Override
  protected void onResume() {

    super.onResume();
    if (reactorReactInstanceManager != null) {
      reactorReactInstanceManager.onHostResume(this, this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (reactorReactInstanceManager != null) {
      reactorReactInstanceManager.onHostDestroy(this);
    }
    if (reactorReactRootView != null) {
      reactorReactRootView.unmountReactApplication();
    }
  }

  /**
   * Back finishes without consulting JavaScript, so MainActivity gets no extra and uses its
   * built-in location id.
   */
  @Override
  public void onBackPressed() {

    super.onBackPressed();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_MENU) {
      if (reactorReactInstanceManager != null) {

        reactorReactInstanceManager.showDevOptionsDialog();
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }
}
