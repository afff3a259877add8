/*
 * Holds an immutable record of up to three optional fields: a long, a bg value and a second long,
 * each guarded by a presence bit in b. Instances are made by the bf_2 builder's b(), which copies
 * the builder's values and bits into a new record. Writing and sizing both skip any field whose
 * bit is clear and go in field order 1, 2, 3, so the size from c() matches what a(output) writes.
 */
package cn.jpush.a.a;

import java.io.IOException;

public final class be extends com.google.protobuf.jpush.h {
  private be(bf_2 builder) {
    super((byte) 0);
  }
  be(bf_2 builder, byte unused) {
    this(builder);
  }
  private be() {}
  
  /**
   * Shared default instance whose fields the static block sets to zero longs and bg.a(). bf_2's
   * merge compares against it by reference to detect a no-op merge.
   */
  private static final be a;
  public static be a() {
    return a;
  }
  
  // Presence bits: 1 = c, 2 = d, 4 = e_2.
  int b;
  long c;
  public final boolean b() { return ((b & 0x00000001) == 0x00000001); }
  public final long d() { return c; }
  
  bg d;
  public final boolean e() { return ((b & 0x00000002) == 0x00000002); }
  public final bg f() { return d; }
  
  long e_2;
  public final boolean g() { return ((b & 0x00000004) == 0x00000004); }
  public final long h() { return e_2; }
  
  /**
   * Cache for i(): -1 means not yet computed. No field is checked, so i() always stores 1 and
   * returns true.
   */
  private byte f = -1;
  public final boolean i() {
    byte isInitialized = f;
    if (isInitialized != -1) return isInitialized == 1;
    
    f = 1;
    return true;
  }
  
  @Override
  public final void a(com.google.protobuf.jpush.e output)
                      throws IOException {
    // Fills the size cache g before any field is written.
    c();
    if (((b & 0x00000001) == 0x00000001)) {
      output.a(1, c);
    }
    if (((b & 0x00000002) == 0x00000002)) {
      output.a(2, d);
    }
    if (((b & 0x00000004) == 0x00000004)) {
      output.a(3, e_2);
    }
  }
  
  private int g = -1;
  // Serialized size, computed once and cached in g.
  @Override
  public final int c() {
    int size = g;
    if (size != -1) return size;
    
    size = 0;
    if (((b & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.e.b(1, c);
    }
    if (((b & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.e.b(2, d);
    }
    if (((b & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.e.b(3, e_2);
    }
    g = size;
    return size;
  }
  
  public static bf_2 j() { return bf_2.access$2200(); }
  public static bf_2 a(be prototype) {
    return bf_2.access$2200().a(prototype);
  }
  static {
    a = new be();
    a.c = 0L;
    a.d = bg.a();
    a.e_2 = 0L;
  }
}
