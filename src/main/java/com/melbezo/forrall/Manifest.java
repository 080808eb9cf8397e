package com.melbezo.forrall;

/**
 * Permission name constants; the C2D_MESSAGE value embeds this app's package name.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission used for push notifications message type.
     */
    public static final String C2D_MESSAGE="com.melbezo.forrall.permission.C2D_MESSAGE";
  }
}
