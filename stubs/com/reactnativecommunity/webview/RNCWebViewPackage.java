/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.reactnativecommunity.webview;

public class RNCWebViewPackage extends standin.EmptyReactPackage {}
