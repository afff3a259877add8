/*
 * Declares an empty public class with no fields or methods.
 */
package com.dornelor.flybirdvideotool.danmaku;

public class DanmakuActivity {
}
