// Stand-in for the push SDK's obfuscated protobuf message that be holds in
// field 2: one bytes field (field 1). Hands on to protobuf-java through e.
package cn.jpush.a.a;

import java.io.IOException;

public final class bg extends com.google.protobuf.jpush.h {
  private static final bg a = new bg();

  bg() {}

  public static bg a() {
    return a;
  }

  // Presence bits: 1 = c.
  int b;
  com.google.protobuf.jpush.c c = com.google.protobuf.jpush.c.a("");
  public final boolean b() { return ((b & 0x00000001) == 0x00000001); }
  public final com.google.protobuf.jpush.c d() { return c; }

  @Override
  public final void a(com.google.protobuf.jpush.e output)
                      throws IOException {
    if (b()) {
      output.a(1, c);
    }
  }

  @Override
  public final int c() {
    return b() ? com.google.protobuf.jpush.e.b(1, c) : 0;
  }

  public static bh j() { return new bh(); }
  public static bh a(bg prototype) {
    return new bh().a(prototype);
  }
}
