package led.android.hasushia;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

/**
 * The start: Robolectric, the app's host here, creates the application that the manifest names,
 * then launches MainActivity; this prints what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void launch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("MainActivity shows:");
    for (ReactRootView view : Screen.rootViews(activity)) {
      System.out.println("  component \"" + view.getJSModuleName() + "\" from "
          + view.getReactInstanceManager().getJSBundleFile());
      Bundle props = view.getAppProperties();
      for (String key : new TreeSet<>(props.keySet())) {
        System.out.println("    " + key + " = " + props.get(key));
      }
    }
  }
}
