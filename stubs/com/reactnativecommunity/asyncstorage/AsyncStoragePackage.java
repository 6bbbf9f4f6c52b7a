/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.reactnativecommunity.asyncstorage;

public class AsyncStoragePackage extends standin.EmptyReactPackage {}
