/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.proyecto26.inappbrowser;

public class RNInAppBrowserPackage extends standin.EmptyReactPackage {}
