/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.csath;

public class RNConfigReaderPackage extends standin.EmptyReactPackage {}
