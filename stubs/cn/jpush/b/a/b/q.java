// Stand-in for the push SDK's obfuscated packet-factory base: subclasses
// build a packet from their fields.
package cn.jpush.b.a.b;

public abstract class q {
  // Builds the packet for the two arguments.
  abstract p a(long n, String s);
}
