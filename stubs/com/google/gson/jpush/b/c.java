// Stand-in for the push SDK's repackaged gson: JsonToken, constants in gson's
// order.
package com.google.gson.jpush.b;

public enum c {
  a, // BEGIN_ARRAY
  b, // END_ARRAY
  c, // BEGIN_OBJECT
  d, // END_OBJECT
  e, // NAME
  f, // STRING
  g, // NUMBER
  h, // BOOLEAN
  i, // NULL
  j  // END_DOCUMENT
}
