/* Stand-in for the scratch view's view manager: its real view needs React Native's runtime. */
package com.cylalin.RNTScratchView;

import com.facebook.react.uimanager.ViewManager;

public class RNTScratchViewManager extends ViewManager {

  @Override
  public String getName() {
    return "RNTScratchView";
  }
}
