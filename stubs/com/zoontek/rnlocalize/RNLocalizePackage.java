/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.zoontek.rnlocalize;

public class RNLocalizePackage extends standin.EmptyReactPackage {}
