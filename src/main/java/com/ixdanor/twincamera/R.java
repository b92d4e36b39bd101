package com.ixdanor.twincamera;

public final class R {
    public static final class attr {
        public static final int animation=0x7f010002;
        public static final int banner_type=0x7f010001;
        public static final int canShowMR=0x7f010004;
        public static final int placementType=0x7f010003;
        public static final int test_mode=0x7f010000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int camera=0x7f020001;
        public static final int fif=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int next=0x7f020004;
        public static final int save=0x7f020005;
        public static final int share=0x7f020006;
    }
    public static final class id {
        public static final int action_settings=0x7f080007;
        public static final int border=0x7f080002;
        public static final int button1=0x7f080005;
        public static final int camerapreview=0x7f080003;
        public static final int imagePrev1=0x7f080001;
        public static final int imageView1=0x7f080004;
        public static final int startAppBanner=0x7f080006;
        public static final int takepicture=0x7f080000;
    }
    public static final class layout {
        public static final int control=0x7f030000;
        public static final int main=0x7f030001;
        public static final int sp=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class styleable {
        public static final int[] AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int AdView_animation=2;
        public static final int AdView_banner_type=1;
        public static final int AdView_canShowMR=4;
        public static final int AdView_placementType=3;
        public static final int AdView_test_mode=0;
    }
}
