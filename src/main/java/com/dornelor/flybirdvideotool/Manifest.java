/*
 * Holds the app's custom message permission name as a compile-time constant.
 */
package com.dornelor.flybirdvideotool;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dornelor.flybirdvideotool.permission.JPUSH_MESSAGE";
  }
}
