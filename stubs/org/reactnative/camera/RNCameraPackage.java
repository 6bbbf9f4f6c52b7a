/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package org.reactnative.camera;

public class RNCameraPackage extends standin.EmptyReactPackage {}
