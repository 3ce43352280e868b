/*
 * Holds a flat table of named int constants, one public static final field per drawable name, with
 * no methods and no mutable state. The values rise in step with the alphabetical order of the
 * names, so the list reads the same sorted by name or by value.
 */
package com.ralnonex.tvsdk;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read a field as
 * Drawables.name without creating an instance.
 */
public final class Drawables {
	/**
	 * Each field is a compile-time constant, so javac copies its value into any class that reads
	 * it; changing a value here does not reach already compiled callers until they are rebuilt
	 * too. The abc_ entries run from here to abc_vector_test with consecutive values.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
	public static final int abc_action_bar_item_background_material = 0x7f070001;
	public static final int abc_btn_borderless_material = 0x7f070002;
	public static final int abc_btn_check_material = 0x7f070003;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
	public static final int abc_btn_colored_material = 0x7f070006;
	public static final int abc_btn_default_mtrl_shape = 0x7f070007;
	public static final int abc_btn_radio_material = 0x7f070008;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
	public static final int abc_cab_background_internal_bg = 0x7f07000d;
	public static final int abc_cab_background_top_material = 0x7f07000e;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
	public static final int abc_control_background_material = 0x7f070010;
	public static final int abc_dialog_material_background = 0x7f070011;
	public static final int abc_edit_text_material = 0x7f070012;
	public static final int abc_ic_ab_back_material = 0x7f070013;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
	public static final int abc_ic_clear_material = 0x7f070015;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
	public static final int abc_ic_go_search_api_material = 0x7f070017;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
	public static final int abc_ic_menu_overflow_material = 0x7f07001a;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
	public static final int abc_ic_search_api_material = 0x7f07001e;
	public static final int abc_ic_star_black_16dp = 0x7f07001f;
	public static final int abc_ic_star_black_36dp = 0x7f070020;
	public static final int abc_ic_star_black_48dp = 0x7f070021;
	public static final int abc_ic_star_half_black_16dp = 0x7f070022;
	public static final int abc_ic_star_half_black_36dp = 0x7f070023;
	public static final int abc_ic_star_half_black_48dp = 0x7f070024;
	public static final int abc_ic_voice_search_api_material = 0x7f070025;
	public static final int abc_item_background_holo_dark = 0x7f070026;
	public static final int abc_item_background_holo_light = 0x7f070027;
	public static final int abc_list_divider_material = 0x7f070028;
	public static final int abc_list_divider_mtrl_alpha = 0x7f070029;
	public static final int abc_list_focused_holo = 0x7f07002a;
	public static final int abc_list_longpressed_holo = 0x7f07002b;
	public static final int abc_list_pressed_holo_dark = 0x7f07002c;
	public static final int abc_list_pressed_holo_light = 0x7f07002d;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002e;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f07002f;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f070030;
	public static final int abc_list_selector_disabled_holo_light = 0x7f070031;
	public static final int abc_list_selector_holo_dark = 0x7f070032;
	public static final int abc_list_selector_holo_light = 0x7f070033;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;
	public static final int abc_popup_background_mtrl_mult = 0x7f070035;
	public static final int abc_ratingbar_indicator_material = 0x7f070036;
	public static final int abc_ratingbar_material = 0x7f070037;
	public static final int abc_ratingbar_small_material = 0x7f070038;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003d;
	public static final int abc_seekbar_thumb_material = 0x7f07003e;
	public static final int abc_seekbar_tick_mark_material = 0x7f07003f;
	public static final int abc_seekbar_track_material = 0x7f070040;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f070041;
	public static final int abc_spinner_textfield_background_material = 0x7f070042;
	public static final int abc_switch_thumb_material = 0x7f070043;
	public static final int abc_switch_track_mtrl_alpha = 0x7f070044;
	public static final int abc_tab_indicator_material = 0x7f070045;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f070046;
	public static final int abc_text_cursor_material = 0x7f070047;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070048;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f070049;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004d;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004e;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f07004f;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070051;
	public static final int abc_textfield_search_material = 0x7f070052;
	public static final int abc_vector_test = 0x7f070053;
	/**
	 * The entries after the abc_ group continue the same sequence, starting one above
	 * abc_vector_test.
	 */
	public static final int background_id_image = 0x7f070054;
	public static final int background_selfie_image_round = 0x7f070055;
	public static final int bg_camera_mask = 0x7f070056;
	public static final int bg_camera_mask_red = 0x7f070057;
	public static final int bg_face_border_blue = 0x7f070058;
	public static final int bg_face_border_red = 0x7f070059;
	public static final int bg_ocr_light = 0x7f07005a;
	public static final int bg_selfile_shadow = 0x7f07005b;
	public static final int border_background = 0x7f07005c;
	public static final int btn_back = 0x7f07005d;
	public static final int btn_capture = 0x7f07005e;
	public static final int btn_capture_disable = 0x7f07005f;
	public static final int btn_confirm = 0x7f070060;
	public static final int btn_try_again = 0x7f070061;
	public static final int button_background = 0x7f070062;
	public static final int capture_selector = 0x7f070063;
	/**
	 * The common_google_signin_btn and googleg names form one run of consecutive values, paired as
	 * dark and light, icon and text, with focused, normal, normal_background and disabled
	 * variants.
	 */
	public static final int common_full_open_on_phone = 0x7f070064;
	public static final int common_google_signin_btn_icon_dark = 0x7f070065;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f070066;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f070067;
	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070068;
	public static final int common_google_signin_btn_icon_disabled = 0x7f070069;
	public static final int common_google_signin_btn_icon_light = 0x7f07006a;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f07006b;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f07006c;
	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f07006d;
	public static final int common_google_signin_btn_text_dark = 0x7f07006e;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f07006f;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f070070;
	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f070071;
	public static final int common_google_signin_btn_text_disabled = 0x7f070072;
	public static final int common_google_signin_btn_text_light = 0x7f070073;
	public static final int common_google_signin_btn_text_light_focused = 0x7f070074;
	public static final int common_google_signin_btn_text_light_normal = 0x7f070075;
	public static final int common_google_signin_btn_text_light_normal_background = 0x7f070076;
	public static final int googleg_disabled_color_18 = 0x7f070077;
	public static final int googleg_standard_color_18 = 0x7f070078;
	public static final int ic_blink = 0x7f070079;
	public static final int ic_close = 0x7f07007a;
	/**
	 * Values are not dense: ic_error is two above ic_close, so no code may derive one constant
	 * from another by adding an offset; look each one up by name.
	 */
	public static final int ic_error = 0x7f07007c;
	public static final int ic_face_login_register = 0x7f07007d;
	public static final int ic_failed = 0x7f07007e;
	public static final int ic_flip_camera = 0x7f07007f;
	public static final int ic_focus = 0x7f070080;
	public static final int ic_info = 0x7f070081;
	public static final int ic_left = 0x7f070082;
	public static final int ic_loading = 0x7f070083;
	public static final int ic_opposite = 0x7f070084;
	public static final int ic_right = 0x7f070085;
	public static final int ic_smile = 0x7f070086;
	public static final int ic_success = 0x7f070087;
	public static final int ic_thank_you = 0x7f070088;
	public static final int ic_up = 0x7f070089;
	public static final int icon_error = 0x7f07008a;
	public static final int id_bg_landscape_result = 0x7f07008b;
	public static final int id_bg_portrait_result = 0x7f07008c;
	public static final int id_card_bg_land = 0x7f07008d;
	public static final int id_card_blur_bottom = 0x7f07008e;
	public static final int id_card_mask_landscape = 0x7f07008f;
	public static final int id_card_mask_portrait = 0x7f070090;
	/**
	 * Another step of two from id_card_mask_portrait, so position in this list does not give a
	 * constant's value either.
	 */
	public static final int liveness_image_corner = 0x7f070092;
	public static final int loading_image = 0x7f070093;
	/**
	 * The notification and notify_panel entries hold consecutive values through
	 * notify_panel_notification_icon_bg.
	 */
	public static final int notification_action_background = 0x7f070094;
	public static final int notification_bg = 0x7f070095;
	public static final int notification_bg_low = 0x7f070096;
	public static final int notification_bg_low_normal = 0x7f070097;
	public static final int notification_bg_low_pressed = 0x7f070098;
	public static final int notification_bg_normal = 0x7f070099;
	public static final int notification_bg_normal_pressed = 0x7f07009a;
	public static final int notification_icon_background = 0x7f07009b;
	public static final int notification_template_icon_bg = 0x7f07009c;
	public static final int notification_template_icon_low_bg = 0x7f07009d;
	public static final int notification_tile_bg = 0x7f07009e;
	public static final int notify_panel_notification_icon_bg = 0x7f07009f;
	public static final int progress_bar = 0x7f0700a0;
	/**
	 * Two above progress_bar, and tooltip_frame_dark is two above this, so the gaps continue at
	 * the end of the table.
	 */
	public static final int scaning_bar = 0x7f0700a2;
	public static final int tooltip_frame_dark = 0x7f0700a4;
	public static final int tooltip_frame_light = 0x7f0700a5;
	public static final int tv_logo = 0x7f0700a6;
	/**
	 * Highest value in the table; a new name sorting after this one would need a larger value to
	 * keep the name and value order in step.
	 */
	public static final int white_border = 0x7f0700a7;
}
