/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.dylanvann.fastimage;

public class FastImageViewPackage extends standin.EmptyReactPackage {}
