package com.valtalio.myp;

public final class R {
    public static final class id {
        public static final int LinearLayout1 = 0x7f090023;
        public static final int monthNumberPicker = 0x7f09032e;
        public static final int yearNumberPicker = 0x7f09058c;
    }
    public static final class layout {
        public static final int activity_main = 0x7f0b003b;
        public static final int month_year_picker_view = 0x7f0b00fd;
    }
    public static final class string {
        public static final int alert_dialog_title = 0x7f0f0029;
        public static final int app_name = 0x7f0f002b;
        public static final int negative_button_text = 0x7f0f00d4;
        public static final int positive_button_text = 0x7f0f00f6;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f100006;
        public static final int AppTheme = 0x7f100007;
    }
}
