package com.fentavo.activity;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
