/*
 * Lets ReactorTools pass a location code without depending on ReactorActivity.
 */
package led.android.hasushia;

public interface ReactorActivityInterface {
  public void setReactorLocationId(String code);
}
