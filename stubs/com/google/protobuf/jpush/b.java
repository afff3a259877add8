// Stand-in for the push SDK's obfuscated protobuf runtime: abstract builder
// (AbstractMessageLite.Builder).
package com.google.protobuf.jpush;

public abstract class b implements l {
  // Merges the fields read from input into this builder.
  public abstract b a(d input, g extensionRegistry);

  // Copy of this builder.
  public abstract b d();
}
