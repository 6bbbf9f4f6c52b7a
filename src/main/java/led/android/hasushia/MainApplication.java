/*
 * Runs once before any activity is created and hands the application to Globals, so build settings
 * are ready by the first screen.
 */
package led.android.hasushia;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Globals.init(this);
    }
}
