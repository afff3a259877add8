package com.google.gson.jpush.internal.a;

import static org.junit.Assert.*;

import com.google.gson.jpush.b.a;
import com.google.gson.jpush.b.d;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class FloatAdapterTest {
  static a r(String json) {
    return new a(new JsonReader(new StringReader(json)));
  }

  @Test public void readsAndWrites() throws Exception {
    bf_2 f = new bf_2();
    assertEquals(1.5f, f.a(r("1.5")));
    assertNull(f.a(r("null")));
    StringWriter w = new StringWriter();
    f.a(new d(new JsonWriter(w)), 2.5f);
    assertEquals("2.5", w.toString());
  }
}
