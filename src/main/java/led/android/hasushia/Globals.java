/*
 * Static holder for the application Context, with helpers that read a boolean string resource and
 * turn a drawable resource into Base64 PNG text. init must run before either helper.
 */
package led.android.hasushia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Globals {
    public static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context;
    }

    public static boolean isReactorEnabled() {
        try {
            // parseBoolean returns true only for "true" in any letter case. Any exception,
            // including one from a missing init, yields false.
            return Boolean.parseBoolean(applicationContext.getString(R.string.enable_reactor));
        } catch (Exception e) {
            return false;
        }
    }

    public static String getImageBase64(int resourceId) {
        Bitmap bm= BitmapFactory.decodeResource(applicationContext.getResources(),resourceId);
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArrayImage=baos.toByteArray();
        // DEFAULT flags insert line breaks into the Base64 output.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

}
