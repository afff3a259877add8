// Stand-in for the push SDK's obfuscated protobuf runtime: immutable bytes
// (ByteString). Hands on to protobuf-java's ByteString.
package com.google.protobuf.jpush;

import com.google.protobuf.ByteString;

public final class c {
  final ByteString bytes;

  c(ByteString bytes) {
    this.bytes = bytes;
  }

  // The UTF-8 bytes of text.
  public static c a(String text) {
    return new c(ByteString.copyFromUtf8(text));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof c && bytes.equals(((c) other).bytes);
  }

  @Override
  public int hashCode() {
    return bytes.hashCode();
  }
}
