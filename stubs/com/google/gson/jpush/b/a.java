// Stand-in for the push SDK's repackaged gson: JsonReader. Hands on to gson's
// JsonReader; its IOExceptions are rethrown unchecked, as the adapters' reads
// declare none.
package com.google.gson.jpush.b;

import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class a {
  private final JsonReader reader;

  public a(JsonReader reader) {
    this.reader = reader;
  }

  // Peeks at the next token (c follows JsonToken's order).
  public c f() {
    try {
      return c.values()[reader.peek().ordinal()];
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  // Reads a null.
  public void j() {
    try {
      reader.nextNull();
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  // Reads a number as a double.
  public double k() {
    try {
      return reader.nextDouble();
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }
}
