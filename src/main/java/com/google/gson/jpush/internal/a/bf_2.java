/*
 * Reads a float value, where a null token is consumed and yields null and any other value is
 * narrowed to float. Writing passes the value on as a Number.
 */
package com.google.gson.jpush.internal.a;

import java.io.IOException;

final class bf_2 extends com.google.gson.jpush.al {

  // Returns null for a null token, else the value as a Float.
  @Override
  public final Object a(final com.google.gson.jpush.b.a reader) {
    if (reader.f() == com.google.gson.jpush.b.c.i) {
      reader.j();
      return null;
    }
    return (float) reader.k();
  }

  @Override
  public final void a(final com.google.gson.jpush.b.d writer, final Object value) throws IOException {
    // A null value is passed on as a null Number.
    writer.a((Number) value);
  }
}
