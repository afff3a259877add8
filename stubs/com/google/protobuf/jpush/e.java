// Stand-in for the push SDK's obfuscated protobuf runtime: wire writer
// (CodedOutputStream). Hands on to protobuf-java's CodedOutputStream.
package com.google.protobuf.jpush;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;

public final class e {
  private final CodedOutputStream output;

  public e(CodedOutputStream output) {
    this.output = output;
  }

  // Writes an int64 field.
  public void a(int field, long value) throws IOException {
    output.writeInt64(field, value);
  }

  // Writes a message field: tag, length, then the message.
  public void a(int field, h value) throws IOException {
    output.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    output.writeUInt32NoTag(value.c());
    value.a(this);
  }

  // Writes a bytes field.
  public void a(int field, c value) throws IOException {
    output.writeBytes(field, value.bytes);
  }

  // Size of an int64 field.
  public static int b(int field, long value) {
    return CodedOutputStream.computeInt64Size(field, value);
  }

  // Size of a message field.
  public static int b(int field, h value) {
    int size = value.c();
    return CodedOutputStream.computeTagSize(field)
        + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
  }

  // Size of a bytes field.
  public static int b(int field, c value) {
    return CodedOutputStream.computeBytesSize(field, value.bytes);
  }
}
