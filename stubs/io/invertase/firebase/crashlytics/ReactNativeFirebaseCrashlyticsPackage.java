/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package io.invertase.firebase.crashlytics;

public class ReactNativeFirebaseCrashlyticsPackage extends standin.EmptyReactPackage {}
