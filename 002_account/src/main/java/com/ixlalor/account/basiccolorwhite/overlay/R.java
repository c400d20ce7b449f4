package com.ixlalor.account.basiccolorwhite.overlay;

public final class R {
  public static final class color {
        public static final int account_actionBar_back_arrow_color=0x7f020000;
        public static final int account_actionBar_line_color=0x7f020001;
        public static final int account_actionBar_menu_color=0x7f020002;
        public static final int account_progress_bar_main_color=0x7f020003;
        public static final int account_progress_bar_second_color=0x7f020004;
        public static final int account_statusBar_color=0x7f020005;
        public static final int actionBarSearchViewIconNormal = 0x7f020006;
        public static final int action_bar_font_color = 0x7f020007;
        public static final int actionbar_status_bg = 0x7f020008;
        public static final int onePlusPrimaryColor_device_default = 0x7f020009;
    }
    public static final class bool {
        public static final int account_statusbar_light=0x7f010000;
    }
    public static final class dimen {
        public static final int btn_highlight_alpha_material=0x7f030000;
    }

    public static final class style{

        public static final int Oneplus_DeviceDefault_Widget_Material_ActionBar_Solid = 0x7f050000;
        public static final int Oneplus_Theme_DeviceDefault = 0x7f050001;
    }
    public static final class drawable{
        public static final int account_main_page = 0x7f040000;
    }
}
