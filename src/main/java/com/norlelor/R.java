package com.norlelor;

public final class R {
  public static final class color {
    public static int notify_background=0x7f0500d9;
    public static int notify_content_cell_dark=0x7f0500da;
    public static int notify_content_cell_light=0x7f0500db;
    public static int notify_content_header_dark=0x7f0500dc;
    public static int notify_content_header_light=0x7f0500dd;
    public static int notify_title_dark=0x7f0500de;
    public static int notify_title_light=0x7f0500df;

    private color() {
    }
  }
  public static final class drawable {
    public static int cell_border=0x7f07006d;
    public static int green=0x7f0700d9;
    public static int grey=0x7f0700da;
    public static int hirun=0x7f0700dd;
    public static int icon=0x7f0700f6;
    public static int lock_screen_background=0x7f070102;
    public static int red=0x7f070122;
    public static int round_color=0x7f070123;
    public static int shape_round=0x7f070135;
    public static int slider_icon=0x7f070145;
    public static int splash=0x7f070146;
    public static int splash_for_android11=0x7f070147;
    public static int table_background=0x7f070148;

    private drawable() {
    }
  }
  public static final class id {
    public static int LinearLayout1=0x7f080003;
    public static int LinearLayout2=0x7f080004;
    public static int circle_view=0x7f080082;
    public static int grayline1=0x7f0800fd;
    public static int grayline2=0x7f0800fe;
    public static int grayline3=0x7f0800ff;
    public static int grayline4=0x7f080100;
    public static int metrics=0x7f080140;
    public static int tv_null=0x7f08023d;
    public static int tv_parent=0x7f08023f;
    public static int text_slider=0x7f080206;
    public static int slider_icon=0x7f0801c9;
    public static int tv_appIcon=0x7f080225;
    public static int tv_appName=0x7f080226;
    public static int tv_category=0x7f08022b;
    public static int tv_target=0x7f080246;
    public static int tv_average_speed=0x7f080227;
    public static int tv_distance=0x7f080232;
    public static int tv_duration=0x7f080234;
    public static int tv_pace=0x7f08023e;
    public static int tv_walk_num=0x7f080249;
    public static int tv_climb_height=0x7f08022c;
    public static int tv_calories=0x7f080229;
    public static int tv_gpsStatus1=0x7f080238;
    public static int tv_gpsStatus2=0x7f080239;
    public static int tv_gpsStatus3=0x7f08023a;
    public static int tv_heart_rate=0x7f08023b;
    public static int progress_arc_view=0x7f08017f;
    public static int notification_relative_layout=0x7f080159;
    public static int notify_distance=0x7f08015c;
    public static int notify_duration=0x7f08015d;
    public static int notify_pace=0x7f08015f;
    public static int notify_walk_num=0x7f080168;
    public static int notify_climb_height=0x7f08015b;
    public static int notify_calories=0x7f08015a;
    public static int notify_time=0x7f080166;
    public static int notify_text_distance=0x7f080162;
    public static int notify_text_duration=0x7f080163;
    public static int notify_text_pace=0x7f080164;
    public static int notify_text_walk_num=0x7f080165;
    public static int notify_text_climb_height=0x7f080161;
    public static int notify_text_calories=0x7f080160;
    public static int header=0x7f080103;
    public static int notify_title=0x7f080167;
    public static int notify_logo=0x7f08015e;
    public static int text_distance=0x7f080200;
    public static int text_duration=0x7f080201;
    public static int text_pace=0x7f080205;
    public static int text_walk_num=0x7f080207;
    public static int text_gps=0x7f080202;

    private id() {
    }
  }
  public static final class layout {
    public static int activity_lock_screen=0x7f0b001d;
    public static int lock_screen=0x7f0b006b;
    public static int lock_screen_climb_mountain=0x7f0b006c;
    public static int lock_screen_cycling=0x7f0b006d;
    public static int lock_screen_on_foot=0x7f0b006e;
    public static int lock_screen_walk=0x7f0b006f;
    public static int notification_custom_climb_mountain=0x7f0b0086;
    public static int notification_custom_climb_mountain_dark=0x7f0b0087;
    public static int notification_custom_climb_mountain_dark_no_icon=0x7f0b0088;
    public static int notification_custom_climb_mountain_no_icon=0x7f0b0089;
    public static int notification_custom_cycling=0x7f0b008a;
    public static int notification_custom_cycling_dark=0x7f0b008b;
    public static int notification_custom_cycling_dark_no_icon=0x7f0b008c;
    public static int notification_custom_cycling_no_icon=0x7f0b008d;
    public static int notification_custom_layout=0x7f0b008e;
    public static int notification_custom_layout_dark=0x7f0b008f;
    public static int notification_custom_layout_dark_no_icon=0x7f0b0090;
    public static int notification_custom_layout_no_icon=0x7f0b0091;
    public static int notification_custom_on_foot=0x7f0b0092;
    public static int notification_custom_on_foot_dark=0x7f0b0093;
    public static int notification_custom_on_foot_dark_no_icon=0x7f0b0094;
    public static int notification_custom_on_foot_no_icon=0x7f0b0095;
    public static int notification_custom_walk=0x7f0b0096;
    public static int notification_custom_walk_dark=0x7f0b0097;
    public static int notification_custom_walk_dark_no_icon=0x7f0b0098;
    public static int notification_custom_walk_no_icon=0x7f0b0099;

    private layout() {
    }
  }
  public static final class string {
    public static int app_name=0x7f100023;
    public static int climb_height=0x7f10004b;
    public static int climb_mountain=0x7f10004c;
    public static int on_foot=0x7f1001b5;
    public static int speed=0x7f1001c2;
    public static int text_average_speed=0x7f1001c6;
    public static int text_bar=0x7f1001c7;
    public static int text_calories=0x7f1001c8;
    public static int text_distance=0x7f1001c9;
    public static int text_duration=0x7f1001ca;
    public static int text_gps=0x7f1001cb;
    public static int text_heart_rate=0x7f1001cc;
    public static int text_pace=0x7f1001cd;
    public static int text_slider=0x7f1001ce;
    public static int tv_appName=0x7f1001cf;
    public static int tv_calories=0x7f1001d0;
    public static int tv_category=0x7f1001d1;
    public static int tv_distance=0x7f1001d2;
    public static int tv_duration=0x7f1001d3;
    public static int tv_pace=0x7f1001d4;
    public static int tv_target=0x7f1001d5;
    public static int walk=0x7f1001da;
    public static int walkNum=0x7f1001db;
    public static int _0=0x7f100000;

    private string() {
    }
  }
  public static final class style {
    public static int AppLockScreen=0x7f11000c;
    public static int DCloudActivityTheme=0x7f1100e6;
    public static int DCloudActivityWithSPlashTheme=0x7f1100e7;
    public static int DCloudSplashTheme=0x7f1100e8;
    public static int DCloudTranslucentTheme=0x7f1100eb;

    private style() {
    }
  }

  private R() {
  }
}
