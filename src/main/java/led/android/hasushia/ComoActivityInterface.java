/*
 * Contract the host Activity must meet so BundyTools can cast to it, call it on the UI thread and
 * fetch the context it uses for progress events.
 */
package led.android.hasushia;

import com.facebook.react.bridge.ReactContext;

public interface ComoActivityInterface {

    public void presentPhoenix();

    public void presentBundy();

    public void setOutForBinaryUpdate();

    public void preparePhoenix(String phoenixVersionName);

    public void setInstallationId(String appInstallationId);

    public void announceForAccessibility(String announceText);

    public ReactContext getBundyContext();

}
