// Stand-in for the push SDK's obfuscated protobuf runtime: message base
// (MessageLite). Hands on to protobuf-java through e.
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {
  protected h() {}

  protected h(byte unused) {}

  // Writes this message's set fields to output.
  public abstract void a(e output) throws IOException;

  // Serialized size in bytes.
  public abstract int c();
}
