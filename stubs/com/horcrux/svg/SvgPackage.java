/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.horcrux.svg;

public class SvgPackage extends standin.EmptyReactPackage {}
