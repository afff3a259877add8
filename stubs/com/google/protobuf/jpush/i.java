// Stand-in for the push SDK's obfuscated protobuf runtime: builder base
// (GeneratedMessageLite.Builder).
package com.google.protobuf.jpush;

public abstract class i extends b {
  // Copy of this builder.
  public abstract i c();
}
