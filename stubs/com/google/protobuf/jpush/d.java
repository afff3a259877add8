// Stand-in for the push SDK's obfuscated protobuf runtime: wire reader
// (CodedInputStream). Hands on to protobuf-java's CodedInputStream; its
// IOExceptions are rethrown unchecked, as the generated callers declare none.
package com.google.protobuf.jpush;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class d {
  private final CodedInputStream input;

  public d(CodedInputStream input) {
    this.input = input;
  }

  // Reads a tag; 0 at the end of input or of the current limit.
  public int a() {
    try {
      return input.readTag();
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  // Reads an int64 value.
  public long b() {
    try {
      return input.readInt64();
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  // Reads a bytes value.
  public c c() {
    try {
      return new c(input.readBytes());
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  // Skips the field of tag; false if tag ends a group.
  public boolean b(int tag) {
    try {
      return input.skipField(tag);
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  // Reads a length-delimited message into builder.
  public void a(l builder, g extensionRegistry) {
    try {
      int oldLimit = input.pushLimit(input.readRawVarint32());
      builder.b(this, extensionRegistry);
      input.checkLastTagWas(0);
      input.popLimit(oldLimit);
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }
}
