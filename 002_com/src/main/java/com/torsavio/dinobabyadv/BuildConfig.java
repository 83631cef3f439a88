package com.torsavio.dinobabyadv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
