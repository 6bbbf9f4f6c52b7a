/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.oblador.vectoricons;

public class VectorIconsPackage extends standin.EmptyReactPackage {}
