package com.tencent.xmagic.demo;

/**
 * An application-specific R class that allows access to the application's resources in code.
 */
public final class R {

    private R() {}

    public static final class id {

        public static final int layout = 2131297197;

        public static final int item_beauty_switch = 2131297090;
        public static final int item_right_line = 2131297091;
        public static final int iv_item_icon = 2131297115;
        public static final int tv_item_name = 2131298173;

        public static final int img_item_foreground_gray = 2131297042;
        public static final int rl_item_panel = 2131297732;
        public static final int rv_item_listview = 2131297811;

        public static final int rl_root_panel = 2131297774;
        public static final int top_layout = 2131298097;
        public static final int expand_btn_layout = 2131296872;
        public static final int close_btn = 2131296664;
        public static final int radioGroup_layout = 2131297629;
        public static final int btn_back = 2131296488;
        public static final int scrollViewContainer = 2131297847;
        public static final int bottom_layout = 2131296476;
        public static final int revert_btn = 2131297697;
        public static final int power_text = 2131297590;
        public static final int tv_error_msg = 2131298168;

        public static final int radioGroup = 2131297628;
        public static final int seekBar = 2131297883;

        public static final int currentValue = 2131296716;

        public static final int seekBarRootView = 2131297884;

        public static final int beauty_iv_progress_img = 2131296433;

        public static final int beauty_tv_msg = 2131296449;
        public static final int beauty_ll_progress = 2131296436;
        public static final int beauty_compare_btn = 2131296429;

        public static final int tip_dialog_title = 2131298074;
        public static final int tip_dialog_msg_tv = 2131298072;
        public static final int tip_dialog_left_btn = 2131298070;
        public static final int tip_dialog_right_btn = 2131298073;
        public static final int tip_dialog_line = 2131298071;

        private id() {}
    }

    public static final class layout {

        public static final int item_property_view = 2131493085;

        public static final int tip_dialog_layout = 2131493284;

        public static final int xmagic_layout_loading_progress = 2131493412;
        public static final int xmagic_panel_layout = 2131493413;
        public static final int xmagic_seekbar_layout = 2131493414;

        private layout() {}
    }

    public static final class mipmap {

        //beauty
        public static final int beauty_smooth = 2131689491;
        public static final int beauty_whiten = 2131689500;
        public static final int beauty_ruddy = 2131689489;
        public static final int beauty_thin_face = 2131689493;
        public static final int beauty_v_face = 2131689499;
        public static final int beauty_wrinkle_smooth = 2131689501;
        public static final int beauty_short_face = 2131689490;
        public static final int beauty_thin_cheek = 2131689492;
        public static final int beauty_thin_face1 = 2131689494;
        public static final int beauty_thin_face2 = 2131689495;
        public static final int beauty_thin_face3 = 2131689496;
        public static final int beauty_basic_face = 2131689472;
        public static final int beauty_eye_angle = 2131689475;
        public static final int beauty_enlarge_eye = 2131689474;
        public static final int beauty_eye_distance = 2131689476;
        public static final int beauty_eye_lighten = 2131689477;
        public static final int beauty_remove_pounch = 2131689488;
        public static final int beauty_remove_eye_pouch = 2131689487;
        public static final int beauty_tooth_beauty = 2131689498;
        public static final int beauty_thin_nose = 2131689497;
        public static final int beauty_nose_wing = 2131689485;
        public static final int beauty_nose_position = 2131689484;
        public static final int beauty_forehead = 2131689478;
        public static final int beauty_chin = 2131689473;
        public static final int beauty_liti = 2131689480;
        public static final int beauty_lips = 2131689479;
        public static final int beauty_mouth_size = 2131689482;
        public static final int beauty_mouth_height = 2131689481;
        public static final int beauty_redcheeks = 2131689486;
        public static final int beauty_narrow_face = 2131689483;
        // filter
        public static final int filter_nuanyang = 2131689537;
        public static final int filter_qiangwei = 2131689538;
        public static final int filter_ziran = 2131689546;
        public static final int filter_yahui = 2131689543;
        public static final int filter_chuxia = 2131689534;
        public static final int filter_chulian = 2131689533;
        public static final int filter_yuantu = 2131689545;
        public static final int filter_qingcheng = 2131689539;
        public static final int filter_xindong = 2131689542;
        public static final int filter_qingtou = 2131689540;
        public static final int filter_bohe = 2131689532;
        public static final int filter_baizhi = 2131689531;
        public static final int filter_gaobai = 2131689536;
        public static final int filter_dongjing = 2131689535;
        public static final int filter_yingtao = 2131689544;
        public static final int filter_qingyi = 2131689541;
        public static final int filter_baicha = 2131689530;
        // resource
        public static final int seekbar_btn = 2131689772;
        public static final int xmagic_pickimg_icon = 2131689786;
        public static final int btn_back = 2131689515;
        public static final int xmagic_compare_icon = 2131689782;
        public static final int xmagic_revert_icon = 2131689787;
        public static final int xmagic_body_icon = 2131689781;
        public static final int xmagic_head_icon = 2131689783;
        public static final int xmagic_pannel_close_icon = 2131689784;
        public static final int xmagic_pannel_expand_icon = 2131689785;
        public static final int ic_launcher = 2131689668;
        public static final int ic_launcher_round = 2131689669;

        public static final int motion_3d = 2131689763;
        public static final int motion_gan = 2131689764;
        public static final int motion_hand = 2131689765;
        public static final int motion_2d = 2131689762;

        public static final int btn_icon_camera = 2131689516;
        public static final int btn_open_beauty_icon = 2131689518;
        public static final int btn_img_input_icon = 2131689517;

        // body beauty
        public static final int body_autohtin_body_strength = 2131689509;
        public static final int body_leg_stretch = 2131689510;
        public static final int body_slim_head_strength = 2131689511;
        public static final int body_slim_leg_strength = 2131689512;
        public static final int body_thin_shoulder_strength = 2131689513;
        public static final int body_waish_strength = 2131689514;

        // for segmentation
        public static final int segmentation_formulate = 2131689774;
        public static final int segmentation_danya = 2131689773;
        public static final int segmentation_menghuan = 2131689777;
        public static final int segmentation_yintian = 2131689779;
        public static final int segmentation_wanxia = 2131689778;
        public static final int segmentation_haiyang = 2131689775;
        public static final int segmentation_linjian = 2131689776;

        public static final int naught = 2131689768;

        // for image adjust
        public static final int image_sharpen = 2131689746;
        public static final int image_saturation = 2131689745;
        public static final int image_contrast = 2131689740;
        public static final int model_whole_body = 2131689761;

        private mipmap() {}
    }
    public static final class anim {

        public static final int beauty_load_progress_animation = 2130837527;

        private anim() {}
    }

    public static final class drawable {

        public static final int background = 2131230847;
        public static final int red_thumb = 2131231770;
        public static final int red_track = 2131231771;
        public static final int thumb = 2131231940;
        public static final int track = 2131231946;
        public static final int icon = 2131231203;
        public static final int beauty_loading_circle_progress = 2131230848;
        public static final int seek_bar_progress = 2131231786;

        public static final int tip_dialog_bg_shape = 2131231941;
        public static final int solid_f14257_corners_8_bg = 2131231874;

        public static final int radio_style = 2131231760;
        public static final int radio_style_transparent = 2131231761;
        public static final int ratio_bg_check = 2131231764;
        public static final int ratio_bg_dedede = 2131231765;
        public static final int ratio_bg_f14257 = 2131231766;
        public static final int ratio_bg_ffffff = 2131231767;
        public static final int ratio_bg_00ffffff = 2131231763;

        public static final int gray_thumb = 2131231159;
        public static final int gray_track = 2131231160;
        public static final int stroke = 2131231895;

        private drawable() {}
    }

    public static final class color {

        public static final int purple_200 = 2131100596;
        public static final int purple_500 = 2131100597;
        public static final int purple_700 = 2131100598;
        public static final int teal_200 = 2131100624;
        public static final int teal_700 = 2131100625;
        public static final int black = 2131099686;
        public static final int white = 2131100834;

        public static final int color_4d000000 = 2131099724;
        public static final int color_cccccc = 2131099727;
        public static final int color_80333333 = 2131099725;
        public static final int color_radiobutton = 2131099735;
        public static final int color_333333 = 2131099723;
        public static final int color_f14257 = 2131099728;
        public static final int radio_button_text = 2131100599;
        public static final int color_E6000000 = 2131099726;

        private color() {}
    }

    public static final class string {

        public static final int app_name = 2131886155;
        public static final int main_ac_title = 2131886964;
        public static final int select_pixel_label = 2131887661;
        public static final int select_resource_label = 2131887662;


        public static final int internet_resource_label = 2131886896;
        public static final int local_resource_label = 2131886934;
        public static final int please_download_tip = 2131887573;
        public static final int item_none_label = 2131886903;
        public static final int confirm_tip = 2131886434;
        public static final int copying_tip = 2131886441;
        public static final int success_tip = 2131887719;
        public static final int failed_tip = 2131886792;
        public static final int strength = 2131887718;
        public static final int makeup_resource_str = 2131886965;
        public static final int segmentation_resource_str = 2131887658;
        public static final int motion_resource_str = 2131887029;

        // body beauty
        public static final int autohtin_body_strength_label = 2131886170;
        public static final int body_waish_strength_label = 2131886315;
        public static final int body_slim_leg_strength_label = 2131886313;
        public static final int body_slim_head_strength_label = 2131886312;
        public static final int body_thin_shoulder_strength_label = 2131886314;
        public static final int body_leg_stretch_label = 2131886311;

        public static final int no_beauty_test = 2131887492;
        public static final int beauty_img_txt = 2131886180;
        public static final int beauty_preview_txt = 2131886197;

        // beauty
        public static final int beauty_smooth_label = 2131886208;
        public static final int beauty_whiten_label = 2131886217;
        public static final int beauty_ruddy_label = 2131886206;
        public static final int beauty_thin_face_label = 2131886213;
        public static final int beauty_v_face_label = 2131886216;
        public static final int beauty_wrinkle_smooth_label = 2131886218;
        public static final int beauty_short_face_label = 2131886207;
        public static final int beauty_thin_cheek_label = 2131886209;
        public static final int beauty_thin_face1_label = 2131886210;
        public static final int beauty_thin_face2_label = 2131886211;
        public static final int beauty_thin_face3_label = 2131886212;
        public static final int beauty_basic_face_label = 2131886172;
        public static final int beauty_eye_angle_label = 2131886176;
        public static final int beauty_enlarge_eye_label = 2131886175;
        public static final int beauty_eye_distance_label = 2131886177;
        public static final int beauty_eye_lighten_label = 2131886178;
        public static final int beauty_remove_pounch_label = 2131886205;
        public static final int beauty_remove_eye_pouch_label = 2131886204;
        public static final int beauty_tooth_beauty_label = 2131886215;
        public static final int beauty_thin_nose_label = 2131886214;
        public static final int beauty_nose_wing_label = 2131886196;
        public static final int beauty_nose_position_label = 2131886195;
        public static final int beauty_forehead_label = 2131886179;
        public static final int beauty_chin_label = 2131886174;
        public static final int beauty_lips_label = 2131886186;
        public static final int beauty_mouth_size_label = 2131886193;
        public static final int beauty_mouth_height_label = 2131886192;
        public static final int beauty_redcheeks_label = 2131886203;
        public static final int beauty_narrow_face_label = 2131886194;

        // beauty detail
        public static final int beauty_liti_label = 2131886191;
        public static final int beauty_liti1_label = 2131886187;
        public static final int beauty_liti2_label = 2131886188;
        public static final int beauty_liti3_label = 2131886189;
        public static final int beauty_liti4_label = 2131886190;
        public static final int beauty_lips1_label = 2131886181;
        public static final int beauty_lips2_label = 2131886182;
        public static final int beauty_lips3_label = 2131886183;
        public static final int beauty_lips4_label = 2131886184;
        public static final int beauty_lips5_label = 2131886185;
        public static final int beauty_redcheeks1_label = 2131886198;
        public static final int beauty_redcheeks2_label = 2131886199;
        public static final int beauty_redcheeks3_label = 2131886200;
        public static final int beauty_redcheeks4_label = 2131886201;
        public static final int beauty_redcheeks5_label = 2131886202;

        // lut item
        public static final int lut_item1_label = 2131886942;
        public static final int lut_item2_label = 2131886943;
        public static final int lut_item3_label = 2131886944;
        public static final int lut_item4_label = 2131886945;
        public static final int lut_item5_label = 2131886946;

        // motion
        public static final int motion_gan_label = 2131887027;
        public static final int motion_3d_label = 2131887023;
        public static final int motion_hand_label = 2131887028;
        public static final int motion_2d_label = 2131887022;

        // segmentation
        public static final int segmentation_custom_label = 2131887657;

        public static final int downloading_motion_tip = 2131886741;

        public static final int download_options_1 = 2131886736;
        public static final int download_options_2 = 2131886737;
        public static final int download_options_3 = 2131886738;

        public static final int download_options_label = 2131886739;

        public static final int motion_download_complete_tip = 2131887024;
        public static final int motion_download_result_tip = 2131887025;
        public static final int download_success_tip = 2131886740;
        public static final int downloading_tip = 2131886742;
        public static final int download_failed_tip = 2131886735;

        public static final int download_dialog_title = 2131886734;
        public static final int download_dialog_negative_btn = 2131886732;
        public static final int download_dialog_positive_btn = 2131886733;
        public static final int motion_downloading_tip = 2131887026;

        public static final int auth_success_tip = 2131886169;
        public static final int auth_failed_tip = 2131886168;

        public static final int pannel_close_btn_txt = 2131887524;
        public static final int pannel_expand_btn_txt = 2131887525;
        public static final int revert_btn_txt = 2131887622;
        public static final int pannel_beauty_switch_open_txt = 2131887523;
        public static final int pannel_beauty_switch_close_txt = 2131887522;
        public static final int not_support_beauty = 2131887504;

        public static final int revert_tip_title = 2131887626;
        public static final int revert_tip_msg = 2131887625;
        public static final int revert_tip_dialog_left_btn = 2131887623;
        public static final int revert_tip_dialog_right_btn = 2131887624;

        // panel
        public static final int xmagic_panel_tab_beauty = 2131888201;
        public static final int xmagic_panel_tab_segmentation = 2131888207;
        public static final int xmagic_panel_tab_motion = 2131888206;
        public static final int xmagic_panel_tab_body_beauty = 2131888202;
        public static final int xmagic_panel_tab_makeup = 2131888205;
        public static final int xmagic_panel_tab_lut = 2131888204;
        public static final int xmagic_panel_tab_kv = 2131888203;

        public static final int not_support = 2131887503;

        public static final int not_auth = 2131887496;
        public static final int check_noauth_tip = 2131886395;
        public static final int unable_to_download_tip = 2131888108;

        private string() {}
    }

    public static final class style {

        public static final int Theme_Aekit_sdk_demo = 2131952203;
        public static final int XmagicLoadingDialog = 2131952835;

        private style() {}
    }
}
