// Stand-in for the push SDK's repackaged gson: TypeAdapter base. Hands on to
// gson through b.a and b.d.
package com.google.gson.jpush;

import java.io.IOException;

public abstract class al {
  // Reads one value.
  public abstract Object a(com.google.gson.jpush.b.a reader);

  // Writes one value.
  public abstract void a(com.google.gson.jpush.b.d writer, Object value)
      throws IOException;
}
