/*
 * Holds the app's custom permission names as compile-time string constants, so code can refer to
 * them without repeating the literal text.
 */
package com.dortalia.ncdz;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dortalia.ncdz.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.dortalia.ncdz.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dortalia.ncdz.permission.MIPUSH_RECEIVE";
  }
}
