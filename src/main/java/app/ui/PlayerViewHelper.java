/*
 * Collects static bridge methods that take plain Object arguments, cast each one to a concrete
 * type (media player, video view, text or image view, activity, settings, list listener,
 * StringBuilder) and forward a single call, so callers reach those members through this class
 * without holding typed references. When the class is first initialized it also fills a large set
 * of int constants from generated resource-id tables. It further holds a mutable flag, a fixed
 * integer, a hook into the string cipher and a helper that rebuilds a String from a short array by
 * XOR. The methods share no state, so they can be called in any order. A wrong argument type fails
 * at its cast with ClassCastException, and a null object that a method is then invoked on fails
 * with NullPointerException.
 */
package app.ui;

import android.view.SurfaceHolder;

import app.ui.base.CompatActivity;
import app.ui.base.StringCipher;

import com.player.views.RVListView;
import com.player.views.media.IjkVideoView;
import com.px.R;

import app.channel.data.NamedItem;
import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Declared final and holding only static members, the class is used through its name and never
 * needs an instance.
 */
public final class PlayerViewHelper
{
    /**
     * Every int constant from here down is a blank final that gets its value exactly once in the
     * static block below. The values are resource ids copied from R classes, so pass them to
     * resource lookups (getDrawable, getDimension and the like) rather than treating them as sizes
     * or alphas. Each constant must be assigned in that block, or compilation fails.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_content_inset_material;
    public static final int abc_action_bar_content_inset_with_nav;
    public static final int abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_end_material;
    public static final int abc_action_bar_default_padding_start_material;
    public static final int abc_action_bar_elevation_material;
    public static final int abc_action_bar_icon_vertical_padding_material;
    public static final int abc_action_bar_overflow_padding_end_material;
    public static final int abc_action_bar_overflow_padding_start_material;
    public static final int abc_action_bar_subtitle_bottom_margin_material;
    public static final int abc_action_bar_subtitle_top_margin_material;
    public static final int abc_action_button_min_height_material;
    public static final int abc_action_button_min_width_material;
    public static final int abc_action_button_min_width_overflow_material;
    public static final int abc_alert_dialog_button_bar_height;
    public static final int abc_alert_dialog_button_dimen;
    public static final int abc_button_inset_horizontal_material;
    public static final int abc_button_inset_vertical_material;
    public static final int abc_button_padding_horizontal_material;
    public static final int abc_button_padding_vertical_material;
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material;
    public static final int abc_control_inset_material;
    public static final int abc_control_padding_material;
    public static final int abc_dialog_corner_radius_material;
    public static final int abc_dialog_fixed_height_major;
    public static final int abc_dialog_fixed_height_minor;
    public static final int abc_dialog_fixed_width_major;
    public static final int abc_dialog_fixed_width_minor;
    public static final int abc_dialog_list_padding_bottom_no_buttons;
    public static final int abc_dialog_list_padding_top_no_title;
    public static final int abc_dialog_min_width_major;
    public static final int abc_dialog_min_width_minor;
    public static final int abc_dialog_padding_material;
    public static final int abc_dialog_padding_top_material;
    public static final int abc_dialog_title_divider_material;
    public static final int abc_disabled_alpha_material_dark;
    public static final int abc_disabled_alpha_material_light;
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right;
    public static final int abc_edit_text_inset_bottom_material;
    public static final int abc_edit_text_inset_horizontal_material;
    public static final int abc_edit_text_inset_top_material;
    public static final int abc_floating_window_z;
    public static final int abc_list_item_height_large_material;
    public static final int abc_list_item_height_material;
    public static final int abc_list_item_height_small_material;
    public static final int abc_list_item_padding_horizontal_material;
    public static final int abc_panel_menu_list_width;
    public static final int abc_progress_bar_height_material;
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material;
    public static final int abc_seekbar_track_progress_height_material;
    public static final int abc_select_dialog_padding_start_material;
    public static final int abc_switch_padding;
    public static final int abc_text_size_body_1_material;
    public static final int abc_text_size_body_2_material;
    public static final int abc_text_size_button_material;
    public static final int abc_text_size_caption_material;
    public static final int abc_text_size_display_1_material;
    public static final int abc_text_size_display_2_material;
    public static final int abc_text_size_display_3_material;
    public static final int abc_text_size_display_4_material;
    public static final int abc_text_size_headline_material;
    public static final int abc_text_size_large_material;
    public static final int abc_text_size_medium_material;
    public static final int abc_text_size_menu_header_material;
    public static final int abc_text_size_menu_material;
    public static final int abc_text_size_small_material;
    public static final int abc_text_size_subhead_material;
    public static final int abc_text_size_subtitle_material_toolbar;
    public static final int abc_text_size_title_material;
    public static final int abc_text_size_title_material_toolbar;
    public static final int compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material;
    public static final int compat_control_corner_material;
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int disabled_alpha_material_dark;
    public static final int disabled_alpha_material_light;
    public static final int highlight_alpha_material_colored;
    public static final int highlight_alpha_material_dark;
    public static final int highlight_alpha_material_light;
    public static final int hint_alpha_material_dark;
    public static final int hint_alpha_material_light;
    public static final int hint_pressed_alpha_material_dark;
    public static final int hint_pressed_alpha_material_light;
    public static final int notification_action_icon_size;
    public static final int notification_action_text_size;
    public static final int notification_big_circle_margin;
    public static final int notification_content_margin_start;
    public static final int notification_large_icon_height;
    public static final int notification_large_icon_width;
    public static final int notification_main_column_padding_top;
    public static final int notification_media_narrow_margin;
    public static final int notification_right_icon_size;
    public static final int notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large;
    public static final int notification_subtext_size;
    public static final int notification_top_pad;
    public static final int notification_top_pad_large_text;
    public static final int tooltip_corner_radius;
    public static final int tooltip_horizontal_padding;
    public static final int tooltip_margin;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;
    /**
     * Runs once, on the class's first active use and before any field is read. Because the fields
     * are final, each assignment here can be neither repeated nor moved into a method.
     */
    static
	{
        // Most assignments in this block copy ids from the drawable table of the imported R class.
        abc_action_bar_stacked_max_height = R.drawable.abc_btn_radio_material;
        abc_action_bar_stacked_tab_max_width = R.drawable.abc_btn_radio_to_on_mtrl_000;
        // Unlike its neighbours, this value comes from the dimen table of a second, fully
        // qualified R class. Several constants further down do the same, so the set mixes drawable
        // and dimen ids and a caller must know which kind of lookup suits each one.
        abc_action_bar_content_inset_material = com.player.haiyanzc.R.dimen.dimen0000;
        abc_action_bar_content_inset_with_nav = R.drawable.abc_ab_share_pack_mtrl_alpha;
        abc_action_bar_default_height_material = R.drawable.abc_action_bar_item_background_material;
        abc_action_bar_default_padding_end_material = R.drawable.abc_btn_borderless_material;
        abc_action_bar_default_padding_start_material = R.drawable.abc_btn_check_material;
        abc_action_bar_elevation_material = R.drawable.abc_btn_check_to_on_mtrl_000;
        abc_action_bar_icon_vertical_padding_material = R.drawable.abc_btn_check_to_on_mtrl_015;
        abc_action_bar_overflow_padding_end_material = R.drawable.abc_btn_colored_material;
        abc_action_bar_overflow_padding_start_material = R.drawable.abc_btn_default_mtrl_shape;
        abc_action_bar_subtitle_bottom_margin_material = R.drawable.abc_btn_radio_to_on_mtrl_015;
        abc_action_bar_subtitle_top_margin_material = R.drawable.abc_btn_switch_to_on_mtrl_00001;
        abc_action_button_min_height_material = R.drawable.abc_btn_switch_to_on_mtrl_00012;
        abc_action_button_min_width_material = R.drawable.abc_cab_background_internal_bg;
        abc_action_button_min_width_overflow_material = R.drawable.abc_cab_background_top_material;
        abc_alert_dialog_button_bar_height = R.drawable.abc_cab_background_top_mtrl_alpha;
        abc_alert_dialog_button_dimen = R.drawable.abc_control_background_material;
        abc_button_inset_horizontal_material = R.drawable.abc_dialog_material_background;
        abc_button_inset_vertical_material = R.drawable.abc_edit_text_material;
        abc_button_padding_horizontal_material = R.drawable.abc_ic_ab_back_material;
        abc_button_padding_vertical_material = R.drawable.abc_ic_arrow_drop_right_black_24dp;
        abc_cascading_menus_min_smallest_width = R.drawable.abc_ic_clear_material;
        abc_config_prefDialogWidth = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
        abc_control_corner_material = R.drawable.abc_ic_go_search_api_material;
        abc_control_inset_material = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
        abc_control_padding_material = R.drawable.abc_ic_menu_cut_mtrl_alpha;
        abc_dialog_corner_radius_material = R.drawable.abc_ic_menu_overflow_material;
        abc_dialog_fixed_height_major = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
        abc_dialog_fixed_height_minor = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
        abc_dialog_fixed_width_major = R.drawable.abc_ic_menu_share_mtrl_alpha;
        abc_dialog_fixed_width_minor = R.drawable.abc_ic_search_api_material;
        abc_dialog_list_padding_bottom_no_buttons = R.drawable.abc_ic_star_black_16dp;
        abc_dialog_list_padding_top_no_title = R.drawable.abc_ic_star_black_36dp;
        abc_dialog_min_width_major = R.drawable.abc_ic_star_black_48dp;
        abc_dialog_min_width_minor = R.drawable.abc_ic_star_half_black_16dp;
        abc_dialog_padding_material = R.drawable.abc_ic_star_half_black_36dp;
        abc_dialog_padding_top_material = R.drawable.abc_ic_star_half_black_48dp;
        abc_dialog_title_divider_material = R.drawable.abc_ic_voice_search_api_material;
        abc_disabled_alpha_material_dark = R.drawable.abc_item_background_holo_dark;
        abc_disabled_alpha_material_light = R.drawable.abc_item_background_holo_light;
        abc_dropdownitem_icon_width = R.drawable.abc_list_divider_material;
        abc_dropdownitem_text_padding_left = R.drawable.abc_list_divider_mtrl_alpha;
        abc_dropdownitem_text_padding_right = R.drawable.abc_list_focused_holo;
        abc_edit_text_inset_bottom_material = R.drawable.abc_list_longpressed_holo;
        abc_edit_text_inset_horizontal_material = R.drawable.abc_list_pressed_holo_dark;
        abc_edit_text_inset_top_material = R.drawable.abc_list_pressed_holo_light;
        abc_floating_window_z = R.drawable.abc_list_selector_background_transition_holo_dark;
        abc_list_item_height_large_material = R.drawable.abc_list_selector_background_transition_holo_light;
        abc_list_item_height_material = R.drawable.abc_list_selector_disabled_holo_dark;
        abc_list_item_height_small_material = R.drawable.abc_list_selector_disabled_holo_light;
        abc_list_item_padding_horizontal_material = R.drawable.abc_list_selector_holo_dark;
        abc_panel_menu_list_width = R.drawable.abc_list_selector_holo_light;
        abc_progress_bar_height_material = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
        abc_search_view_preferred_height = R.drawable.abc_popup_background_mtrl_mult;
        abc_search_view_preferred_width = R.drawable.abc_ratingbar_indicator_material;
        abc_seekbar_track_background_height_material = R.drawable.abc_ratingbar_material;
        abc_seekbar_track_progress_height_material = R.drawable.abc_ratingbar_small_material;
        abc_select_dialog_padding_start_material = R.drawable.abc_scrubber_control_off_mtrl_alpha;
        abc_switch_padding = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
        abc_text_size_body_1_material = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
        abc_text_size_body_2_material = R.drawable.abc_scrubber_primary_mtrl_alpha;
        abc_text_size_button_material = R.drawable.abc_scrubber_track_mtrl_alpha;
        abc_text_size_caption_material = R.drawable.abc_seekbar_thumb_material;
        abc_text_size_display_1_material = R.drawable.abc_seekbar_tick_mark_material;
        abc_text_size_display_2_material = R.drawable.abc_seekbar_track_material;
        abc_text_size_display_3_material = R.drawable.abc_spinner_mtrl_am_alpha;
        abc_text_size_display_4_material = R.drawable.abc_spinner_textfield_background_material;
        abc_text_size_headline_material = R.drawable.abc_switch_thumb_material;
        abc_text_size_large_material = R.drawable.abc_switch_track_mtrl_alpha;
        abc_text_size_medium_material = R.drawable.abc_tab_indicator_material;
        abc_text_size_menu_header_material = R.drawable.abc_tab_indicator_mtrl_alpha;
        abc_text_size_menu_material = R.drawable.abc_text_cursor_material;
        abc_text_size_small_material = R.drawable.abc_text_select_handle_left_mtrl_dark;
        abc_text_size_subhead_material = R.drawable.abc_text_select_handle_left_mtrl_light;
        abc_text_size_subtitle_material_toolbar = R.drawable.abc_text_select_handle_middle_mtrl_dark;
        abc_text_size_title_material = R.drawable.abc_text_select_handle_middle_mtrl_light;
        abc_text_size_title_material_toolbar = R.drawable.abc_text_select_handle_right_mtrl_dark;
        compat_button_inset_horizontal_material = R.drawable.abc_textfield_default_mtrl_alpha;
        compat_button_inset_vertical_material = R.drawable.abc_textfield_search_activated_mtrl_alpha;
        compat_button_padding_horizontal_material = R.drawable.abc_textfield_search_default_mtrl_alpha;
        compat_button_padding_vertical_material = R.drawable.abc_textfield_search_material;
        compat_control_corner_material = R.drawable.abc_vector_test;
        // This and the next constant again read the dimen table of the second R class, not the
        // drawable table.
        compat_notification_large_icon_max_height = com.player.haiyanzc.R.dimen.dimen0055;
        compat_notification_large_icon_max_width = com.player.haiyanzc.R.dimen.dimen0056;
        // The nine assignments starting here return to the drawable table of the imported R class.
        disabled_alpha_material_dark = R.drawable.notification_action_background;
        disabled_alpha_material_light = R.drawable.notification_bg;
        highlight_alpha_material_colored = R.drawable.notification_bg_normal;
        highlight_alpha_material_dark = R.drawable.notification_bg_normal_pressed;
        highlight_alpha_material_light = R.drawable.notification_icon_background;
        hint_alpha_material_dark = R.drawable.notification_template_icon_bg;
        hint_alpha_material_light = R.drawable.notification_template_icon_low_bg;
        hint_pressed_alpha_material_dark = R.drawable.notification_tile_bg;
        hint_pressed_alpha_material_light = R.drawable.notify_panel_notification_icon_bg;
        // From here to the end of the block, every value comes from the dimen table of the second
        // R class.
        notification_action_icon_size = com.player.haiyanzc.R.dimen.dimen0068;
        notification_action_text_size = com.player.haiyanzc.R.dimen.dimen0069;
        notification_big_circle_margin = com.player.haiyanzc.R.dimen.dimen006a;
        notification_content_margin_start = com.player.haiyanzc.R.dimen.dimen006b;
        notification_large_icon_height = com.player.haiyanzc.R.dimen.dimen006c;
        notification_large_icon_width = com.player.haiyanzc.R.dimen.dimen006d;
        notification_main_column_padding_top = com.player.haiyanzc.R.dimen.dimen006e;
        notification_media_narrow_margin = com.player.haiyanzc.R.dimen.dimen006f;
        notification_right_icon_size = com.player.haiyanzc.R.dimen.dimen0070;
        notification_right_side_padding_top = com.player.haiyanzc.R.dimen.dimen0071;
        notification_small_icon_background_padding = com.player.haiyanzc.R.dimen.dimen0072;
        notification_small_icon_size_as_large = com.player.haiyanzc.R.dimen.dimen0073;
        notification_subtext_size = com.player.haiyanzc.R.dimen.dimen0074;
        notification_top_pad = com.player.haiyanzc.R.dimen.dimen0075;
        notification_top_pad_large_text = com.player.haiyanzc.R.dimen.dimen0076;
        tooltip_corner_radius = com.player.haiyanzc.R.dimen.dimen0078;
        tooltip_horizontal_padding = com.player.haiyanzc.R.dimen.dimen0079;
        tooltip_margin = com.player.haiyanzc.R.dimen.dimen007a;
        tooltip_precise_anchor_extra_offset = com.player.haiyanzc.R.dimen.dimen007b;
        tooltip_precise_anchor_threshold = com.player.haiyanzc.R.dimen.dimen007c;
        tooltip_vertical_padding = com.player.haiyanzc.R.dimen.dimen007d;
        tooltip_y_offset_non_touch = com.player.haiyanzc.R.dimen.dimen007e;
        tooltip_y_offset_touch = com.player.haiyanzc.R.dimen.dimen007f;
	}
    
    /**
     * Casts player to IMediaPlayer and holder to SurfaceHolder before forwarding, so holder has to
     * be a SurfaceHolder (for example from a SurfaceView) and not the view itself.
     */
    public static void setPlayerDisplay(Object player, Object holder)
    {
        ((IMediaPlayer)player).setDisplay((SurfaceHolder)holder);
    }
    
    /**
     * The cast targets TextView even though setVisibility is declared on View, so any other View
     * passed here throws ClassCastException. The visibility value should be one of View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public static void setTextViewVisibility(Object view, int visibility)
    {
        ((android.widget.TextView)view).setVisibility(visibility);
    }
    
    /**
     * Returns a fixed literal. Nothing here reads it from the installed package, so it changes
     * only when this line is edited.
     */
    public static int getVersionCode()
    {
        return 3924;
    }
    
    /**
     * Returns whatever the NamedItem reports as its name, with no null or empty check applied
     * here.
     */
    public static String getItemName(Object item)
    {
        return ((NamedItem)item).getName();
    }
    
    /**
     * layoutId must be a layout resource id. Activity.setContentView inflates it and replaces the
     * activity's whole content view, so views found from the previous layout no longer belong to
     * the screen.
     */
    public static void setActivityContentView(Object activity, int layoutId)
    {
        ((CompatActivity)activity).setContentView(layoutId);
    }
    
    /**
     * Unlike setPlayerDisplay, the target here is the IjkVideoView and not an IMediaPlayer. The
     * listener must implement IMediaPlayer.OnCompletionListener from the same library, or the
     * second cast fails.
     */
    public static void setOnCompletionListener2(Object player, Object listener)
    {
        ((IjkVideoView)player).setOnCompletionListener((IMediaPlayer.OnCompletionListener)listener);
    }
    
    /**
     * Only a FrameLayout is accepted by the cast. The keep-screen-on request holds only while this
     * view is visible in its window, so hiding or detaching the view lets the screen turn off
     * again.
     */
    public static void setKeepScreenOn2(Object view, boolean on)
    {
        ((android.widget.FrameLayout)view).setKeepScreenOn(on);
    }
    
    /**
     * A static, non-final flag that defaults to false until something assigns it. There is a
     * single copy per loaded class, so every caller in the process sees the same value.
     */
    public static boolean enabled;
    
    /**
     * Invokes the listener synchronously on the caller's thread. The interface used here takes two
     * View arguments, so item must also be a View and not a data object; otherwise the cast throws
     * before the listener runs.
     */
    public static void dispatchItemClick(Object listener, Object view, Object item)
    {
        ((RVListView.OnItemClickListener)listener).onItemClick((android.view.View)view, (android.view.View)item);
    }
    
    /**
     * The cast accepts only an ImageView. The result can be null when no layout params have been
     * set, for instance before the view is added to a parent, so check it before reading width or
     * height.
     */
    public static android.view.ViewGroup.LayoutParams getLayoutParams2(Object view)
    {
        return ((android.widget.ImageView)view).getLayoutParams();
    }
    
    /**
     * The index goes to MySettings unchanged. No range or negative check happens here, so any
     * validation has to come from the caller or from saveCategoryIndex itself.
     */
    public static void saveCategoryIndex2(Object settings, int index)
    {
        ((MySettings)settings).saveCategoryIndex(index);
    }
    
    /**
     * The cast to String runs first, so a non-String argument throws ClassCastException before
     * decode is reached. Whatever decode returns, including its result for null, passes straight
     * back to the caller.
     */
    public static String resolveString(Object encoded)
    {
        return StringCipher.Decryptor.decode((String)encoded);
    }
    
    /**
     * Returns the same builder it appended to, so calls can be chained. A null text casts cleanly
     * to String, and StringBuilder.append then adds the four characters "null" rather than
     * throwing. A null builder throws NullPointerException.
     */
    public static StringBuilder appendString(Object builder, Object text)
    {
        return ((StringBuilder)builder).append((String)text);
    }
    
    // Builds a string from a slice of the array, each element XOR-ed with the key
    public static String xorCharsToString(short[] chars, int offset, int length, int key)
    {
        // Sized to exactly length chars. A negative length throws NegativeArraySizeException,
        // while zero skips the loop and yields an empty string.
        char[] chars2 = new char[length];
        // Reads chars[offset] through chars[offset + length - 1]. Any index outside the array
        // throws ArrayIndexOutOfBoundsException partway through, so offset and length must
        // describe a slice that lies inside the array.
        for(int i=0; i<length; i++)
        {
            // The short is sign-extended to int before the XOR, and the char cast keeps only the
            // low 16 bits, so only the key's low 16 bits affect the result. For example, 5 with
            // key 3 gives 0b101 ^ 0b011 = 0b110, which is char 6. A short of -2 (0xFFFE) with key
            // 1 gives int 0xFFFFFFFF, which becomes char 0xFFFF.
            chars2[i] = (char)(chars[offset + i] ^ key);
        }
        // The String constructor copies the char array, so chars2 is left for garbage collection
        // and later changes to the source array have no effect on the returned value.
        return new String(chars2);
    }
}
