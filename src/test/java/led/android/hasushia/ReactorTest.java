/*
 * Covers the preview build. Before each test enable_reactor is set to true, and MainActivity's
 * setup starts ReactorActivity for a result. The tests run that intent, check the reactor view's
 * bundle and props, and send location codes through ReactorTools. The result is then delivered
 * back to MainActivity to see which location bundy runs for.
 */
package led.android.hasushia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.facebook.react.ReactRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The preview build: MainActivity asks ReactorActivity for the location to run bundy for. */
@RunWith(RobolectricTestRunner.class)
public class ReactorTest {

  private MainActivity main;
  /**
   * This is the exact intent MainActivity started. It is used both to launch ReactorActivity and
   * to deliver its result back to MainActivity.
   */
  private Intent reactorIntent;

  @Before
  public void startThePreviewBuild() {
    // Set before MainActivity is built, because whether to ask the reactor is decided during its
    // setup.
    Globals.init(Screen.withString(
        RuntimeEnvironment.getApplication(), R.string.enable_reactor, "true"));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Takes the intent MainActivity started for a result; the class-name check shows it targets
    // ReactorActivity.
    ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(ReactorActivity.class.getName(), started.intent.getComponent().getClassName());
    reactorIntent = started.intent;
  }

  @Test
  public void reactorShowsTheLocationPickerWithItsProps() {
    ReactorActivity reactor =
        Robolectric.buildActivity(ReactorActivity.class, reactorIntent).setup().get();
    ReactRootView view = Screen.rootViews(reactor).get(0);
    assertEquals("reactor", view.getJSModuleName());
    assertEquals("assets://reactor.bundle", view.getReactInstanceManager().getJSBundleFile());

    Bundle props = view.getAppProperties();
    assertEquals(reactor.getString(R.string.reactor_env_url), props.getString("reactorEnvUrl"));
    assertEquals(reactor.getString(R.string.environment_id), props.getString("environmentId"));
    assertEquals(reactor.getString(R.string.location_secret), props.getString("locationSecret"));
    // The logo is a PNG data URI. Decoding its base64 part and comparing pixels with the drawable
    // checks the image itself, whatever the PNG bytes are.
    String logo = props.getString("logoImage");
    String prefix = "data:image/png;base64,";
    assertTrue(logo.startsWith(prefix));
    byte[] png = Base64.decode(logo.substring(prefix.length()), Base64.DEFAULT);
    Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
    Bitmap drawable = BitmapFactory.decodeResource(reactor.getResources(), R.drawable.como_reactor_logo);
    assertTrue(drawable.sameAs(decoded));
  }

  @Test
  public void locationCodeRunsBundyForThatLocation() {
    ReactorActivity reactor =
        Robolectric.buildActivity(ReactorActivity.class, reactorIntent).setup().get();
    ReactorTools tools = Screen.module(reactor, 0, ReactorTools.class);

    // A code that is not all digits leaves the activity running and sets no result.
    tools.setReactor("12a");
    assertFalse("a code that is not a number is refused", reactor.isFinishing());

    tools.setReactor("369");
    assertTrue(reactor.isFinishing());
    // A numeric code finishes the activity with RESULT_OK and puts the location under the
    // reactorLocationId extra: 369 gives "123".
    assertEquals(Activity.RESULT_OK, shadowOf(reactor).getResultCode());
    Intent result = shadowOf(reactor).getResultIntent();
    assertEquals("123", result.getStringExtra("reactorLocationId"));

    // Once the result is delivered, MainActivity shows bundy with that locationId and previewApp
    // set to true, whereas the normal build passes false.
    shadowOf(main).receiveResult(reactorIntent, Activity.RESULT_OK, result);
    Bundle props = Screen.rootViews(main).get(0).getAppProperties();
    assertEquals("bundy", Screen.rootViews(main).get(0).getJSModuleName());
    assertEquals("123", props.getString("locationId"));
    assertTrue(props.getBoolean("previewApp"));
  }

  /**
   * In a QA environment the location gets a qa_ prefix. A cancelled answer leaves bundy on the
   * location_id resource.
   */
  @Test
  public void qaCodesAreQualifiedAndNoCodeKeepsTheResourceLocation() {
    ActivityController<ReactorActivity> controller =
        Robolectric.buildActivity(ReactorActivity.class, reactorIntent);
    ReactorActivity reactor = controller.get();
    // The activity's cached mResources field is replaced before setup, so ReactorActivity reads "
    // QA " while it is created. The surrounding spaces and the letter case do not stop it counting
    // as QA, so 369 gives "qa_123".
    ReflectionHelpers.setField(reactor, "mResources",
        Screen.withString(reactor, R.string.environment_id, " QA ").getResources());
    controller.setup();
    Screen.module(reactor, 0, ReactorTools.class).setReactor("369");
    assertEquals("qa_123", shadowOf(reactor).getResultIntent().getStringExtra("reactorLocationId"));

    // RESULT_CANCELED with no intent brings no reactorLocationId, so the resource location is
    // kept.
    shadowOf(main).receiveResult(reactorIntent, Activity.RESULT_CANCELED, null);
    assertEquals(main.getString(R.string.location_id),
        Screen.rootViews(main).get(0).getAppProperties().getString("locationId"));
  }
}
