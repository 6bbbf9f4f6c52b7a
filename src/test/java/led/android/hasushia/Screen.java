package led.android.hasushia;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

/** Reads what an activity shows, for the tests and the start. */
final class Screen {

  private Screen() {}

  /** The React root views in the activity's content, in the order they were added. */
  static List<ReactRootView> rootViews(Activity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    List<ReactRootView> views = new ArrayList<>();
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof ReactRootView) {
        views.add((ReactRootView) content.getChildAt(i));
      }
    }
    return views;
  }

  /** The context of a root view's instance, where JS finds the native modules. */
  static ReactContext context(ReactRootView view) {
    return view.getReactInstanceManager().getCurrentReactContext();
  }

  /** The module of that class in the instance of the activity's given root view, as JS finds it. */
  static <T extends NativeModule> T module(Activity activity, int rootView, Class<T> type) {
    return context(rootViews(activity).get(rootView)).getNativeModule(type);
  }

  /** The context with one string replaced, as another build's resources would give it. */
  static Context withString(Context base, int id, String value) {
    Resources resources = base.getResources();
    Resources replaced = new Resources(
        resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
      @Override
      public CharSequence getText(int resId) {
        return resId == id ? value : super.getText(resId);
      }
    };
    return new ContextWrapper(base) {
      @Override
      public Resources getResources() {
        return replaced;
      }
    };
  }
}
