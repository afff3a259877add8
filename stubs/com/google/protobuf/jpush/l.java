// Stand-in for the push SDK's obfuscated protobuf runtime: builder interface
// (MessageLite.Builder).
package com.google.protobuf.jpush;

public interface l {
  // Merges the fields read from input into this builder.
  l b(d input, g extensionRegistry);
}
