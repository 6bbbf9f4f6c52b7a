/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.zoontek.rnpermissions;

public class RNPermissionsPackage extends standin.EmptyReactPackage {}
