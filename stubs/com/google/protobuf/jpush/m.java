// Stand-in for the push SDK's obfuscated protobuf runtime: the unchecked
// exception a build throws (UninitializedMessageException).
package com.google.protobuf.jpush;

public class m extends RuntimeException {
  public m() {
    super("Message was missing required fields.");
  }
}
