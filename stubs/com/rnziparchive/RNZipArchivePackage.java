/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package com.rnziparchive;

public class RNZipArchivePackage extends standin.EmptyReactPackage {}
