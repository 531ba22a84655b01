package com.yg.yjbabyshop;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
