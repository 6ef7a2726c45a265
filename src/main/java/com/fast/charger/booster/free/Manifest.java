package com.fast.charger.booster.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * C2D_MESSAGE is the permission name built from this package for cloud-to-device messages.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fast.charger.booster.free.permission.C2D_MESSAGE";
  }
}
