// Stand-in for the push SDK's repackaged gson: JsonWriter. Hands on to gson's
// JsonWriter.
package com.google.gson.jpush.b;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class d {
  private final JsonWriter writer;

  public d(JsonWriter writer) {
    this.writer = writer;
  }

  // Writes a number.
  public d a(Number value) throws IOException {
    writer.value(value);
    return this;
  }
}
