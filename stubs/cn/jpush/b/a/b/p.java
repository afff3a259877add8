// Stand-in for the push SDK's obfuscated packet: command, version, the two
// factory arguments and the protobuf message body.
package cn.jpush.b.a.b;

public final class p {
  final int a;
  final int b;
  final long c;
  final String d;
  final com.google.protobuf.jpush.h e;

  p(int command, int version, long n, String s,
    com.google.protobuf.jpush.h body) {
    a = command;
    b = version;
    c = n;
    d = s;
    e = body;
  }
}
