/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.cylalin.RNTShadowView;

public class ShadowViewPackage extends standin.EmptyReactPackage {}
