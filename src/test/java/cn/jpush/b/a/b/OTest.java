/*
 * Builds a p with o.a(9L, "s") and checks its fields and the be body taken from f.a and f.b. With
 * f.b null, the body's e() is false.
 */
package cn.jpush.b.a.b;

import static org.junit.Assert.*;

import cn.jpush.a.a.be;
import com.google.protobuf.jpush.c;
import org.junit.Test;

public class OTest {
  @Test public void buildsPacket() {
    o f = new o();
    f.a = 5;
    f.b = "h\u00e9";
    p pk = f.a(9L, "s");
    assertEquals(4, pk.a);
    assertEquals(1, pk.b);
    assertEquals(9L, pk.c);
    assertEquals("s", pk.d);
    be body = (be) pk.e;
    assertTrue(body.b());
    assertEquals(5, body.d());
    assertEquals(c.a("h\u00e9"), body.f().d());
    f.b = null;
    assertFalse(((be) f.a(9L, "s").e).e());
  }
}
