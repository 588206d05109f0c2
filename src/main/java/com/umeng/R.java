package com.umeng;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f10001c;
        public static final int umeng_socialize_sharetodouban = 0x7f1000bf;
        public static final int umeng_socialize_sharetolinkin = 0x7f1000c0;
        public static final int umeng_socialize_sharetorenren = 0x7f1000c1;
        public static final int umeng_socialize_sharetosina = 0x7f1000c2;
        public static final int umeng_socialize_sharetotencent = 0x7f1000c3;
        public static final int umeng_socialize_sharetotwitter = 0x7f1000c4;

        private string() {}
    }

    public static final class style {
        public static final int Theme_UMDefault = 0x7f1101fe;
        public static final int umeng_socialize_popup_dialog = 0x7f1102e6;

        private style() {}
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 0x7f0d01c6;
        public static final int umeng_socialize_oauth_dialog = 0x7f0d01d5;
        public static final int umeng_socialize_share = 0x7f0d01d6;

        private layout() {}
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 0x7f0801c7;
        public static final int umeng_socialize_btn_bg = 0x7f0801c8;
        public static final int umeng_socialize_copy = 0x7f0801c9;
        public static final int umeng_socialize_copyurl = 0x7f0801ca;
        public static final int umeng_socialize_delete = 0x7f0801cb;
        public static final int umeng_socialize_edit_bg = 0x7f0801cc;
        public static final int umeng_socialize_menu_default = 0x7f0801ce;
        public static final int umeng_socialize_more = 0x7f0801cf;
        public static final int umeng_socialize_share_music = 0x7f0801d0;
        public static final int umeng_socialize_share_video = 0x7f0801d1;
        public static final int umeng_socialize_share_web = 0x7f0801d2;

        private drawable() {}
    }

    public static final class id {
        public static final int progress_bar_parent = 0x7f0a04a7;
        public static final int root = 0x7f0a0542;
        public static final int socialize_image_view = 0x7f0a0599;
        public static final int socialize_text_view = 0x7f0a059a;
        public static final int umeng_back = 0x7f0a0980;
        public static final int umeng_del = 0x7f0a0981;
        public static final int umeng_image_edge = 0x7f0a0982;
        public static final int umeng_share_btn = 0x7f0a0983;
        public static final int umeng_share_icon = 0x7f0a0984;
        public static final int umeng_socialize_follow = 0x7f0a0985;
        public static final int umeng_socialize_follow_check = 0x7f0a0986;
        public static final int umeng_socialize_share_bottom_area = 0x7f0a0987;
        public static final int umeng_socialize_share_edittext = 0x7f0a0988;
        public static final int umeng_socialize_share_titlebar = 0x7f0a0989;
        public static final int umeng_socialize_share_word_num = 0x7f0a098a;
        public static final int umeng_socialize_titlebar = 0x7f0a098b;
        public static final int umeng_title = 0x7f0a098c;
        public static final int umeng_web_title = 0x7f0a098d;
        public static final int webView = 0x7f0a09bb;

        private id() {}
    }
}
