/*
 * Encodes fields with CodedOutputStream and reads them back through be.j(). It checks the values
 * returned, the bytes written out again, and a merge through be.a(first).
 */
package cn.jpush.a.a;

import static org.junit.Assert.*;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.*;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class BeTest {
  // Fields 1 = 7, 2 = bg{1: "hi"}, 3 = -3; with an unknown field 9 between.
  static byte[] raw(boolean unknown) throws Exception {
    ByteArrayOutputStream s = new ByteArrayOutputStream();
    CodedOutputStream o = CodedOutputStream.newInstance(s);
    // A negative int64 such as -3 is written as a ten-byte varint.
    o.writeInt64(1, 7);
    if (unknown) o.writeString(9, "x");
    o.writeByteArray(2, new byte[] {10, 2, 'h', 'i'});
    o.writeInt64(3, -3);
    o.flush();
    return s.toByteArray();
  }

  static byte[] bytes(h m) throws Exception {
    // The buffer is exactly m.c() bytes, and checkNoSpaceLeft fails if any are left unused, so c()
    // must equal what a() writes.
    byte[] buf = new byte[m.c()];
    CodedOutputStream o = CodedOutputStream.newInstance(buf);
    m.a(new e(o));
    o.checkNoSpaceLeft();
    return buf;
  }

  static d in(byte[] b) {
    return new d(CodedInputStream.newInstance(b));
  }

  @Test public void readsSkipsUnknownAndWritesBack() throws Exception {
    be m = ((bf_2) be.j().b(in(raw(true)), new g())).a();
    assertEquals(7, m.d());
    assertEquals(c.a("hi"), m.f().d());
    assertEquals(-3, m.h());
    // Written back, the bytes equal raw(false): the unknown field 9 is not kept.
    assertArrayEquals(raw(false), bytes(m));
    be back = ((bf_2) be.j().a(in(bytes(m)), new g())).a();
    assertTrue(back.b() && back.e() && back.g());
    // A second round trip gives the same bytes.
    assertArrayEquals(bytes(m), bytes(back));
  }

  @Test public void mergeKeepsFirstOnlyFieldsAndMergesBg() throws Exception {
    be first = ((bf_2) be.j().b(in(raw(false)), null)).a();
    be m = be.a(first).a(be.j().a(8L).a(bg.j().b()).a()).a();
    // The second value's 8 wins; -3 and "hi", which it doesn't set, stay from the first.
    assertEquals(8, m.d());
    assertEquals(-3, m.h());
    assertEquals(c.a("hi"), m.f().d());
  }
}
