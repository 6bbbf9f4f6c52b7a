/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.th3rdwave.safeareacontext;

public class SafeAreaContextPackage extends standin.EmptyReactPackage {}
