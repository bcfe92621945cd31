package com.peltafen.text;

public final class R {
    public static final class anim {
        public static final int activity_close_scale = 2130968586;
        public static final int activity_close_translate = 2130968587;
        public static final int activity_open_scale = 2130968588;
        public static final int activity_open_translate = 2130968589;
        public static final int pe_activity_close_scale = 2130968592;
        public static final int pe_activity_close_translate = 2130968593;
        public static final int pe_activity_open_scale = 2130968594;
        public static final int pe_activity_open_translate = 2130968595;
        public static final int view_translate_down = 2130968596;
        public static final int view_translate_up = 2130968597;
    }
    public static final class attr {
        public static final int supportsAlpha = 2130772009;
    }
    public static final class color {
        public static final int color_save_dialog = 2131296290;
        public static final int grid_item_bg = 2131296315;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099667;
        public static final int activity_vertical_margin = 2131099727;
        public static final int ambilwarna_hsvHeight = 2131099653;
        public static final int ambilwarna_hsvWidth = 2131099654;
        public static final int ambilwarna_hueWidth = 2131099728;
        public static final int ambilwarna_spacer = 2131099729;
    }
    public static final class drawable {
        public static final int ambilwarna_alphacheckered = 2130837589;
        public static final int ambilwarna_alphacheckered_tiled = 2130837590;
        public static final int ambilwarna_arrow_down = 2130837591;
        public static final int ambilwarna_arrow_right = 2130837592;
        public static final int ambilwarna_cursor = 2130837593;
        public static final int ambilwarna_hue = 2130837594;
        public static final int ambilwarna_target = 2130837595;
        public static final int ic_done_white_48dp = 2130837657;
        public static final int ic_launcher = 2130837660;
    }
    public static final class id {
        public static final int ambilwarna_alphaCheckered = 2131361940;
        public static final int ambilwarna_alphaCursor = 2131361943;
        public static final int ambilwarna_cursor = 2131361942;
        public static final int ambilwarna_dialogView = 2131361936;
        public static final int ambilwarna_newColor = 2131361947;
        public static final int ambilwarna_oldColor = 2131361946;
        public static final int ambilwarna_overlay = 2131361941;
        public static final int ambilwarna_pref_widget_box = 2131361948;
        public static final int ambilwarna_state = 2131361945;
        public static final int ambilwarna_target = 2131361944;
        public static final int ambilwarna_viewContainer = 2131361937;
        public static final int ambilwarna_viewHue = 2131361939;
        public static final int ambilwarna_viewSatBri = 2131361938;
        public static final int edittext_textart = 2131361928;
        public static final int imageview_done_textart = 2131361926;
        public static final int imageview_textcolor = 2131361930;
        public static final int listview_fonts = 2131361931;
        public static final int seekbar_textsize_textart = 2131361929;
        public static final int textview_preview_textart = 2131361927;
    }
    public static final class layout {
        public static final int activity_text_edit = 2130903074;
        public static final int ambilwarna_dialog = 2130903077;
        public static final int ambilwarna_pref_widget = 2130903078;
    }
    public static final class string {
        public static final int app_name = 2131034185;
        public static final int title_activity_text_edit = 2131034194;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165195;
        public static final int AppTheme = 2131165328;
        public static final int Theme_Transparent = 2131165443;
    }
    public static final class styleable {
        public static final int[] AmbilWarnaPreference = { 2130772009 };
        public static final int AmbilWarnaPreference_supportsAlpha = 0;
    }
}
