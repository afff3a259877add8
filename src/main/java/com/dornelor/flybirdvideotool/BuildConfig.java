package com.dornelor.flybirdvideotool;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
