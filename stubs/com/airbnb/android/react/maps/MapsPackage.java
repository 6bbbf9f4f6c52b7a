/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.airbnb.android.react.maps;

public class MapsPackage extends standin.EmptyReactPackage {}
