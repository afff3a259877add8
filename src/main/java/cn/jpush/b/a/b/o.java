/*
 * Builds a be with a and, when b is non-null, a bg made from b, then wraps it in a p with 4, 1, n
 * and s.
 */
package cn.jpush.b.a.b;

import cn.jpush.a.a.be;
import cn.jpush.a.a.bf_2;
import cn.jpush.a.a.bg;

/**
 * Message packet factory for protobuff message body.
 */
public class o extends q {

	@com.google.gson.jpush.annotations.a
	long a;
	@com.google.gson.jpush.annotations.a
	String b;
	
	@Override
	final p a(long n, String s) {
		bf_2 builder = be.j().a(a);
		if (b != null)
			builder.a(bg.j().a(com.google.protobuf.jpush.c.a(b)).a());
		return new p(4, 1, n, s, builder.a());
	}

}
