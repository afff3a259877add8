/*
 * Builds be records. The setters and the tag parser store values and raise presence bits in a.
 * Merge a(be) copies only the fields the other record has set, and b() snapshots the fields and
 * bits into a new be. a() also runs be.i(), which as shown always passes, so it never throws here.
 * clone and the copy methods rebuild through b() followed by a merge into a fresh builder.
 */
package cn.jpush.a.a;

public final class bf_2 extends com.google.protobuf.jpush.i {
  // Presence bits: 1 = b, 2 = c, 4 = d.
  private int a;
  private long b;
  private long d;
  /**
   * Starts as bg.a(), so an unset field holds that value rather than null. Merge checks for it by
   * reference before combining values.
   */
  private bg c = bg.a();
  
  bf_2() {}
  
  static bf_2 access$2200() {
    return new bf_2();
  }
  
  // Copy of this builder's current state.
  private bf_2 f() {
    return new bf_2().a(b());
  }
  
  @Override
  public final Object clone() {
    return f();
  }
  
  @Override
  public final com.google.protobuf.jpush.i c() {
    return f();
  }
  
  @Override
  public final com.google.protobuf.jpush.b d() {
    return f();
  }
  
  // Builds the message and fails if it is not initialized.
  public final be a() {
    be result = b();
    if (!result.i()) {
      throw new com.google.protobuf.jpush.m();
    }
    return result;
  }
  
  public final be b() {
    int from = a;
    int to = 0;
    be result = new be(this, (byte) 0);
    if (((from & 0x00000001) == 0x00000001)) {
      to |= 0x00000001;
    }
    // Values are copied even when their bit is clear; only the bits decide what the record later
    // writes.
    result.c = b;
    if (((from & 0x00000002) == 0x00000002)) {
      to |= 0x00000002;
    }
    result.d = c;
    if (((from & 0x00000004) == 0x00000004)) {
      to |= 0x00000004;
    }
    result.e_2 = d;
    result.b = to;
    return result;
  }
  
  public final bf_2 a(be other) {
    if (other == be.a()) return this;
    if (other.b()) {
      a(other.d());
    }
    if (other.e()) {
      bg value = other.f();
      // Combines with the current value only if that value was set and is not the bg.a() instance;
      // otherwise the incoming value replaces it.
      if ((a & 0x00000002) == 0x00000002 && c != bg.a()) {
        c = bg.a(c).a(value).b();
      } else {
        c = value;
      }
      a |= 0x00000002;
    }
    if (other.g()) {
      long value = other.h();
      a |= 0x00000004;
      d = value;
    }
    return this;
  }
  
  @Override
  public final com.google.protobuf.jpush.b a(
      com.google.protobuf.jpush.d input,
      com.google.protobuf.jpush.g extensionRegistry) {
    return c(input, extensionRegistry);
  }
  
  @Override
  public final com.google.protobuf.jpush.l b(
      com.google.protobuf.jpush.d input,
      com.google.protobuf.jpush.g extensionRegistry) {
    return c(input, extensionRegistry);
  }
  
  // Reads fields by tag until the end of input or an unskippable tag.
  private bf_2 c(
      com.google.protobuf.jpush.d input,
      com.google.protobuf.jpush.g extensionRegistry) {
    while (true) {
      int tag = input.a();
      // Tags follow the protobuf wire format, where the field number is shifted left by three and
      // the wire type is added. 8 is field 1 as a varint, 18 is field 2 length-delimited (2<<3|2),
      // and 24 is field 3 as a varint. 0 marks the end of input.
      switch (tag) {
        case 0:
          
          return this;
        default: {
          // An unknown tag is skipped when input.b(tag) returns true; otherwise parsing stops and
          // the builder keeps what was read so far.
          if (!input.b(tag)) {
            
            return this;
          }
          break;
        }
        case 8: {
          a |= 0x00000001;
          b = input.b();
          break;
        }
        case 18: {
          bh subBuilder = bg.j();
          if ((a & 0x00000002) == 0x00000002) {
            subBuilder.a(c);
          }
          input.a(subBuilder, extensionRegistry);
          a(subBuilder.b());
          break;
        }
        case 24: {
          a |= 0x00000004;
          d = input.b();
          break;
        }
      }
    }
  }
  
  public final bf_2 a(long value) {
    a |= 0x00000001;
    b = value;
    return this;
  }
  
  public final bf_2 a(bg value) {
    if (value == null) {
      throw new NullPointerException();
    }
    c = value;
    a |= 0x00000002;
    return this;
  }
}
