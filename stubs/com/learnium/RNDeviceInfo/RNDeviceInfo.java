/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.learnium.RNDeviceInfo;

public class RNDeviceInfo extends standin.EmptyReactPackage {}
