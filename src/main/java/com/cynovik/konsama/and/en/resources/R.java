package com.cynovik.konsama.and.en.resources;

public final class R {
    public static final class xml {
        public static final int file_paths=0x7f0f0000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0d0005;
        public static final int AppTheme=0x7f0d0006;
        public static final int U8WindowStyle=0x7f0d0140;
    }
    public static final class string {
        public static final int app_name=0x7f0c001f;
        public static final int hello_world=0x7f0c0048;
        public static final int menu_settings=0x7f0c00d2;
        public static final int title_activity_splash=0x7f0c014f;
    }
    public static final class menu {
        public static final int activity_splash=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_splash=0x7f09001b;
        public static final int u8_wait_progress_dialog=0x7f090073;
    }
    public static final class id {
        public static final int menu_settings=0x7f0700d4;
    }
    public static final class drawable {
        public static final int app_icon=0x7f060054;
        public static final int ic_action_search=0x7f0600b7;
        public static final int ic_launcher=0x7f0600b9;
        public static final int u8_wait_progress_background=0x7f0600c7;
        public static final int u8_wait_progress_medium=0x7f0600c8;
    }
    public static final class dimen {
        public static final int padding_large=0x7f0500af;
        public static final int padding_medium=0x7f0500b0;
        public static final int padding_small=0x7f0500b1;
    }
}
