package com.dornelor.flybirdvideotool;

public final class R {
    public static final class anim {
        public static final int alpha_in=0x7f040000;
        public static final int alpha_out=0x7f040001;
    }
    public static final class animator {
        public static final int transverse_animator=0x7f050000;
        public static final int vertical_animator=0x7f050001;
    }
    public static final class attr {
        /** 
         RoundedImageView的“内边框颜色”属性
         */
        public static final int border_inside_color=0x7f010001;
        /** 
         RoundedImageView的“外边框颜色”属性
         */
        public static final int border_outside_color=0x7f010002;
        /** 
         RoundedImageView的“边框厚度”属性
         */
        public static final int border_thickness=0x7f010000;
        /**
         CheckBox样式
         */
        public static final int checkboxStyle=0x7f010003;
        /**
         CheckBox选择状态
         */
        public static final int state_checked=0x7f010004;
        /**
         Switch样式
         */
        public static final int switchStyle=0x7f010005;
    }
    public static final class color {
        public static final int backcolor=0x7f060000;
        public static final int black=0x7f060003;
        public static final int darkgray=0x7f060006;
        public static final int gold=0x7f060008;
        public static final int lightsalmon=0x7f060007;
        public static final int red=0x7f060004;
        public static final int switchcolor=0x7f060001;
        public static final int white=0x7f060002;
        public static final int zts_color=0x7f060005;
    }
    public static final class drawable {
        public static final int back_four=0x7f020000;
        public static final int back_logo=0x7f020001;
        public static final int back_logo_a=0x7f020002;
        public static final int back_three=0x7f020003;
        public static final int beer=0x7f020004;
        public static final int blue=0x7f020005;
        public static final int border_bg=0x7f020006;
        public static final int bottom_bg=0x7f020007;
        public static final int btn_back_l=0x7f020008;
        public static final int btn_click_effect_login=0x7f020009;
        public static final int btn_click_effect_one=0x7f02000a;
        public static final int btn_click_effect_open=0x7f02000b;
        public static final int btn_click_effect_two=0x7f02000c;
        public static final int btn_start_preview=0x7f02000d;
        public static final int capture=0x7f02000e;
        public static final int capture_press=0x7f02000f;
        public static final int change_camera_type=0x7f020010;
        public static final int change_camera_type_pressed=0x7f020011;
        public static final int channel_id=0x7f020012;
        public static final int channel_txt_shape=0x7f020013;
        public static final int checkswitch_bottom=0x7f020014;
        public static final int checkswitch_btn_pressed=0x7f020015;
        public static final int checkswitch_btn_unpressed=0x7f020016;
        public static final int checkswitch_frame=0x7f020017;
        public static final int checkswitch_mask=0x7f020018;
        public static final int click_setting_selector=0x7f020019;
        public static final int click_start_selector=0x7f02001a;
        public static final int copper_crown=0x7f02001b;
        public static final int delete=0x7f02001c;
        public static final int delete_press=0x7f02001d;
        public static final int flash=0x7f02001e;
        public static final int flash_press=0x7f02001f;
        public static final int frame_rate=0x7f020020;
        public static final int gifi_list_shape=0x7f020021;
        public static final int gift_barrage=0x7f020022;
        public static final int gift_barrage_x=0x7f020023;
        public static final int gold_crown=0x7f020024;
        public static final int history=0x7f020025;
        public static final int ic_candy=0x7f020026;
        public static final int ic_drinks=0x7f020027;
        public static final int ic_fireballoon=0x7f020028;
        public static final int ic_gift=0x7f020029;
        public static final int ic_hook=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int ic_liuliuliu=0x7f02002c;
        public static final int ic_rice=0x7f02002d;
        public static final int ic_richpush_actionbar_back=0x7f02002e;
        public static final int ic_richpush_actionbar_divider=0x7f02002f;
        public static final int ic_zan=0x7f020030;
        public static final int ico_fanhui=0x7f020031;
        public static final int icon_fh=0x7f020032;
        public static final int icon_gift=0x7f020033;
        public static final int icon_logo=0x7f020034;
        public static final int icon_logo_a=0x7f020035;
        public static final int icon_welcome=0x7f020036;
        public static final int img_icon=0x7f020037;
        public static final int item_click_selector=0x7f020038;
        public static final int item_text_selector=0x7f020039;
        public static final int jpush_notification_icon=0x7f02003a;
        public static final int jt_shang=0x7f02003b;
        public static final int jt_xia=0x7f02003c;
        public static final int layout_set_selector=0x7f02003d;
        public static final int layout_set_shape_one=0x7f02003e;
        public static final int layout_set_shape_two=0x7f02003f;
        public static final int live_started=0x7f020040;
        public static final int login_back=0x7f020041;
        public static final int login_back_name=0x7f020042;
        public static final int login_back_pwd=0x7f020043;
        public static final int login_fillet_shape=0x7f020044;
        public static final int login_name=0x7f020045;
        public static final int login_pwd=0x7f020046;
        public static final int logo_two=0x7f020047;
        public static final int off_btn=0x7f020048;
        public static final int on_btn=0x7f020049;
        public static final int pop_shape=0x7f02004a;
        public static final int preview_start_selector=0x7f02004b;
        public static final int rectangle_button_shape=0x7f02004c;
        public static final int rectangle_button_shape_pressed=0x7f02004d;
        public static final int red=0x7f02004e;
        public static final int rel_channel_shape=0x7f02004f;
        public static final int rel_frame_shape=0x7f020050;
        public static final int resolving_power=0x7f020051;
        public static final int screen_txt_selector=0x7f020052;
        public static final int selected_transverse=0x7f020053;
        public static final int selected_vertical=0x7f020054;
        public static final int selector_capture=0x7f020055;
        public static final int selector_change_camera=0x7f020056;
        public static final int selector_flash=0x7f020057;
        public static final int seletor_delete=0x7f020058;
        public static final int setting=0x7f020059;
        public static final int setting_one=0x7f02005a;
        public static final int setting_press=0x7f02005b;
        public static final int setting_two=0x7f02005c;
        public static final int shape_direct_messages=0x7f02005d;
        public static final int shape_view_history=0x7f02005e;
        public static final int silver_crown=0x7f02005f;
        public static final int stripes=0x7f020060;
        public static final int top_bg=0x7f020061;
        public static final int transcoding_rate=0x7f020062;
        public static final int userimage=0x7f020063;
        public static final int white_btn=0x7f020064;
    }
    public static final class id {
        public static final int action_settings=0x7f0a007c;
        public static final int btn_finish=0x7f0a0002;
        public static final int btn_list_size=0x7f0a0017;
        public static final int btn_log_out=0x7f0a006e;
        public static final int btn_login=0x7f0a004e;
        public static final int btn_my_tool=0x7f0a0018;
        public static final int btn_start_preview=0x7f0a0063;
        public static final int btn_tc_determine=0x7f0a005a;
        public static final int btn_vc_determine=0x7f0a0076;
        public static final int chan_intro=0x7f0a0024;
        public static final int chan_name=0x7f0a001f;
        public static final int change_camera_type=0x7f0a000f;
        public static final int change_flash=0x7f0a000e;
        public static final int cp_preview=0x7f0a0000;
        public static final int day_list=0x7f0a0035;
        public static final int direct_messages=0x7f0a0016;
        public static final int edt_login_username=0x7f0a004a;
        public static final int edt_login_userpwd=0x7f0a004c;
        public static final int function_bar=0x7f0a0010;
        public static final int general_list=0x7f0a0037;
        public static final int gift_day_list=0x7f0a0038;
        public static final int gift_general_list=0x7f0a003a;
        public static final int gift_week_list=0x7f0a0039;
        public static final int gtxt_giftname=0x7f0a0046;
        public static final int gtxt_giftnumber=0x7f0a0047;
        public static final int ib_start_stop=0x7f0a0029;
        public static final int img_gift=0x7f0a0007;
        public static final int img_giftpic=0x7f0a0043;
        public static final int img_userportrait=0x7f0a001a;
        public static final int layout_setting=0x7f0a005e;
        public static final int layout_setting_vertical=0x7f0a0077;
        public static final int layout_time=0x7f0a000a;
        public static final int lin_btn_login=0x7f0a004d;
        public static final int lin_function=0x7f0a0028;
        public static final int lin_gift_list=0x7f0a0013;
        public static final int lin_layout=0x7f0a0003;
        public static final int lin_login_edt=0x7f0a0048;
        public static final int lin_vc_stop=0x7f0a006f;
        public static final int linn1=0x7f0a003d;
        public static final int live_started_flag_image=0x7f0a000c;
        public static final int live_started_time=0x7f0a000d;
        public static final int login_rel_username=0x7f0a0049;
        public static final int login_rel_userpwd=0x7f0a004b;
        public static final int mSlideSwitchView=0x7f0a0062;
        public static final int nick_name=0x7f0a001d;
        public static final int power_setting_list=0x7f0a0054;
        public static final int rate_setting_list=0x7f0a0033;
        public static final int rel_basic_info=0x7f0a001b;
        public static final int rel_channel_text=0x7f0a0022;
        public static final int rel_direct_messages=0x7f0a0015;
        public static final int rel_user_info=0x7f0a0019;
        public static final int rel_widget_layer=0x7f0a0001;
        public static final int setting_list=0x7f0a0055;
        public static final int start_bar_box=0x7f0a0011;
        public static final int store_name=0x7f0a006b;
        public static final int tc_img_userimg=0x7f0a0057;
        public static final int tc_int_live_time=0x7f0a005d;
        public static final int tc_layout_one=0x7f0a0056;
        public static final int tc_layout_three=0x7f0a005b;
        public static final int tc_layout_two=0x7f0a0059;
        public static final int tc_live_started_time=0x7f0a005c;
        public static final int tc_user_nick_name=0x7f0a0058;
        public static final int tcib_start_stop=0x7f0a0012;
        public static final int tclayout_setting=0x7f0a000b;
        public static final int txt1=0x7f0a0066;
        public static final int txt2=0x7f0a0065;
        public static final int txt3=0x7f0a0068;
        public static final int txt4=0x7f0a006a;
        public static final int txt5=0x7f0a006c;
        public static final int txt6=0x7f0a006d;
        public static final int txt_X=0x7f0a0008;
        public static final int txt_a_giftname=0x7f0a0006;
        public static final int txt_asum=0x7f0a0051;
        public static final int txt_attention=0x7f0a0020;
        public static final int txt_channel=0x7f0a0023;
        public static final int txt_day_gift=0x7f0a0034;
        public static final int txt_detail_informat=0x7f0a0064;
        public static final int txt_fram=0x7f0a007a;
        public static final int txt_frame_rate=0x7f0a0061;
        public static final int txt_general_gift=0x7f0a0036;
        public static final int txt_gift_list=0x7f0a0014;
        public static final int txt_gift_number=0x7f0a0009;
        public static final int txt_giftlist_giftname=0x7f0a003f;
        public static final int txt_giftlist_nickname=0x7f0a003e;
        public static final int txt_giftlist_numb=0x7f0a0040;
        public static final int txt_giftname=0x7f0a0044;
        public static final int txt_giftnumber=0x7f0a0045;
        public static final int txt_item=0x7f0a0052;
        public static final int txt_message=0x7f0a0042;
        public static final int txt_name=0x7f0a001e;
        public static final int txt_nc=0x7f0a001c;
        public static final int txt_nick_name=0x7f0a0050;
        public static final int txt_power=0x7f0a0079;
        public static final int txt_power_item=0x7f0a0053;
        public static final int txt_ranking=0x7f0a004f;
        public static final int txt_rate=0x7f0a0078;
        public static final int txt_rate_item=0x7f0a0032;
        public static final int txt_resolving_power=0x7f0a0060;
        public static final int txt_stop_txt=0x7f0a0070;
        public static final int txt_text=0x7f0a0005;
        public static final int txt_transcoding_rate=0x7f0a005f;
        public static final int txt_transverse=0x7f0a0025;
        public static final int txt_user_name=0x7f0a0004;
        public static final int txt_username=0x7f0a0041;
        public static final int txt_vcname=0x7f0a0069;
        public static final int txt_vertical=0x7f0a0026;
        public static final int txt_week_gift=0x7f0a003b;
        public static final int user_name=0x7f0a0067;
        public static final int v_direct_messages=0x7f0a0031;
        public static final int vc_img_userimg=0x7f0a0072;
        public static final int vc_layout_one=0x7f0a0071;
        public static final int vc_layout_three=0x7f0a0074;
        public static final int vc_live_started_time=0x7f0a0075;
        public static final int vc_user_nick_name=0x7f0a0073;
        public static final int vcname=0x7f0a0021;
        public static final int version=0x7f0a007b;
        public static final int viewpager=0x7f0a0027;
        public static final int vimg_gift=0x7f0a002f;
        public static final int vlin_layout=0x7f0a002a;
        public static final int vrel_direct_messages=0x7f0a002b;
        public static final int vtxt_a_giftname=0x7f0a002e;
        public static final int vtxt_gift_number=0x7f0a0030;
        public static final int vtxt_text=0x7f0a002d;
        public static final int vtxt_user_name=0x7f0a002c;
        public static final int week_list=0x7f0a003c;
    }
    public static final class layout {
        public static final int activity_live=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int camera_vertical=0x7f030002;
        public static final int frame_rate_item=0x7f030003;
        public static final int frame_rate_popup=0x7f030004;
        public static final int gift_day_fragment=0x7f030005;
        public static final int gift_general_fragment=0x7f030006;
        public static final int gift_list_popup=0x7f030007;
        public static final int gift_week_fragment=0x7f030008;
        public static final int giftlist_item=0x7f030009;
        public static final int list_item_comment=0x7f03000a;
        public static final int list_item_gift=0x7f03000b;
        public static final int login_activity=0x7f03000c;
        public static final int my_gift_activity=0x7f03000d;
        public static final int mygift_list_iten=0x7f03000e;
        public static final int pop_item=0x7f03000f;
        public static final int power_item=0x7f030010;
        public static final int power_popup=0x7f030011;
        public static final int setting_popup=0x7f030012;
        public static final int tc_stop_prompt=0x7f030013;
        public static final int tgift_list_popup=0x7f030014;
        public static final int transverse_fragment=0x7f030015;
        public static final int user_detail_informat=0x7f030016;
        public static final int vc_stop_prompt=0x7f030017;
        public static final int vertical_fragment=0x7f030018;
        public static final int welcome_activity=0x7f030019;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f080017;
        public static final int alias_hint=0x7f080020;
        public static final int app_name=0x7f080001;
        public static final int attention_number=0x7f080008;
        public static final int btn_barrage=0x7f080018;
        public static final int btn_finish=0x7f080014;
        public static final int btn_login=0x7f080004;
        public static final int btn_start_tpreview=0x7f080011;
        public static final int btn_start_vpreview=0x7f080012;
        public static final int error_network=0x7f080024;
        public static final int error_tag_empty=0x7f080022;
        public static final int error_tag_gs_empty=0x7f080023;
        public static final int hello_world=0x7f080000;
        public static final int setting_su=0x7f080025;
        public static final int style_hint=0x7f080021;
        public static final int switch_off=0x7f080016;
        public static final int switch_on=0x7f080015;
        public static final int tag_hint=0x7f08001f;
        public static final int txt_chan_intro=0x7f08000c;
        public static final int txt_channel_name=0x7f080007;
        public static final int txt_detail_informat=0x7f08000d;
        public static final int txt_determine=0x7f08001c;
        public static final int txt_frame_rate=0x7f08001b;
        public static final int txt_live_end=0x7f08001e;
        public static final int txt_login_name=0x7f080005;
        public static final int txt_my_gift=0x7f08000e;
        public static final int txt_my_tool=0x7f08000b;
        public static final int txt_nick_name=0x7f080006;
        public static final int txt_rate=0x7f080019;
        public static final int txt_resolving_power=0x7f08001a;
        public static final int txt_save_local=0x7f080013;
        public static final int txt_store_name=0x7f080009;
        public static final int txt_vcname=0x7f08000a;
        public static final int txt_video_transverse=0x7f08000f;
        public static final int txt_video_vertical=0x7f080010;
        public static final int txt_when_long=0x7f08001d;
        public static final int username_hint=0x7f080002;
        public static final int userpwd_hint=0x7f080003;
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f070000;
    }
    public static final class styleable {
        /**
         Round Image Attributes
           @attr ref com.dornelor.flybirdvideotool.R.styleable#roundedimageview_border_inside_color
           @attr ref com.dornelor.flybirdvideotool.R.styleable#roundedimageview_border_outside_color
           @attr ref com.dornelor.flybirdvideotool.R.styleable#roundedimageview_border_thickness
           @attr ref com.dornelor.flybirdvideotool.R.styleable#roundedimageview_checkboxStyle
           @attr ref com.dornelor.flybirdvideotool.R.styleable#roundedimageview_state_checked
           @attr ref com.dornelor.flybirdvideotool.R.styleable#roundedimageview_switchStyle
         */
        public static final int[] roundedimageview={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        /**
         自定义边框内部(“内边框”)的颜色
         @attr name com.dornelor.flybirdvideotool:border_inside_color
         */
        public static final int roundedimageview_border_inside_color=1;
        /**
         自定义边框外部(“外边框”)的颜色
         @attr name com.dornelor.flybirdvideotool:border_outside_color
         */
        public static final int roundedimageview_border_outside_color=2;
        /**
         自定义边框的宽度(描边的宽度)
         @attr name com.dornelor.flybirdvideotool:border_thickness
         */
        public static final int roundedimageview_border_thickness=0;
        /**
         CheckBox样式
           @attr name com.dornelor.flybirdvideotool:checkboxStyle
         */
        public static final int roundedimageview_checkboxStyle=3;
        /**
         某个选择状态
           @attr name com.dornelor.flybirdvideotool:state_checked
         */
        public static final int roundedimageview_state_checked=4;
        /**
         Switch样式
           @attr name com.dornelor.flybirdvideotool:switchStyle
         */
        public static final int roundedimageview_switchStyle=5;
    }
}
