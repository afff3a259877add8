// Stand-in for the push SDK's obfuscated protobuf builder of bg. Reads
// through d, which hands on to protobuf-java.
package cn.jpush.a.a;

public final class bh extends com.google.protobuf.jpush.i {
  // Presence bits: 1 = b.
  private int a;
  private com.google.protobuf.jpush.c b = com.google.protobuf.jpush.c.a("");

  bh() {}

  public final bh a(com.google.protobuf.jpush.c value) {
    if (value == null) {
      throw new NullPointerException();
    }
    b = value;
    a |= 0x00000001;
    return this;
  }

  // Merges other: its set field wins.
  public final bh a(bg other) {
    if (other.b()) {
      a(other.d());
    }
    return this;
  }

  // Builds the message; bg has no required fields to check.
  public final bg a() {
    return b();
  }

  public final bg b() {
    bg result = new bg();
    result.c = b;
    result.b = a;
    return result;
  }

  @Override
  public final com.google.protobuf.jpush.i c() {
    return new bh().a(b());
  }

  @Override
  public final com.google.protobuf.jpush.b d() {
    return c();
  }

  @Override
  public final com.google.protobuf.jpush.b a(
      com.google.protobuf.jpush.d input,
      com.google.protobuf.jpush.g extensionRegistry) {
    return e(input);
  }

  @Override
  public final com.google.protobuf.jpush.l b(
      com.google.protobuf.jpush.d input,
      com.google.protobuf.jpush.g extensionRegistry) {
    return e(input);
  }

  // Reads fields by tag until the end of input or an unskippable tag.
  private bh e(com.google.protobuf.jpush.d input) {
    while (true) {
      int tag = input.a();
      if (tag == 0) {
        return this;
      } else if (tag == 10) {
        a(input.c());
      } else if (!input.b(tag)) {
        return this;
      }
    }
  }
}
