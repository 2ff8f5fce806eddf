package com.belvatix.seller;

public final class R {

    public static final class anim {
        public static final int pophidden_anim = 2130968576;
        public static final int popshow_anim = 2130968577;
        public static final int slide_left_in = 2130968578;
        public static final int slide_left_out = 2130968579;
        public static final int slide_right_in = 2130968580;
        public static final int slide_right_out = 2130968581;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int actionbar = 2131034117;
        public static final int bg_devider = 2131034119;
        public static final int black = 2131034121;
        public static final int devider = 2131034120;
        public static final int tabs_green = 2131034112;
        public static final int tabs_radiobtn_text = 2131034123;
        public static final int text_content = 2131034116;
        public static final int text_detail = 2131034118;
        public static final int text_tag = 2131034115;
        public static final int transparent = 2131034113;
        public static final int warining = 2131034122;
        public static final int white = 2131034114;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int title_bar_height = 2131099650;
    }

    public static final class drawable {
        public static final int btn_back_normal = 2130837504;
        public static final int btn_back_pressed = 2130837505;
        public static final int btn_check_off = 2130837506;
        public static final int btn_check_on = 2130837507;
        public static final int btn_green = 2130837508;
        public static final int check_commom = 2130837509;
        public static final int edittext_round_bg = 2130837510;
        public static final int ic_launcher = 2130837511;
        public static final int loading = 2130837512;
        public static final int loading_error = 2130837513;
        public static final int logo = 2130837514;
        public static final int right = 2130837515;
        public static final int tabs_exchang_select = 2130837516;
        public static final int tabs_exchange = 2130837517;
        public static final int tabs_exchange_normal = 2130837518;
        public static final int tabs_mine = 2130837519;
        public static final int tabs_order = 2130837520;
        public static final int tabs_order_normal = 2130837521;
        public static final int tabs_order_select = 2130837522;
        public static final int tabs_user_normal = 2130837523;
        public static final int tabs_user_select = 2130837524;
        public static final int tabs_vrorder = 2130837525;
        public static final int tabs_vrorder_normal = 2130837526;
        public static final int tabs_vrorder_select = 2130837527;
        public static final int title_back = 2130837528;
        public static final int user_changeword = 2130837529;
        public static final int user_fuwuxiaoqu = 2130837530;
        public static final int user_update = 2130837531;
    }

    public static final class id {
        public static final int action_settings = 2131427370;
        public static final int back = 2131427355;
        public static final int bottom_main_layout = 2131427340;
        public static final int cancle = 2131427359;
        public static final int change_btn = 2131427332;
        public static final int change_newWord = 2131427329;
        public static final int change_newWord_again = 2131427330;
        public static final int change_tips = 2131427331;
        public static final int change_word = 2131427328;
        public static final int image = 2131427360;
        public static final int imageview = 2131427368;
        public static final int login_account = 2131427333;
        public static final int login_btn = 2131427338;
        public static final int login_remindWord = 2131427335;
        public static final int login_toregister = 2131427337;
        public static final int login_toreset = 2131427336;
        public static final int login_word = 2131427334;
        public static final int mWebView = 2131427353;
        public static final int main_switcher = 2131427341;
        public static final int main_view_pager = 2131427339;
        public static final int name = 2131427361;
        public static final int progressbar = 2131427363;
        public static final int realtabcontent = 2131427358;
        public static final int right_text = 2131427357;
        public static final int tabs_exchange = 2131427344;
        public static final int tabs_order = 2131427342;
        public static final int tabs_virtual = 2131427343;
        public static final int textview = 2131427369;
        public static final int title = 2131427356;
        public static final int title_bar = 2131427354;
        public static final int tv_progress = 2131427362;
        public static final int up_content = 2131427364;
        public static final int up_immediately = 2131427367;
        public static final int up_next = 2131427366;
        public static final int up_wait = 2131427365;
        public static final int user_account = 2131427346;
        public static final int user_deadline = 2131427348;
        public static final int user_icon = 2131427345;
        public static final int user_name = 2131427347;
        public static final int user_updateVer = 2131427350;
        public static final int user_word = 2131427349;
        public static final int user_xiaoqu = 2131427351;
        public static final int user_zhuxiao = 2131427352;
    }

    public static final class integer {
        public static final int config_slideAnimTime = 2131165184;
    }

    public static final class layout {
        public static final int activity_changeword = 2130903040;
        public static final int activity_login = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int activity_mine = 2130903043;
        public static final int activity_webview = 2130903044;
        public static final int include_head = 2130903045;
        public static final int main_tab_layout = 2130903046;
        public static final int notify_update_layout = 2130903047;
        public static final int popwindow_update = 2130903048;
        public static final int tab_item_view = 2130903049;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class string {
        public static final int action_settings = 2131230721;
        public static final int app_name = 2131230720;
        public static final int btn_changed = 2131230739;
        public static final int hello_world = 2131230722;
        public static final int login_btn_login = 2131230731;
        public static final int login_print_acount = 2131230726;
        public static final int login_print_password = 2131230727;
        public static final int login_remind_word = 2131230728;
        public static final int login_toregister = 2131230730;
        public static final int login_toreset = 2131230729;
        public static final int newWord = 2131230734;
        public static final int print_again = 2131230736;
        public static final int print_newWord = 2131230735;
        public static final int print_newWord_again = 2131230737;
        public static final int print_yuanshi_word = 2131230733;
        public static final int register_wrong_word = 2131230740;
        public static final int tabs_kind_indent = 2131230723;
        public static final int tabs_product_exchange = 2131230725;
        public static final int tabs_virtual_indent = 2131230724;
        public static final int tips_wrongWord = 2131230738;
        public static final int yuanshi_word = 2131230732;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Check_common = 2131296266;
        public static final int CustomDialog = 2131296261;
        public static final int CustomProgressDialog = 2131296262;
        public static final int Edittext_Base_Setting = 2131296271;
        public static final int Edittextt_normal = 2131296263;
        public static final int Text_actionbar = 2131296264;
        public static final int Text_normal = 2131296265;
        public static final int Text_mine_text = 2131296268;
        public static final int Text_samll = 2131296269;
        public static final int Text_title = 2131296267;
        public static final int WindowAnimation = 2131296258;
        public static final int button_green = 2131296270;
        public static final int popwindow_fade = 2131296273;
        public static final int tabs_bottom_radiobutton = 2131296259;
        public static final int title_bar_style = 2131296260;
        public static final int view_greyline = 2131296272;
    }
}
