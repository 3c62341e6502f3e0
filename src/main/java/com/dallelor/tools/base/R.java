package com.dallelor.tools.base;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int anim_slide_in_bottom = 2130771982;

    public static int anim_slide_out_bottom = 2130771983;
  }

  public static final class id {
    private id() {}

    public static int toast_custom_icon = 2131363041;

    public static int toast_custom_message = 2131363042;

    public static int tvReason = 2131363259;

    public static int tvReasonTip = 2131363260;

    public static int tvTitle = 2131363326;
  }

  public static final class layout {
    private layout() {}

    public static int base_layout_custom_toast = 2131558488;

    public static int layout_request_permission_reason = 2131558753;
  }

  public static final class string {
    private string() {}

    public static int base_lib_string_share_to = 2131951648;

    public static int string_network_un_available = 2131952513;
  }

  public static final class style {
    private style() {}

    public static int BottomDialogAnimationStyle = 2132017455;
  }
}
