/* Stand-in for a third-party React Native package: its real code needs React Native's runtime. */
package io.invertase.firebase.firestore;

public class ReactNativeFirebaseFirestorePackage extends standin.EmptyReactPackage {}
