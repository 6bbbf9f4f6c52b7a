/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package io.invertase.firebase.app;

public class ReactNativeFirebaseAppPackage extends standin.EmptyReactPackage {}
