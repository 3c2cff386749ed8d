package com.hz.tech;

public final class R {
	public static final class anim {
		public static final int base_slide_remain = 2130771980;
		public static final int base_slide_right_in = 2130771981;
		public static final int base_slide_right_out = 2130771982;
		public static final int bom_up = 2130771983;
		public static final int popwindow_in = 2130771985;
		public static final int popwindow_out = 2130771986;
		public static final int push_left_in = 2130771987;
		public static final int push_left_in_null = 2130771988;
		public static final int push_left_out = 2130771989;
		public static final int push_right_in = 2130771990;
		public static final int push_right_out = 2130771991;
		public static final int push_right_out_null = 2130771992;
		public static final int show_one = 2130771993;
		public static final int show_two = 2130771994;
		public static final int top_out = 2130771996;
		public static final int translucent_zoom_exit = 2130771997;
		public static final int translucent_zoom_in = 2130771998;
		public static final int update_loading_progressbar_anim = 2130771999;

		public anim() {
		}
	}

	public static final class attr {
		public static final int activeColor = 2130837537;
		public static final int activeRadius = 2130837538;
		public static final int activeType = 2130837539;
		public static final int animationDuration = 2130837549;
		public static final int centered = 2130837577;
		public static final int circleSeparation = 2130837580;
		public static final int closedHandle = 2130837583;
		public static final int fadeOut = 2130837625;
		public static final int font = 2130837629;
		public static final int fontProviderAuthority = 2130837631;
		public static final int fontProviderCerts = 2130837632;
		public static final int fontProviderFetchStrategy = 2130837633;
		public static final int fontProviderFetchTimeout = 2130837634;
		public static final int fontProviderPackage = 2130837635;
		public static final int fontProviderQuery = 2130837636;
		public static final int fontStyle = 2130837637;
		public static final int fontWeight = 2130837638;
		public static final int inactiveColor = 2130837650;
		public static final int inactiveType = 2130837651;
		public static final int linearFlying = 2130837665;
		public static final int openedHandle = 2130837686;
		public static final int position = 2130837698;
		public static final int radius = 2130837705;
		public static final int sidebuffer = 2130837719;
		public static final int transitionDrawable = 2130837778;
		public static final int transitionDrawableLength = 2130837779;
		public static final int transitionTextColorDown = 2130837780;
		public static final int transitionTextColorUp = 2130837781;

		public attr() {
		}
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2130903040;

		public bool() {
		}
	}

	public static final class color {
		public static final int app_bg = 2130968604;
		public static final int background = 2130968605;
		public static final int background_gray = 2130968608;
		public static final int black = 2130968611;
		public static final int blue = 2130968612;
		public static final int blue_line = 2130968613;
		public static final int btn_title_right_selector = 2130968620;
		public static final int bule1 = 2130968621;
		public static final int bule2 = 2130968622;
		public static final int bule3 = 2130968623;
		public static final int cadetblue = 2130968626;
		public static final int callGreen = 2130968627;
		public static final int cancel_txt = 2130968628;
		public static final int cancel_txt1 = 2130968629;
		public static final int color_bgreen = 2130968633;
		public static final int color_bgreen_p = 2130968634;
		public static final int color_blue = 2130968635;
		public static final int color_blue_p = 2130968636;
		public static final int color_green = 2130968637;
		public static final int color_green_p = 2130968638;
		public static final int color_lred = 2130968639;
		public static final int color_lred_p = 2130968640;
		public static final int color_orange = 2130968641;
		public static final int color_orange_p = 2130968642;
		public static final int color_yellow = 2130968643;
		public static final int color_yellow_p = 2130968644;
		public static final int content_txt = 2130968648;
		public static final int darkGray = 2130968650;
		public static final int depat_color = 2130968651;
		public static final int gray = 2130968660;
		public static final int green = 2130968661;
		public static final int head_color = 2130968662;
		public static final int item_bg = 2130968665;
		public static final int lb_sx_color = 2130968666;
		public static final int lightGoldenrodYellow = 2130968667;
		public static final int lightGray = 2130968668;
		public static final int lightblue = 2130968669;
		public static final int lightslategray = 2130968670;
		public static final int line = 2130968671;
		public static final int list_line = 2130968672;
		public static final int mailbox_banner_color = 2130968673;
		public static final int main_bg = 2130968674;
		public static final int main_group_text_btn = 2130968675;
		public static final int main_group_text_selector = 2130968676;
		public static final int main_tab_text_recode = 2130968678;
		public static final int no_color = 2130968693;
		public static final int notice_bg_color = 2130968694;
		public static final int notice_dialog_bg_color = 2130968695;
		public static final int notice_dialog_bgtwo_color = 2130968696;
		public static final int notice_no_notice_color = 2130968697;
		public static final int notice_text_color = 2130968698;
		public static final int notice_time_bg_color = 2130968699;
		public static final int notification_action_color_filter = 2130968700;
		public static final int notification_icon_bg_color = 2130968701;
		public static final int notification_material_background_media_default_color = 2130968702;
		public static final int orange = 2130968703;
		public static final int order_icon_normal_color = 2130968704;
		public static final int order_icon_select_color = 2130968705;
		public static final int per_line = 2130968706;
		public static final int per_line_txt = 2130968707;
		public static final int personal_item_p = 2130968708;
		public static final int primary_text_default_material_dark = 2130968714;
		public static final int pub_bg = 2130968719;
		public static final int pub_bg_color = 2130968720;
		public static final int rb_tv_color = 2130968721;
		public static final int red = 2130968722;
		public static final int ripple_material_light = 2130968728;
		public static final int secondary_text_default_material_dark = 2130968729;
		public static final int secondary_text_default_material_light = 2130968730;
		public static final int slategray = 2130968733;
		public static final int sp_title_tv_color = 2130968734;
		public static final int tabBlue = 2130968743;
		public static final int tabDark = 2130968744;
		public static final int tabMedium = 2130968745;
		public static final int tabTransparent = 2130968746;
		public static final int tab_txt = 2130968747;
		public static final int textColor_32 = 2130968748;
		public static final int textColor_97 = 2130968749;
		public static final int text_selector = 2130968750;
		public static final int title_color = 2130968751;
		public static final int title_rbtn_text_color = 2130968752;
		public static final int transparent = 2130968755;
		public static final int transparent2 = 2130968756;
		public static final int transparent3 = 2130968757;
		public static final int tv_color_blue = 2130968758;
		public static final int tv_color_gray = 2130968759;
		public static final int txt_blue = 2130968760;
		public static final int txt_bom = 2130968761;
		public static final int txt_name = 2130968762;
		public static final int txt_title = 2130968763;
		public static final int view_bg_1 = 2130968765;
		public static final int view_bg_2 = 2130968766;
		public static final int view_bg_r = 2130968767;
		public static final int view_bg_w = 2130968768;
		public static final int white = 2130968771;
		public static final int whitesmoke = 2130968772;
		public static final int yi_blackishGreen = 2130968773;
		public static final int yi_blue = 2130968774;
		public static final int yi_grassGreen = 2130968775;
		public static final int yi_lightBlack = 2130968776;
		public static final int yi_lightBlue = 2130968777;
		public static final int yi_lightRed = 2130968778;
		public static final int yi_mainBackground = 2130968779;
		public static final int yi_orange = 2130968780;
		public static final int yi_purple = 2130968781;
		public static final int yi_tv_color_1 = 2130968782;
		public static final int yi_tv_color_2 = 2130968783;
		public static final int yi_tv_color_3 = 2130968784;

		public color() {
		}
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131034187;
		public static final int activity_vertical_margin = 2131034188;
		public static final int compat_button_inset_horizontal_material = 2131034194;
		public static final int compat_button_inset_vertical_material = 2131034195;
		public static final int compat_button_padding_horizontal_material = 2131034196;
		public static final int compat_button_padding_vertical_material = 2131034197;
		public static final int compat_control_corner_material = 2131034198;
		public static final int notification_action_icon_size = 2131034209;
		public static final int notification_action_text_size = 2131034210;
		public static final int notification_big_circle_margin = 2131034211;
		public static final int notification_content_margin_start = 2131034212;
		public static final int notification_large_icon_height = 2131034213;
		public static final int notification_large_icon_width = 2131034214;
		public static final int notification_main_column_padding_top = 2131034215;
		public static final int notification_media_narrow_margin = 2131034216;
		public static final int notification_right_icon_size = 2131034217;
		public static final int notification_right_side_padding_top = 2131034218;
		public static final int notification_small_icon_background_padding = 2131034219;
		public static final int notification_small_icon_size_as_large = 2131034220;
		public static final int notification_subtext_size = 2131034221;
		public static final int notification_top_pad = 2131034222;
		public static final int notification_top_pad_large_text = 2131034223;
		public static final int tv_title_1 = 2131034238;
		public static final int tv_title_2 = 2131034239;
		public static final int tv_title_3 = 2131034240;
		public static final int tv_title_4 = 2131034241;
		public static final int tv_title_5 = 2131034242;
		public static final int yi_interval = 2131034245;

		public dimen() {
		}
	}

	public static final class drawable {
		public static final int adm_bt_bg = 2131099732;
		public static final int adm_bt_bg_h = 2131099733;
		public static final int btn_back = 2131099736;
		public static final int btn_cancel_normal = 2131099741;
		public static final int btn_cancel_pressed = 2131099742;
		public static final int btn_cancel_selector = 2131099743;
		public static final int btn_color_bgreen = 2131099744;
		public static final int btn_color_blue = 2131099745;
		public static final int btn_color_green = 2131099746;
		public static final int btn_color_lay = 2131099747;
		public static final int btn_color_lred = 2131099748;
		public static final int btn_color_orange = 2131099749;
		public static final int btn_color_yellow = 2131099750;
		public static final int btn_submit_normal = 2131099758;
		public static final int btn_submit_pressed = 2131099759;
		public static final int btn_submit_selector = 2131099760;
		public static final int buttom_back = 2131099761;
		public static final int common_progressbar = 2131099762;
		public static final int dialog_bg = 2131099763;
		public static final int empty_data_view = 2131099764;
		public static final int empty_net_view = 2131099765;
		public static final int ic_launcher = 2131099790;
		public static final int ic_pulltorefresh_arrow = 2131099792;
		public static final int img_default = 2131099798;
		public static final int login_img = 2131099799;
		public static final int notification_action_background = 2131099813;
		public static final int notification_bg = 2131099814;
		public static final int notification_bg_low = 2131099815;
		public static final int notification_bg_low_normal = 2131099816;
		public static final int notification_bg_low_pressed = 2131099817;
		public static final int notification_bg_normal = 2131099818;
		public static final int notification_bg_normal_pressed = 2131099819;
		public static final int notification_icon_background = 2131099820;
		public static final int notification_template_icon_bg = 2131099821;
		public static final int notification_template_icon_low_bg = 2131099822;
		public static final int notification_tile_bg = 2131099823;
		public static final int notify_panel_notification_icon_bg = 2131099824;
		public static final int point = 2131099826;
		public static final int point_foucs = 2131099827;
		public static final int progressbar_bg = 2131099829;
		public static final int shadow_left = 2131099843;
		public static final int user_default = 2131099851;
		public static final int viewpager_point = 2131099856;
		public static final int xsearch_loading = 2131099857;

		public drawable() {
		}
	}

	public static final class id {
		public static final int action0 = 2131165190;
		public static final int action_container = 2131165198;
		public static final int action_divider = 2131165200;
		public static final int action_image = 2131165201;
		public static final int action_text = 2131165208;
		public static final int actions = 2131165209;
		public static final int async = 2131165215;
		public static final int blocking = 2131165217;
		public static final int bottom = 2131165218;
		public static final int cancel_action = 2131165229;
		public static final int chronometer = 2131165237;
		public static final int common_title_lay = 2131165241;
		public static final int common_title_left = 2131165242;
		public static final int common_title_left_img = 2131165243;
		public static final int common_title_left_tv = 2131165244;
		public static final int common_title_name = 2131165245;
		public static final int common_title_return = 2131165246;
		public static final int common_title_right = 2131165247;
		public static final int common_title_right_img = 2131165248;
		public static final int common_title_right_tv = 2131165249;
		public static final int content = 2131165251;
		public static final int dialog_bottom = 2131165257;
		public static final int end_padder = 2131165261;
		public static final int footview = 2131165268;
		public static final int forever = 2131165269;
		public static final int head_arrowImageView = 2131165271;
		public static final int head_contentLayout = 2131165272;
		public static final int head_lastUpdatedTextView = 2131165273;
		public static final int head_progressBar = 2131165274;
		public static final int head_tipsTextView = 2131165275;
		public static final int header = 2131165276;
		public static final int icon = 2131165279;
		public static final int icon_group = 2131165280;
		public static final int info = 2131165284;
		public static final int italic = 2131165285;
		public static final int iv_error = 2131165286;
		public static final int layout1 = 2131165288;
		public static final int left = 2131165290;
		public static final int line1 = 2131165291;
		public static final int line3 = 2131165292;
		public static final int ll_baseContent = 2131165296;
		public static final int lly_no_data = 2131165297;
		public static final int load_more = 2131165298;
		public static final int media_actions = 2131165300;
		public static final int message = 2131165307;
		public static final int negativeButton = 2131165310;
		public static final int neutralButton = 2131165311;
		public static final int normal = 2131165314;
		public static final int notification_background = 2131165315;
		public static final int notification_main_column = 2131165317;
		public static final int notification_main_column_container = 2131165318;
		public static final int pb = 2131165323;
		public static final int positiveButton = 2131165325;
		public static final int pull_to_load_footer_content = 2131165330;
		public static final int pull_to_load_footer_hint_textview = 2131165331;
		public static final int pull_to_load_footer_progressbar = 2131165332;
		public static final int pull_to_refresh_progress = 2131165333;
		public static final int right = 2131165336;
		public static final int right_icon = 2131165337;
		public static final int right_side = 2131165338;
		public static final int rl_error = 2131165339;
		public static final int rl_pb = 2131165340;
		public static final int scrollView = 2131165346;
		public static final int secondButton = 2131165357;
		public static final int status_bar_latest_event_content = 2131165369;
		public static final int text = 2131165376;
		public static final int text2 = 2131165377;
		public static final int time = 2131165380;
		public static final int title = 2131165381;
		public static final int top = 2131165384;
		public static final int tv_err = 2131165389;
		public static final int update_progress = 2131165392;
		public static final int update_progress_text = 2131165393;

		public id() {
		}
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 2131230722;
		public static final int status_bar_notification_info_maxnum = 2131230724;

		public integer() {
		}
	}

	public static final class layout {
		public static final int activity_main = 2131296283;
		public static final int base = 2131296285;
		public static final int common_title = 2131296291;
		public static final int dialog = 2131296292;
		public static final int error_no_data_layout = 2131296293;
		public static final int layout_base = 2131296296;
		public static final int list_footer = 2131296297;
		public static final int list_head = 2131296298;
		public static final int notification_action = 2131296300;
		public static final int notification_action_tombstone = 2131296301;
		public static final int notification_media_action = 2131296302;
		public static final int notification_media_cancel_action = 2131296303;
		public static final int notification_template_big_media = 2131296304;
		public static final int notification_template_big_media_custom = 2131296305;
		public static final int notification_template_big_media_narrow = 2131296306;
		public static final int notification_template_big_media_narrow_custom = 2131296307;
		public static final int notification_template_custom_big = 2131296308;
		public static final int notification_template_icon_group = 2131296309;
		public static final int notification_template_lines_media = 2131296310;
		public static final int notification_template_media = 2131296311;
		public static final int notification_template_media_custom = 2131296312;
		public static final int notification_template_part_chronometer = 2131296313;
		public static final int notification_template_part_time = 2131296314;
		public static final int pull_to_load_footer = 2131296317;
		public static final int pullview_empty_view = 2131296318;
		public static final int update_progress = 2131296323;

		public layout() {
		}
	}

	public static final class string {
		public static final int action_settings = 2131492901;
		public static final int app_name = 2131492909;
		public static final int hello_world = 2131492944;
		public static final int insurance_content = 2131492952;
		public static final int p2refresh_doing_end_refresh = 2131492986;
		public static final int p2refresh_doing_head_refresh = 2131492987;
		public static final int p2refresh_end_click_load_more = 2131492988;
		public static final int p2refresh_end_load_more = 2131492989;
		public static final int p2refresh_head_load_more = 2131492990;
		public static final int p2refresh_pull_to_refresh = 2131492991;
		public static final int p2refresh_refresh_lasttime = 2131492992;
		public static final int p2refresh_release_refresh = 2131492993;
		public static final int pull_to_refresh_footer_pull_label = 2131493040;
		public static final int pull_to_refresh_footer_refreshing_label = 2131493041;
		public static final int pull_to_refresh_footer_release_label = 2131493042;
		public static final int pushmsg_center_no_more_msg = 2131493043;
		public static final int register_name_digits = 2131493046;
		public static final int status_bar_notification_info_overflow = 2131493060;

		public string() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 2131558406;
		public static final int AppTheme = 2131558407;
		public static final int TextAppearance_Compat_Notification = 2131558639;
		public static final int TextAppearance_Compat_Notification_Info = 2131558640;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131558641;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558642;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558643;
		public static final int TextAppearance_Compat_Notification_Media = 2131558644;
		public static final int TextAppearance_Compat_Notification_Time = 2131558645;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131558646;
		public static final int TextAppearance_Compat_Notification_Title = 2131558647;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131558648;
		public static final int Widget_Compat_NotificationActionContainer = 2131558752;
		public static final int Widget_Compat_NotificationActionText = 2131558753;
		public static final int dialogWindowAnim = 2131558755;
		public static final int yihu_dialog_style = 2131558758;

		public style() {
		}
	}

	public static final class styleable {
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_activeRadius = 1;
		public static final int CircleFlowIndicator_activeType = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_circleSeparation = 4;
		public static final int CircleFlowIndicator_fadeOut = 5;
		public static final int CircleFlowIndicator_inactiveColor = 6;
		public static final int CircleFlowIndicator_inactiveType = 7;
		public static final int CircleFlowIndicator_radius = 8;
		public static final int[] CircleFlowIndicator = new int[]{2130837537, 2130837538, 2130837539, 2130837577, 2130837580, 2130837625, 2130837650, 2130837651, 2130837705};
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamily = new int[]{2130837631, 2130837632, 2130837633, 2130837634, 2130837635, 2130837636};
		public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130837629, 2130837637, 2130837638};
		public static final int Panel_animationDuration = 0;
		public static final int Panel_closedHandle = 1;
		public static final int Panel_linearFlying = 2;
		public static final int Panel_openedHandle = 3;
		public static final int Panel_position = 4;
		public static final int[] Panel = new int[]{2130837549, 2130837583, 2130837665, 2130837686, 2130837698};
		public static final int SmoothButton_transitionDrawable = 0;
		public static final int SmoothButton_transitionDrawableLength = 1;
		public static final int SmoothButton_transitionTextColorDown = 2;
		public static final int SmoothButton_transitionTextColorUp = 3;
		public static final int[] SmoothButton = new int[]{2130837778, 2130837779, 2130837780, 2130837781};
		public static final int[] ViewFlow = new int[]{2130837719};
		public static final int ViewFlow_sidebuffer = 0;

		public styleable() {
		}
	}
}
