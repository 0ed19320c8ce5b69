package com.lanrinex.lib_base;

public final class R {
	private R() {}
	public static final class anim {
		public static final int dy_anim_dialog_bottom_in = 0x7f01001c;
		public static final int dy_anim_dialog_bottom_out = 0x7f01001d;
		private anim() {}
	}
	public static final class attr {
		public static final int borderColor = 0x7f030075;
		public static final int borderSize = 0x7f030078;
		public static final int circleRadius = 0x7f0300c9;
		public static final int civ_border_color = 0x7f0300d2;
		public static final int civ_border_overlay = 0x7f0300d3;
		public static final int civ_border_width = 0x7f0300d4;
		public static final int civ_circle_background_color = 0x7f0300d5;
		public static final int contentNumber = 0x7f030110;
		public static final int contentShowMode = 0x7f030119;
		public static final int corner_size = 0x7f030128;
		public static final int cursorColor = 0x7f030131;
		public static final int cursorDuration = 0x7f030132;
		public static final int cursorHeight = 0x7f030133;
		public static final int cursorWidth = 0x7f030134;
		public static final int divisionLineColor = 0x7f030152;
		public static final int divisionLineSize = 0x7f030153;
		public static final int flChildSpacing = 0x7f030196;
		public static final int flChildSpacingForLastRow = 0x7f030197;
		public static final int flFlow = 0x7f030198;
		public static final int flMaxRows = 0x7f030199;
		public static final int flMinChildSpacing = 0x7f03019a;
		public static final int flRowSpacing = 0x7f03019b;
		public static final int flRowVerticalGravity = 0x7f03019c;
		public static final int flRtl = 0x7f03019d;
		public static final int inputBoxSquare = 0x7f0301f9;
		public static final int inputBoxStyle = 0x7f0301fa;
		public static final int pwBarColor = 0x7f03031d;
		public static final int pwBarLength = 0x7f03031e;
		public static final int pwBarWidth = 0x7f03031f;
		public static final int pwCircleColor = 0x7f030320;
		public static final int pwContourColor = 0x7f030321;
		public static final int pwContourSize = 0x7f030322;
		public static final int pwDelayMillis = 0x7f030323;
		public static final int pwRadius = 0x7f030324;
		public static final int pwRimColor = 0x7f030325;
		public static final int pwRimWidth = 0x7f030326;
		public static final int pwSpinSpeed = 0x7f030327;
		public static final int pwText = 0x7f030328;
		public static final int pwTextColor = 0x7f030329;
		public static final int pwTextSize = 0x7f03032a;
		public static final int spaceSize = 0x7f03039b;
		public static final int tvBorderColor = 0x7f0304b7;
		public static final int tvCustomSelectIcon = 0x7f0304b8;
		public static final int tvFocusBorderColor = 0x7f0304b9;
		public static final int tvIsCursor = 0x7f0304ba;
		public static final int tvIsPwd = 0x7f0304bb;
		public static final int tvLen = 0x7f0304bc;
		public static final int tvMargin = 0x7f0304bd;
		public static final int tvRadius = 0x7f0304be;
		public static final int tvStrokeWidth = 0x7f0304bf;
		public static final int tvStyle = 0x7f0304c0;
		public static final int tvTextColor = 0x7f0304c1;
		public static final int tvTextSize = 0x7f0304c2;
		public static final int tvUnCustomSelectIcon = 0x7f0304c3;
		public static final int tvWidth = 0x7f0304c4;
		public static final int underlineFocusColor = 0x7f0304d5;
		public static final int underlineNormalColor = 0x7f0304d6;
		private attr() {}
	}
	public static final class color {
		public static final int black = 0x7f050023;
		public static final int colorPrimary = 0x7f050035;
		public static final int dy_base_color_page_bg = 0x7f05007b;
		public static final int dy_base_color_transparent = 0x7f05007c;
		public static final int dy_base_color_white = 0x7f05007d;
		public static final int dy_color_base_page_title = 0x7f05007e;
		public static final int dy_color_divider = 0x7f05007f;
		private color() {}
	}
	public static final class dimen {
		public static final int dy_base_toolbar_height = 0x7f060092;
		private dimen() {}
	}
	public static final class drawable {
		public static final int base_shape_070302_radius_10 = 0x7f070058;
		public static final int dy_base_ic_back = 0x7f07006b;
		public static final int dy_base_ic_back_white = 0x7f07006c;
		public static final int dy_base_ic_cancel_dialog = 0x7f07006d;
		public static final int dy_base_img_empty = 0x7f07006e;
		public static final int dy_base_img_error = 0x7f07006f;
		public static final int dy_base_img_network_unenable = 0x7f070070;
		public static final int dy_ic_nav_home_normal = 0x7f070071;
		public static final int dy_ic_nav_leaderboard_normal = 0x7f070072;
		public static final int dy_ic_nav_machine_normal = 0x7f070073;
		public static final int dy_ic_nav_me_normal = 0x7f070074;
		public static final int dy_ic_nav_poster_normal = 0x7f070075;
		public static final int dy_ic_nav_poster_selector = 0x7f070076;
		public static final int dy_input_selelct = 0x7f070077;
		public static final int dy_input_unselect = 0x7f070078;
		public static final int dy_shape_27a4ff_radius_6 = 0x7f070079;
		public static final int dy_shape_dialog_progress = 0x7f07007a;
		public static final int dy_shape_divider_v = 0x7f07007b;
		public static final int dy_shape_divider_v_10 = 0x7f07007c;
		public static final int dy_shape_ffffff_radius_6 = 0x7f07007d;
		public static final int dy_shape_ffffff_radius_top_6 = 0x7f07007e;
		public static final int dy_shape_round_message_bg = 0x7f07007f;
		public static final int ic_eye_close = 0x7f07008d;
		public static final int ic_eye_open = 0x7f07008e;
		public static final int ic_toast_error = 0x7f0700c1;
		public static final int ic_toast_success = 0x7f0700c2;
		public static final int selector_eye_pwd_login = 0x7f070147;
		private drawable() {}
	}
	public static final class id {
		public static final int align = 0x7f080058;
		public static final int auto = 0x7f080065;
		public static final int base_content_container = 0x7f08006d;
		public static final int base_iv_back = 0x7f08006e;
		public static final int base_iv_right = 0x7f08006f;
		public static final int base_iv_right_ = 0x7f080070;
		public static final int base_loading_progress = 0x7f080071;
		public static final int base_tv_right = 0x7f080072;
		public static final int base_tv_title = 0x7f080073;
		public static final int bottom = 0x7f08007a;
		public static final int center = 0x7f080094;
		public static final int connectBox = 0x7f0800c6;
		public static final int customStyle = 0x7f0800d7;
		public static final int defaultStyle = 0x7f0800dd;
		public static final int icon = 0x7f08014c;
		public static final int icon_container = 0x7f08014d;
		public static final int iv_empty = 0x7f080182;
		public static final int iv_error = 0x7f080183;
		public static final int iv_network_unenable = 0x7f080188;
		public static final int lineStyle = 0x7f0801b2;
		public static final int load_layout = 0x7f0801ba;
		public static final int messages = 0x7f0801da;
		public static final int msg = 0x7f0801e5;
		public static final int oval = 0x7f080217;
		public static final int page_container = 0x7f08021a;
		public static final int password = 0x7f080220;
		public static final int progressBarTwo = 0x7f08022c;
		public static final int recycler_view = 0x7f080246;
		public static final int refresh_layout = 0x7f080247;
		public static final int singleBox = 0x7f080279;
		public static final int startEndRadiusStyle = 0x7f080296;
		public static final int text = 0x7f0802bd;
		public static final int title = 0x7f0802d3;
		public static final int toolbar = 0x7f0802da;
		public static final int toolbar_underline = 0x7f0802dc;
		public static final int top = 0x7f0802dd;
		public static final int tv_cancel = 0x7f0802f7;
		public static final int tv_content = 0x7f0802f9;
		public static final int tv_message = 0x7f08030f;
		public static final int tv_notice = 0x7f080317;
		public static final int tv_ok = 0x7f080318;
		public static final int tv_reload = 0x7f080325;
		public static final int tv_title = 0x7f080330;
		public static final int underline = 0x7f08033b;
		public static final int weChatPayStyle = 0x7f080350;
		private id() {}
	}
	public static final class layout {
		public static final int dialog_message = 0x7f0b0049;
		public static final int dy_activity_base = 0x7f0b004b;
		public static final int dy_base_dialog_progress = 0x7f0b004c;
		public static final int dy_base_fragment_list = 0x7f0b004d;
		public static final int dy_base_toolbar = 0x7f0b004e;
		public static final int dy_base_view_empty = 0x7f0b004f;
		public static final int dy_base_view_error = 0x7f0b0050;
		public static final int dy_base_view_loading = 0x7f0b0051;
		public static final int dy_base_view_network_unenable = 0x7f0b0052;
		public static final int dy_view_round_message = 0x7f0b0053;
		public static final int dy_view_tab_normal_bottom_navigation = 0x7f0b0054;
		public static final int item_empty = 0x7f0b005d;
		public static final int toast_custom_view_error = 0x7f0b00db;
		public static final int toast_custom_view_success = 0x7f0b00dc;
		private layout() {}
	}
	public static final class string {
		public static final int app_name = 0x7f10001c;
		public static final int dy_edit_input_09 = 0x7f10002b;
		public static final int dy_edit_input_0zZ = 0x7f10002c;
		public static final int dy_edit_input_aZ = 0x7f10002d;
		public static final int dy_edit_input_id_card = 0x7f10002e;
		public static final int dy_edit_input_password = 0x7f10002f;
		private string() {}
	}
	public static final class style {
		public static final int DYBaseBottomDialogFragment = 0x7f1100f2;
		public static final int DYPromptDialog = 0x7f1100f3;
		public static final int MessageDialog = 0x7f110103;
		private style() {}
	}
	public static final class styleable {
		public static final int CircleImageView_civ_border_color = 0;
		public static final int CircleImageView_civ_border_overlay = 1;
		public static final int CircleImageView_civ_border_width = 2;
		public static final int CircleImageView_civ_circle_background_color = 3;
		public static final int[] CircleImageView = {
			0x7f0300d2, 0x7f0300d3, 0x7f0300d4, 0x7f0300d5
		};
		public static final int FlowLayout_android_gravity = 0;
		public static final int FlowLayout_flChildSpacing = 1;
		public static final int FlowLayout_flChildSpacingForLastRow = 2;
		public static final int FlowLayout_flFlow = 3;
		public static final int FlowLayout_flMaxRows = 4;
		public static final int FlowLayout_flMinChildSpacing = 5;
		public static final int FlowLayout_flRowSpacing = 6;
		public static final int FlowLayout_flRowVerticalGravity = 7;
		public static final int FlowLayout_flRtl = 8;
		public static final int FlowLayout_itemSpacing = 9;
		public static final int FlowLayout_lineSpacing = 10;
		public static final int[] FlowLayout = {
			0x010100af, 0x7f030196, 0x7f030197, 0x7f030198,
			0x7f030199, 0x7f03019a, 0x7f03019b, 0x7f03019c,
			0x7f03019d, 0x7f03020f, 0x7f03026c
		};
		public static final int InputCodeView_tvBorderColor = 0;
		public static final int InputCodeView_tvCustomSelectIcon = 1;
		public static final int InputCodeView_tvFocusBorderColor = 2;
		public static final int InputCodeView_tvIsCursor = 3;
		public static final int InputCodeView_tvIsPwd = 4;
		public static final int InputCodeView_tvLen = 5;
		public static final int InputCodeView_tvMargin = 6;
		public static final int InputCodeView_tvRadius = 7;
		public static final int InputCodeView_tvStrokeWidth = 8;
		public static final int InputCodeView_tvStyle = 9;
		public static final int InputCodeView_tvTextColor = 10;
		public static final int InputCodeView_tvTextSize = 11;
		public static final int InputCodeView_tvUnCustomSelectIcon = 12;
		public static final int InputCodeView_tvWidth = 13;
		public static final int[] InputCodeView = {
			0x7f0304b7, 0x7f0304b8, 0x7f0304b9, 0x7f0304ba,
			0x7f0304bb, 0x7f0304bc, 0x7f0304bd, 0x7f0304be,
			0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2,
			0x7f0304c3, 0x7f0304c4
		};
		public static final int ProgressView_pwBarColor = 0;
		public static final int ProgressView_pwBarLength = 1;
		public static final int ProgressView_pwBarWidth = 2;
		public static final int ProgressView_pwCircleColor = 3;
		public static final int ProgressView_pwContourColor = 4;
		public static final int ProgressView_pwContourSize = 5;
		public static final int ProgressView_pwDelayMillis = 6;
		public static final int ProgressView_pwRadius = 7;
		public static final int ProgressView_pwRimColor = 8;
		public static final int ProgressView_pwRimWidth = 9;
		public static final int ProgressView_pwSpinSpeed = 10;
		public static final int ProgressView_pwText = 11;
		public static final int ProgressView_pwTextColor = 12;
		public static final int ProgressView_pwTextSize = 13;
		public static final int[] ProgressView = {
			0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320,
			0x7f030321, 0x7f030322, 0x7f030323, 0x7f030324,
			0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328,
			0x7f030329, 0x7f03032a
		};
		public static final int SplitEditTextView_android_textColor = 1;
		public static final int SplitEditTextView_android_textSize = 0;
		public static final int SplitEditTextView_borderColor = 2;
		public static final int SplitEditTextView_borderSize = 3;
		public static final int SplitEditTextView_circleRadius = 4;
		public static final int SplitEditTextView_contentNumber = 5;
		public static final int SplitEditTextView_contentShowMode = 6;
		public static final int SplitEditTextView_corner_size = 7;
		public static final int SplitEditTextView_cursorColor = 8;
		public static final int SplitEditTextView_cursorDuration = 9;
		public static final int SplitEditTextView_cursorHeight = 10;
		public static final int SplitEditTextView_cursorWidth = 11;
		public static final int SplitEditTextView_divisionLineColor = 12;
		public static final int SplitEditTextView_divisionLineSize = 13;
		public static final int SplitEditTextView_inputBoxSquare = 14;
		public static final int SplitEditTextView_inputBoxStyle = 15;
		public static final int SplitEditTextView_spaceSize = 16;
		public static final int SplitEditTextView_underlineFocusColor = 17;
		public static final int SplitEditTextView_underlineNormalColor = 18;
		public static final int[] SplitEditTextView = {
			0x01010095, 0x01010098, 0x7f030075, 0x7f030078,
			0x7f0300c9, 0x7f030110, 0x7f030119, 0x7f030128,
			0x7f030131, 0x7f030132, 0x7f030133, 0x7f030134,
			0x7f030152, 0x7f030153, 0x7f0301f9, 0x7f0301fa,
			0x7f03039b, 0x7f0304d5, 0x7f0304d6
		};
		private styleable() {}
	}
}
