/* Stand-in for React Native's MainReactPackage: its core modules need React Native's runtime. */
package com.facebook.react.shell;

public class MainReactPackage extends standin.EmptyReactPackage {}
