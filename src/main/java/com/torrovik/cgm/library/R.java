package com.torrovik.cgm.library;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int cgm_lib_ble_closed = 2131951661;

    public static int cgm_lib_connect_time_out = 2131951662;

    public static int cgm_lib_miss_permission = 2131951663;

    public static int cgm_lib_unknown_error_message = 2131951664;
  }
}
