package com.talvonex.holdinglibrary;

public final class R {
    public static final class attr {
        public static final int hbl_animate_holding_view = 2130772261;
        public static final int hbl_cancel_color = 2130772257;
        public static final int hbl_cancel_icon = 2130772252;
        public static final int hbl_cancel_offset = 2130772260;
        public static final int hbl_color = 2130772256;
        public static final int hbl_direction = 2130772262;
        public static final int hbl_enabled = 2130772249;
        public static final int hbl_holding_view = 2130772255;
        public static final int hbl_icon = 2130772251;
        public static final int hbl_offset_x = 2130772253;
        public static final int hbl_offset_y = 2130772254;
        public static final int hbl_radius = 2130772250;
        public static final int hbl_second_alpha = 2130772259;
        public static final int hbl_second_radius = 2130772258;
    }

    public static final class id {
        public static final int end = 2131689541;
        public static final int start = 2131689546;
    }

    public static final class styleable {
        public static final int[] HoldingButtonLayout = new int[]{
                2130772249,
                2130772250,
                2130772251,
                2130772252,
                2130772253,
                2130772254,
                2130772255,
                2130772256,
                2130772257,
                2130772258,
                2130772259,
                2130772260,
                2130772261,
                2130772262
        };
        public static final int HoldingButtonLayout_hbl_animate_holding_view = 12;
        public static final int HoldingButtonLayout_hbl_cancel_color = 8;
        public static final int HoldingButtonLayout_hbl_cancel_icon = 3;
        public static final int HoldingButtonLayout_hbl_cancel_offset = 11;
        public static final int HoldingButtonLayout_hbl_color = 7;
        public static final int HoldingButtonLayout_hbl_direction = 13;
        public static final int HoldingButtonLayout_hbl_enabled = 0;
        public static final int HoldingButtonLayout_hbl_holding_view = 6;
        public static final int HoldingButtonLayout_hbl_icon = 2;
        public static final int HoldingButtonLayout_hbl_offset_x = 4;
        public static final int HoldingButtonLayout_hbl_offset_y = 5;
        public static final int HoldingButtonLayout_hbl_radius = 1;
        public static final int HoldingButtonLayout_hbl_second_alpha = 10;
        public static final int HoldingButtonLayout_hbl_second_radius = 9;
    }
}
