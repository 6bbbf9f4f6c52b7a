/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.BV.LinearGradient;

public class LinearGradientPackage extends standin.EmptyReactPackage {}
