/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.reactnativecommunity.geolocation;

public class GeolocationPackage extends standin.EmptyReactPackage {}
