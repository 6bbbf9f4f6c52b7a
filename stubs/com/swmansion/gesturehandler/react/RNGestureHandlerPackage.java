/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerPackage extends standin.EmptyReactPackage {}
