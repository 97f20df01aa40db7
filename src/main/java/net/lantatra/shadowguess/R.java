package net.lantatra.shadowguess;

public final class R {
    public static final class anim {
        public static final int blink=0x7f040000;
        public static final int pulse=0x7f040001;
    }
    public static final class array {
        public static final int set0=0x7f090000;
        public static final int set1=0x7f090001;
        public static final int set10=0x7f09000a;
        public static final int set11=0x7f09000b;
        public static final int set12=0x7f09000c;
        public static final int set13=0x7f09000d;
        public static final int set14=0x7f09000e;
        public static final int set15=0x7f09000f;
        public static final int set16=0x7f090010;
        public static final int set17=0x7f090011;
        public static final int set18=0x7f090012;
        public static final int set19=0x7f090013;
        public static final int set2=0x7f090002;
        public static final int set20=0x7f090014;
        public static final int set3=0x7f090003;
        public static final int set4=0x7f090004;
        public static final int set5=0x7f090005;
        public static final int set6=0x7f090006;
        public static final int set7=0x7f090007;
        public static final int set8=0x7f090008;
        public static final int set9=0x7f090009;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int blank=0x7f020001;
        public static final int blue_balloon=0x7f020002;
        public static final int button_effect=0x7f020003;
        public static final int cat_brown=0x7f020004;
        public static final int cat_green=0x7f020005;
        public static final int cat_purple=0x7f020006;
        public static final int cat_yellow=0x7f020007;
        public static final int green_balloon=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int ko=0x7f02000a;
        public static final int ok=0x7f02000b;
        public static final int red_balloon=0x7f02000c;
        public static final int rounded_rectangle=0x7f02000d;
        public static final int roundrect_button=0x7f02000e;
        public static final int roundrect_button_normal=0x7f02000f;
        public static final int roundrect_button_pressed=0x7f020010;
        public static final int shadow_guess=0x7f020011;
        public static final int shadowguess=0x7f020012;
        public static final int shadowguess_114x114=0x7f020013;
        public static final int wow_low=0x7f020014;
        public static final int wrong=0x7f020015;
        public static final int yellow_balloon=0x7f020016;
    }
    public static final class id {
        public static final int action_settings=0x7f0b000e;
        public static final int adView=0x7f0b0002;
        public static final int adsFrameLayout=0x7f0b0001;
        public static final int animview=0x7f0b0007;
        public static final int btnMarketLaunch=0x7f0b0003;
        public static final int imageButton1=0x7f0b0008;
        public static final int imageButton2=0x7f0b0009;
        public static final int imageButton3=0x7f0b000a;
        public static final int imageButton4=0x7f0b000b;
        public static final int imageViewFeedback=0x7f0b0006;
        public static final int imageViewHiddenObject=0x7f0b0005;
        public static final int linearLayoutBottom=0x7f0b0004;
        public static final int linearLayoutTop=0x7f0b0000;
        public static final int textView=0x7f0b000c;
        public static final int viewpager=0x7f0b000d;
    }
    public static final class layout {
        public static final int main_fragment_layout=0x7f030000;
        public static final int options_fragment_layout=0x7f030001;
        public static final int pageview_activity_layout=0x7f030002;
    }
    public static final class menu {
        public static final int page=0x7f0a0000;
    }
    public static final class raw {
        public static final int applause=0x7f050000;
        public static final int cat=0x7f050001;
        public static final int click=0x7f050002;
        public static final int man_kiss=0x7f050003;
        public static final int pop=0x7f050004;
        public static final int sound_ko=0x7f050005;
        public static final int sound_ok=0x7f050006;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
