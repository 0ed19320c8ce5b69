package cn.veldevia.yuyue;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int fullscreenBackgroundColor = 0x7f0301c4;
        public static final int fullscreenTextColor = 0x7f0301c5;
    }
    public static final class color {
        private color() {}

        public static final int black = 0x7f050023;
        public static final int black_overlay = 0x7f050024;
        public static final int color_232325 = 0x7f050037;
        public static final int color_2a2a2a = 0x7f050038;
        public static final int color_2f2f2f = 0x7f050039;
        public static final int color_353535 = 0x7f05003a;
        public static final int color_3c3d47 = 0x7f05003b;
        public static final int color_7c7c7c = 0x7f05003c;
        public static final int color_854f42 = 0x7f05003d;
        public static final int color_9394ab = 0x7f05003e;
        public static final int color_93959b = 0x7f05003f;
        public static final int color_969698 = 0x7f050040;
        public static final int color_a3a7b3 = 0x7f050041;
        public static final int color_aaaaaa = 0x7f050042;
        public static final int color_c6c6c8 = 0x7f050043;
        public static final int color_c8c8c8 = 0x7f050044;
        public static final int color_cd201c = 0x7f050045;
        public static final int color_e8433c = 0x7f050046;
        public static final int color_f2f2f2 = 0x7f050047;
        public static final int color_f5f5f5 = 0x7f050048;
        public static final int color_f5f6fa = 0x7f050049;
        public static final int color_f6dc92 = 0x7f05004a;
        public static final int color_f6f6f6 = 0x7f05004b;
        public static final int color_fafafc = 0x7f05004c;
        public static final int color_submit_text = 0x7f05004d;
        public static final int color_text_enable = 0x7f05004e;
        public static final int light_blue_600 = 0x7f05008b;
        public static final int light_blue_900 = 0x7f05008c;
        public static final int light_blue_A200 = 0x7f05008d;
        public static final int light_blue_A400 = 0x7f05008e;
        public static final int purple_200 = 0x7f050122;
        public static final int purple_500 = 0x7f050123;
        public static final int purple_700 = 0x7f050124;
        public static final int teal_200 = 0x7f050133;
        public static final int teal_700 = 0x7f050134;
        public static final int white = 0x7f050158;
    }
    public static final class dimen {
        private dimen() {}

        public static final int fab_margin = 0x7f060093;
    }
    public static final class drawable {
        private drawable() {}

        public static final int ic_app_logo = 0x7f070084;
        public static final int ic_app_logo_login = 0x7f070085;
        public static final int ic_app_logo_share = 0x7f070086;
        public static final int ic_arrow_right = 0x7f070087;
        public static final int ic_category = 0x7f070089;
        public static final int ic_check_box_checked = 0x7f07008a;
        public static final int ic_check_box_normal = 0x7f07008b;
        public static final int ic_launcher_background = 0x7f070090;
        public static final int ic_launcher_foreground = 0x7f070091;
        public static final int ic_level_1 = 0x7f070092;
        public static final int ic_level_2 = 0x7f070093;
        public static final int ic_level_3 = 0x7f070094;
        public static final int ic_level_4 = 0x7f070095;
        public static final int ic_level_5 = 0x7f070096;
        public static final int ic_mall_cate_box = 0x7f070097;
        public static final int ic_me_city = 0x7f070098;
        public static final int ic_me_copy = 0x7f070099;
        public static final int ic_me_friend = 0x7f07009a;
        public static final int ic_me_menu_1 = 0x7f07009b;
        public static final int ic_me_menu_2 = 0x7f07009c;
        public static final int ic_me_menu_3 = 0x7f07009d;
        public static final int ic_me_menu_4 = 0x7f07009e;
        public static final int ic_me_menu_5 = 0x7f07009f;
        public static final int ic_me_menu_6 = 0x7f0700a0;
        public static final int ic_me_menu_7 = 0x7f0700a1;
        public static final int ic_me_qr = 0x7f0700a2;
        public static final int ic_me_setting = 0x7f0700a3;
        public static final int ic_me_task = 0x7f0700a4;
        public static final int ic_message_right = 0x7f0700a5;
        public static final int ic_nav_boutique = 0x7f0700aa;
        public static final int ic_nav_boutique_s = 0x7f0700ab;
        public static final int ic_nav_cart = 0x7f0700ac;
        public static final int ic_nav_cart_s = 0x7f0700ad;
        public static final int ic_nav_country = 0x7f0700ae;
        public static final int ic_nav_country_s = 0x7f0700af;
        public static final int ic_nav_home = 0x7f0700b0;
        public static final int ic_nav_home_s = 0x7f0700b1;
        public static final int ic_nav_me = 0x7f0700b2;
        public static final int ic_nav_me_s = 0x7f0700b3;
        public static final int ic_order_1 = 0x7f0700b4;
        public static final int ic_order_2 = 0x7f0700b5;
        public static final int ic_order_3 = 0x7f0700b6;
        public static final int ic_order_4 = 0x7f0700b7;
        public static final int ic_order_5 = 0x7f0700b8;
        public static final int ic_safe = 0x7f0700ba;
        public static final int ic_search = 0x7f0700bb;
        public static final int ic_share_copy = 0x7f0700bc;
        public static final int ic_share_download = 0x7f0700bd;
        public static final int ic_share_pyq = 0x7f0700be;
        public static final int ic_share_wecaht = 0x7f0700bf;
        public static final int ic_splash_logo_text = 0x7f0700c0;
        public static final int img_avatar_def = 0x7f0700c4;
        public static final int img_brand_zone = 0x7f0700c5;
        public static final int img_brand_zone_ = 0x7f0700c6;
        public static final int img_country_empty = 0x7f0700c7;
        public static final int img_dialog_close_circle = 0x7f0700c8;
        public static final int img_home_header_bg = 0x7f0700c9;
        public static final int img_home_new = 0x7f0700ca;
        public static final int img_home_recommend = 0x7f0700cb;
        public static final int img_home_supermarket = 0x7f0700cc;
        public static final int img_home_supermarket_recommend_bg = 0x7f0700cd;
        public static final int img_mall_subsidy = 0x7f0700ce;
        public static final int img_me_header_bg = 0x7f0700cf;
        public static final int img_message_add = 0x7f0700d0;
        public static final int img_message_bg = 0x7f0700d1;
        public static final int img_poster_header = 0x7f0700d2;
        public static final int img_rel_name_success = 0x7f0700d3;
        public static final int img_update_top = 0x7f0700d4;
        public static final int selector_check_box = 0x7f070146;
        public static final int selector_submit_btn_bg = 0x7f070148;
        public static final int shape_cd201c_frame_radius_28 = 0x7f070149;
        public static final int shape_cd201c_radius_2 = 0x7f07014a;
        public static final int shape_cd201c_radius_20 = 0x7f07014b;
        public static final int shape_cd201c_radius_28 = 0x7f07014c;
        public static final int shape_d7d7d7_radius_2 = 0x7f07014d;
        public static final int shape_efebe7_frame_radius_6 = 0x7f07014e;
        public static final int shape_f6f6f6_radius_top_10 = 0x7f07014f;
        public static final int shape_fbf0f0_radius_10 = 0x7f070150;
        public static final int shape_fbf0f0_radius_40 = 0x7f070151;
        public static final int shape_ffffff_radius_10 = 0x7f070152;
        public static final int shape_ffffff_radius_18 = 0x7f070153;
        public static final int shape_ffffff_radius_6 = 0x7f070154;
        public static final int shape_ffffff_radius_60 = 0x7f070155;
        public static final int shape_ffffff_radius_top_10 = 0x7f070156;
    }
    public static final class id {
        private id() {}

        public static final int banner = 0x7f080069;
        public static final int base_content_container = 0x7f08006d;
        public static final int btn_submit = 0x7f080088;
        public static final int cb_agreement = 0x7f080092;
        public static final int cl1 = 0x7f0800a3;
        public static final int cl2 = 0x7f0800a4;
        public static final int cl3 = 0x7f0800a5;
        public static final int cl_about = 0x7f0800a6;
        public static final int cl_action = 0x7f0800a7;
        public static final int cl_brand_zone = 0x7f0800a8;
        public static final int cl_cache = 0x7f0800a9;
        public static final int cl_content = 0x7f0800aa;
        public static final int cl_delete_account = 0x7f0800ab;
        public static final int cl_invite = 0x7f0800ac;
        public static final int cl_login_agree = 0x7f0800ad;
        public static final int cl_order_aftermarket = 0x7f0800ae;
        public static final int cl_order_comment = 0x7f0800af;
        public static final int cl_order_pay = 0x7f0800b0;
        public static final int cl_order_received = 0x7f0800b1;
        public static final int cl_order_shipped = 0x7f0800b2;
        public static final int cl_parent = 0x7f0800b3;
        public static final int cl_pay_pwd = 0x7f0800b4;
        public static final int cl_phone = 0x7f0800b5;
        public static final int cl_privacy = 0x7f0800b6;
        public static final int cl_pwd_set = 0x7f0800b7;
        public static final int cl_pwd_update = 0x7f0800b8;
        public static final int cl_rel_name = 0x7f0800b9;
        public static final int cl_rule = 0x7f0800ba;
        public static final int cl_version = 0x7f0800bb;
        public static final int divider = 0x7f0800f2;
        public static final int divider1 = 0x7f0800f3;
        public static final int divider2 = 0x7f0800f4;
        public static final int divider3 = 0x7f0800f5;
        public static final int divider4 = 0x7f0800f6;
        public static final int ed_code = 0x7f080104;
        public static final int ed_content = 0x7f080105;
        public static final int ed_id_card = 0x7f080106;
        public static final int ed_invite_code = 0x7f080107;
        public static final int ed_invite_phone = 0x7f080108;
        public static final int ed_name = 0x7f080109;
        public static final int ed_password = 0x7f08010a;
        public static final int ed_password_ = 0x7f08010b;
        public static final int ed_password_again = 0x7f08010c;
        public static final int ed_password_new = 0x7f08010d;
        public static final int ed_password_old = 0x7f08010e;
        public static final int ed_pay_pwd = 0x7f08010f;
        public static final int ed_phone = 0x7f080110;
        public static final int ed_pwd = 0x7f080111;
        public static final int ed_pwd_again = 0x7f080112;
        public static final int empty1 = 0x7f080115;
        public static final int empty2 = 0x7f080116;
        public static final int fl_avatar = 0x7f08012d;
        public static final int fl_city = 0x7f08012e;
        public static final int fl_container = 0x7f08012f;
        public static final int fl_friend = 0x7f080130;
        public static final int fl_task = 0x7f080131;
        public static final int header_view = 0x7f080145;
        public static final int iv_add = 0x7f080172;
        public static final int iv_arrow_2 = 0x7f080173;
        public static final int iv_arrow_3 = 0x7f080174;
        public static final int iv_arrow_4 = 0x7f080175;
        public static final int iv_arrow_5 = 0x7f080176;
        public static final int iv_arrow_7 = 0x7f080177;
        public static final int iv_arrow_phone = 0x7f080178;
        public static final int iv_avatar = 0x7f080179;
        public static final int iv_back = 0x7f08017a;
        public static final int iv_brand_zone = 0x7f08017b;
        public static final int iv_cancel = 0x7f08017c;
        public static final int iv_category = 0x7f08017d;
        public static final int iv_check_box = 0x7f08017e;
        public static final int iv_close = 0x7f08017f;
        public static final int iv_code = 0x7f080180;
        public static final int iv_cover = 0x7f080181;
        public static final int iv_eye = 0x7f080184;
        public static final int iv_header = 0x7f080185;
        public static final int iv_level = 0x7f080186;
        public static final int iv_logo = 0x7f080187;
        public static final int iv_new_1 = 0x7f080189;
        public static final int iv_new_2 = 0x7f08018a;
        public static final int iv_new_3 = 0x7f08018b;
        public static final int iv_order_aftermarket = 0x7f08018c;
        public static final int iv_order_comment = 0x7f08018d;
        public static final int iv_order_pay = 0x7f08018e;
        public static final int iv_order_received = 0x7f08018f;
        public static final int iv_order_shipped = 0x7f080190;
        public static final int iv_qr = 0x7f080195;
        public static final int iv_recommend_left = 0x7f080196;
        public static final int iv_recommend_right = 0x7f080197;
        public static final int iv_setting = 0x7f080198;
        public static final int iv_subsidy = 0x7f080199;
        public static final int iv_supermarket_left = 0x7f08019a;
        public static final int iv_supermarket_right = 0x7f08019b;
        public static final int ll_content = 0x7f0801b7;
        public static final int logo = 0x7f0801bc;
        public static final int menu = 0x7f0801d5;
        public static final int menu_indicator_container = 0x7f0801d7;
        public static final int nav_bar = 0x7f0801ff;
        public static final int page_container = 0x7f08021a;
        public static final int recommend_left = 0x7f080241;
        public static final int recommend_right = 0x7f080242;
        public static final int recycler_view = 0x7f080246;
        public static final int refresh_layout = 0x7f080247;
        public static final int rv_brand_zone = 0x7f080257;
        public static final int scroll_view = 0x7f080262;
        public static final int search_bar = 0x7f080265;
        public static final int status_bar = 0x7f08029f;
        public static final int supermarket_left = 0x7f0802a5;
        public static final int supermarket_right = 0x7f0802a6;
        public static final int tab_layout = 0x7f0802ab;
        public static final int tip = 0x7f0802d2;
        public static final int toolbar_underline = 0x7f0802dc;
        public static final int tv1 = 0x7f0802ea;
        public static final int tv2 = 0x7f0802eb;
        public static final int tv_action_1 = 0x7f0802ef;
        public static final int tv_action_2 = 0x7f0802f0;
        public static final int tv_action_3 = 0x7f0802f1;
        public static final int tv_action_4 = 0x7f0802f2;
        public static final int tv_all = 0x7f0802f3;
        public static final int tv_balance = 0x7f0802f5;
        public static final int tv_cache = 0x7f0802f6;
        public static final int tv_cancel = 0x7f0802f7;
        public static final int tv_check_box = 0x7f0802f8;
        public static final int tv_content = 0x7f0802f9;
        public static final int tv_count = 0x7f0802fa;
        public static final int tv_count_aftermarket = 0x7f0802fb;
        public static final int tv_count_comment = 0x7f0802fc;
        public static final int tv_count_pay = 0x7f0802fd;
        public static final int tv_count_received = 0x7f0802fe;
        public static final int tv_count_shipped = 0x7f0802ff;
        public static final int tv_date = 0x7f080303;
        public static final int tv_des = 0x7f080304;
        public static final int tv_forget = 0x7f080307;
        public static final int tv_invite = 0x7f08030a;
        public static final int tv_invite_code = 0x7f08030b;
        public static final int tv_login_out = 0x7f08030c;
        public static final int tv_menu_title = 0x7f08030e;
        public static final int tv_name = 0x7f080310;
        public static final int tv_name_title = 0x7f080311;
        public static final int tv_new_title = 0x7f080312;
        public static final int tv_new_title_sub = 0x7f080313;
        public static final int tv_nick = 0x7f080314;
        public static final int tv_no = 0x7f080315;
        public static final int tv_no_title = 0x7f080316;
        public static final int tv_ok = 0x7f080318;
        public static final int tv_order_pay = 0x7f080319;
        public static final int tv_order_title = 0x7f08031a;
        public static final int tv_parent = 0x7f08031b;
        public static final int tv_phone = 0x7f08031c;
        public static final int tv_price = 0x7f08031d;
        public static final int tv_pwd = 0x7f08031e;
        public static final int tv_recommend_left = 0x7f08031f;
        public static final int tv_recommend_right = 0x7f080320;
        public static final int tv_recommend_title = 0x7f080321;
        public static final int tv_recommend_title_sub = 0x7f080322;
        public static final int tv_register = 0x7f080323;
        public static final int tv_rel_name_status = 0x7f080324;
        public static final int tv_right = 0x7f080326;
        public static final int tv_send = 0x7f080328;
        public static final int tv_set = 0x7f080329;
        public static final int tv_supermarket_left = 0x7f08032a;
        public static final int tv_supermarket_right = 0x7f08032b;
        public static final int tv_supermarket_title = 0x7f08032c;
        public static final int tv_supermarket_title_sub = 0x7f08032d;
        public static final int tv_ticket = 0x7f08032f;
        public static final int tv_title = 0x7f080330;
        public static final int tv_unit = 0x7f080332;
        public static final int tv_update = 0x7f080333;
        public static final int tv_version = 0x7f080335;
        public static final int web_view = 0x7f080351;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_about = 0x7f0b001c;
        public static final int activity_home = 0x7f0b001d;
        public static final int activity_login_phone = 0x7f0b001e;
        public static final int activity_login_pwd = 0x7f0b001f;
        public static final int activity_main = 0x7f0b0020;
        public static final int activity_message = 0x7f0b0021;
        public static final int activity_message_edit = 0x7f0b0022;
        public static final int activity_message_mine = 0x7f0b0023;
        public static final int activity_password_find = 0x7f0b0024;
        public static final int activity_password_set = 0x7f0b0025;
        public static final int activity_password_update = 0x7f0b0026;
        public static final int activity_pay_password = 0x7f0b0027;
        public static final int activity_pay_pwd_set = 0x7f0b0028;
        public static final int activity_pay_pwd_update = 0x7f0b0029;
        public static final int activity_poster = 0x7f0b002a;
        public static final int activity_poster_root = 0x7f0b002b;
        public static final int activity_register = 0x7f0b002c;
        public static final int activity_rel_name = 0x7f0b002d;
        public static final int activity_rel_name_status = 0x7f0b002e;
        public static final int activity_setting = 0x7f0b002f;
        public static final int activity_share = 0x7f0b0030;
        public static final int activity_splash = 0x7f0b0031;
        public static final int activity_web = 0x7f0b0032;
        public static final int activity_web_html = 0x7f0b0033;
        public static final int activity_wechart_h5_pay = 0x7f0b0034;
        public static final int dialog_agreement = 0x7f0b0045;
        public static final int dialog_code = 0x7f0b0046;
        public static final int dialog_customer_qr = 0x7f0b0047;
        public static final int dialog_invite = 0x7f0b0048;
        public static final int dialog_share = 0x7f0b004a;
        public static final int fragment_boutique = 0x7f0b0055;
        public static final int fragment_cart = 0x7f0b0056;
        public static final int fragment_country = 0x7f0b0057;
        public static final int fragment_home = 0x7f0b0058;
        public static final int fragment_me = 0x7f0b0059;
        public static final int fragment_message = 0x7f0b005a;
        public static final int fragment_poster = 0x7f0b005b;
        public static final int item_brand_zone = 0x7f0b005c;
        public static final int item_home = 0x7f0b005e;
        public static final int item_home_tab = 0x7f0b005f;
        public static final int item_mall_menu = 0x7f0b0060;
        public static final int item_mall_menu_child = 0x7f0b0061;
        public static final int item_me_menu = 0x7f0b0062;
        public static final int item_message = 0x7f0b0063;
        public static final int item_message_mine = 0x7f0b0064;
        public static final int item_poster = 0x7f0b0065;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f10001c;
        public static final int dummy_button = 0x7f100029;
        public static final int dummy_content = 0x7f10002a;
        public static final int title_activity_fullscreen = 0x7f100123;
        public static final int title_activity_splash = 0x7f100124;
    }
    public static final class style {
        private style() {}

        public static final int BottomDialog = 0x7f1100ee;
        public static final int SubmitButton = 0x7f110140;
        public static final int ThemeOverlay_YuYue_FullscreenContainer = 0x7f110227;
        public static final int Theme_YuYue = 0x7f1101f5;
        public static final int Theme_YuYue_Fullscreen = 0x7f1101f6;
        public static final int Widget_Theme_YuYue_ActionBar_Fullscreen = 0x7f1102f7;
        public static final int Widget_Theme_YuYue_ButtonBar_Fullscreen = 0x7f1102f8;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] FullscreenAttrs = { 0x7f0301c4, 0x7f0301c5 };
        /**
         * <p>This symbol is the offset where the {@link cn.veldevia.yuyue.R.attr#fullscreenBackgroundColor}
         * attribute's value can be found in the {@link #FullscreenAttrs} array.
         *
         * @attr name cn.veldevia.yuyue:fullscreenBackgroundColor
         */
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        /**
         * <p>This symbol is the offset where the {@link cn.veldevia.yuyue.R.attr#fullscreenTextColor}
         * attribute's value can be found in the {@link #FullscreenAttrs} array.
         *
         * @attr name cn.veldevia.yuyue:fullscreenTextColor
         */
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
    }
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130002;
        public static final int file_share_paths = 0x7f130003;
        public static final int network_security_config = 0x7f130004;
    }
}
