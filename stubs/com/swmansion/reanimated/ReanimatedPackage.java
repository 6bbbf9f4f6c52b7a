/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.swmansion.reanimated;

public class ReanimatedPackage extends standin.EmptyReactPackage {}
