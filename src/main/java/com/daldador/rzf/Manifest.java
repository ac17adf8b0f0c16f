/*
 * Holds the custom permission string this app declares for JPush messages.
 */
package com.daldador.rzf;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.daldador.rzf.permission.JPUSH_MESSAGE";
  }
}
