/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.transistorsoft.rnbackgroundfetch;

public class RNBackgroundFetchPackage extends standin.EmptyReactPackage {}
