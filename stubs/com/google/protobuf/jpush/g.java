// Stand-in for the push SDK's obfuscated protobuf runtime: extension registry
// (ExtensionRegistryLite), a type only.
package com.google.protobuf.jpush;

public final class g {}
