package com.alteno.renrentong.ouicore;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_enter = 2130837570;
        public static final int dialog_exit = 2130837571;
        public static final int infinite_rotation = 2130837577;

        private anim() {
        }
    }

    public static final class attr {
        public static final int isClear = 2130772814;
        public static final int sBackgroundColorOff = 2130773312;
        public static final int sBackgroundColorOn = 2130773313;
        public static final int sButtonColor = 2130773314;
        public static final int sMargin = 2130773315;
        public static final int strokeBackground = 2130773440;
        public static final int strokeHeight = 2130773442;
        public static final int strokeLength = 2130773443;
        public static final int strokePadding = 2130773444;
        public static final int strokeWidth = 2130773445;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099686;
        public static final int black_overlay = 2131099687;
        public static final int bubble = 2131099695;
        public static final int bubble2 = 2131099696;
        public static final int def_bg = 2131099753;
        public static final int emoji_text = 2131099829;
        public static final int gray = 2131099844;
        public static final int img_bg = 2131099867;
        public static final int light_blue_600 = 2131099868;
        public static final int light_blue_900 = 2131099869;
        public static final int light_blue_A200 = 2131099870;
        public static final int light_blue_A400 = 2131099871;
        public static final int main_color = 2131100285;
        public static final int purple_200 = 2131100596;
        public static final int purple_500 = 2131100597;
        public static final int purple_700 = 2131100598;
        public static final int teal_200 = 2131100624;
        public static final int teal_700 = 2131100625;
        public static final int theme = 2131100630;
        public static final int theme_bg = 2131100631;
        public static final int theme_bg2 = 2131100632;
        public static final int txt_black = 2131100638;
        public static final int txt_grey = 2131100639;
        public static final int txt_shallow = 2131100640;
        public static final int txt_shallow2 = 2131100641;
        public static final int txt_shallow_33 = 2131100642;
        public static final int txt_warning = 2131100643;
        public static final int white = 2131100834;

        private color() {
        }
    }

    public static final class dimen {
        public static final int avatar_size = 2131165270;
        public static final int avatar_size2 = 2131165271;
        public static final int button_height = 2131165298;
        public static final int comm_title_high = 2131165303;
        public static final int description_txt = 2131165315;
        public static final int main_body = 2131166146;
        public static final int min_txt = 2131166189;
        public static final int msg_max_width = 2131166190;
        public static final int msg_min_height = 2131166191;
        public static final int msg_min_width = 2131166192;
        public static final int tab_txt = 2131166456;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_blue_8 = 2131230951;
        public static final int bg_btn_approve = 2131230952;
        public static final int bg_edit_vercode = 2131230953;
        public static final int bg_grey_20 = 2131230954;
        public static final int bg_search = 2131230957;
        public static final int checkbox = 2131230967;
        public static final int circle = 2131230968;
        public static final int progress_style = 2131231758;
        public static final int selector_checkbox = 2131231796;
        public static final int selector_guide_bg = 2131231799;
        public static final int shape_guide_bg_defaut = 2131231845;
        public static final int shape_guide_bg_focus = 2131231846;
        public static final int sty_radius_10_aa666666 = 2131231896;
        public static final int sty_radius_10_black = 2131231897;
        public static final int sty_radius_10_white = 2131231898;
        public static final int sty_radius_1_stroke = 2131231899;
        public static final int sty_radius_25_bottom_white = 2131231900;
        public static final int sty_radius_30_29e3a0 = 2131231901;
        public static final int sty_radius_30_red = 2131231902;
        public static final int sty_radius_3_66000000 = 2131231903;
        public static final int sty_radius_3_ff0089ff = 2131231904;
        public static final int sty_radius_3_ffffb300 = 2131231905;
        public static final int sty_radius_3_stroke_418ae5 = 2131231906;
        public static final int sty_radius_3_stroke_ffc7c7c8 = 2131231907;
        public static final int sty_radius_4_33shallow = 2131231908;
        public static final int sty_radius_4_666666 = 2131231909;
        public static final int sty_radius_4_bubble2 = 2131231910;
        public static final int sty_radius_4_f0f0f0 = 2131231911;
        public static final int sty_radius_4_f0f6ff = 2131231912;
        public static final int sty_radius_4_fff1f7ff = 2131231913;
        public static final int sty_radius_4_shallow = 2131231914;
        public static final int sty_radius_4_white = 2131231915;
        public static final int sty_radius_60_white = 2131231916;
        public static final int sty_radius_6_000000 = 2131231917;
        public static final int sty_radius_6_330089ff = 2131231918;
        public static final int sty_radius_6_33warning = 2131231919;
        public static final int sty_radius_6_black = 2131231920;
        public static final int sty_radius_6_eeeeee = 2131231921;
        public static final int sty_radius_6_ff0089ff = 2131231922;
        public static final int sty_radius_6_red = 2131231923;
        public static final int sty_radius_6_stroke_418ae5 = 2131231924;
        public static final int sty_radius_6_stroke_e6e6e6 = 2131231925;
        public static final int sty_radius_6_warning = 2131231926;
        public static final int sty_radius_6_white = 2131231927;
        public static final int sty_radius_8_a2c9f8 = 2131231928;
        public static final int sty_radius_8_fddfa1 = 2131231929;
        public static final int sty_radius_max_10cc64 = 2131231930;
        public static final int sty_radius_max_ff999999 = 2131231931;
        public static final int sty_top_radius_30_white = 2131231937;
        public static final int style_radius_2_f2f3f5 = 2131231938;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accept = 2131296276;
        public static final int addFriend = 2131296348;
        public static final int approve = 2131296394;
        public static final int avatar = 2131296413;
        public static final int back = 2131296419;
        public static final int badge = 2131296423;
        public static final int bottom = 2131296472;
        public static final int cancel = 2131296566;
        public static final int clearIv = 2131296656;
        public static final int confirm = 2131296674;
        public static final int content = 2131296684;
        public static final int deleteFriend = 2131296771;
        public static final int department = 2131296773;
        public static final int description = 2131296776;
        public static final int divider = 2131296793;
        public static final int editText = 2131296839;
        public static final int endTime = 2131296860;
        public static final int expand = 2131296870;
        public static final int groupType = 2131296960;
        public static final int identity = 2131297002;
        public static final int img = 2131297034;
        public static final int img2 = 2131297035;
        public static final int indicator = 2131297078;
        public static final int item = 2131297087;
        public static final int lastMsg = 2131297196;
        public static final int layout = 2131297197;
        public static final int leave = 2131297224;
        public static final int ll_item = 2131297270;
        public static final int menu = 2131297390;
        public static final int menu1 = 2131297391;
        public static final int menu2 = 2131297393;
        public static final int menu3 = 2131297395;
        public static final int menu4 = 2131297396;
        public static final int menu5 = 2131297397;
        public static final int more = 2131297425;
        public static final int more2 = 2131297426;
        public static final int name = 2131297469;
        public static final int nickName = 2131297489;
        public static final int noDisturbIc = 2131297492;
        public static final int noDisturbTips = 2131297493;
        public static final int ok = 2131297516;
        public static final int parent = 2131297550;
        public static final int progressBar = 2131297596;
        public static final int recyclerView = 2131297675;
        public static final int recyclerview = 2131297680;
        public static final int refuse = 2131297683;
        public static final int right = 2131297704;
        public static final int searchView = 2131297857;
        public static final int select = 2131297888;
        public static final int selectLy = 2131297889;
        public static final int selectNum = 2131297890;
        public static final int selectedNum = 2131297895;
        public static final int setTop = 2131297903;
        public static final int single = 2131297925;
        public static final int size = 2131297927;
        public static final int startTime = 2131297966;
        public static final int submit = 2131297986;
        public static final int sure = 2131297989;
        public static final int text = 2131298023;
        public static final int time = 2131298058;
        public static final int tips = 2131298075;
        public static final int title = 2131298078;
        public static final int top = 2131298091;
        public static final int txt = 2131298278;
        public static final int webView = 2131298383;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_comm_search = 2131492903;
        public static final int activity_create_group = 2131492905;
        public static final int activity_create_group_v3 = 2131492906;
        public static final int activity_group_bulletin = 2131492915;
        public static final int activity_group_detail = 2131492916;
        public static final int activity_group_manage = 2131492917;
        public static final int activity_group_manager = 2131492918;
        public static final int activity_group_material = 2131492919;
        public static final int activity_group_member = 2131492920;
        public static final int activity_group_qr_code = 2131492923;
        public static final int activity_initiate_group = 2131492924;
        public static final int activity_member_permission = 2131492931;
        public static final int activity_notice_detail = 2131492938;
        public static final int activity_selected_member = 2131492952;
        public static final int activity_set_mute = 2131492956;
        public static final int activity_single_modify = 2131492958;
        public static final int activity_super_group_member = 2131492960;
        public static final int activity_web_view = 2131492969;
        public static final int dialog_approve = 2131493027;
        public static final int dialog_forward = 2131493030;
        public static final int dialog_photograph_album = 2131493032;
        public static final int item_file2 = 2131493073;
        public static final int item_group_show = 2131493076;
        public static final int item_img_txt = 2131493077;
        public static final int item_img_txt_right = 2131493078;
        public static final int item_label_member = 2131493079;
        public static final int item_psrson_select = 2131493086;
        public static final int item_psrson_sticky = 2131493087;
        public static final int item_search_title = 2131493088;
        public static final int item_undo = 2131493098;
        public static final int layout_common_dialog = 2131493115;
        public static final int layout_contact_item = 2131493116;
        public static final int layout_jielong_item = 2131493120;
        public static final int layout_label_item = 2131493121;
        public static final int layout_member_action = 2131493124;
        public static final int layout_pop_selected_friends = 2131493148;
        public static final int layout_search = 2131493150;
        public static final int layout_selected_friends = 2131493152;
        public static final int often_recycler_view = 2131493260;
        public static final int view_back = 2131493366;
        public static final int view_badge = 2131493367;
        public static final int view_dividing_line = 2131493371;
        public static final int view_dividing_line_verticle = 2131493372;
        public static final int view_image = 2131493373;
        public static final int view_often_title = 2131493396;
        public static final int view_recycler_view = 2131493398;
        public static final int view_select_image = 2131493400;
        public static final int view_swipe_recycler_view = 2131493401;
        public static final int view_waitdilog = 2131493406;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic__copy = 2131689547;
        public static final int ic__mic_off = 2131689548;
        public static final int ic__mic_on = 2131689549;
        public static final int ic__tree = 2131689550;
        public static final int ic_add = 2131689552;
        public static final int ic_add3 = 2131689553;
        public static final int ic_add_big2 = 2131689555;
        public static final int ic_angle_mark = 2131689565;
        public static final int ic_approve = 2131689567;
        public static final int ic_arrow_right = 2131689569;
        public static final int ic_back2 = 2131689571;
        public static final int ic_blue_phone = 2131689572;
        public static final int ic_call_white = 2131689582;
        public static final int ic_chat_file = 2131689589;
        public static final int ic_chat_photo = 2131689594;
        public static final int ic_chat_shoot = 2131689595;
        public static final int ic_check_select = 2131689599;
        public static final int ic_check_unselect = 2131689600;
        public static final int ic_close = 2131689602;
        public static final int ic_close2 = 2131689603;
        public static final int ic_contact = 2131689606;
        public static final int ic_document = 2131689613;
        public static final int ic_down_arrow2 = 2131689615;
        public static final int ic_external_contact = 2131689618;
        public static final int ic_file_download = 2131689635;
        public static final int ic_file_download_pause = 2131689636;
        public static final int ic_file_download_pause2 = 2131689637;
        public static final int ic_file_excel = 2131689638;
        public static final int ic_file_mask = 2131689639;
        public static final int ic_file_pdf = 2131689640;
        public static final int ic_file_ppt = 2131689641;
        public static final int ic_file_unknown = 2131689642;
        public static final int ic_file_word = 2131689643;
        public static final int ic_file_zip = 2131689644;
        public static final int ic_friends = 2131689648;
        public static final int ic_grounp = 2131689654;
        public static final int ic_head_switch = 2131689659;
        public static final int ic_jielong = 2131689666;
        public static final int ic_label = 2131689667;
        public static final int ic_logo2 = 2131689672;
        public static final int ic_logo2_void = 2131689673;
        public static final int ic_more = 2131689679;
        public static final int ic_my2 = 2131689682;
        public static final int ic_my_friend = 2131689683;
        public static final int ic_my_group = 2131689684;
        public static final int ic_net_excellent = 2131689689;
        public static final int ic_net_good = 2131689690;
        public static final int ic_net_poor = 2131689691;
        public static final int ic_not_msg = 2131689692;
        public static final int ic_online = 2131689694;
        public static final int ic_organization = 2131689697;
        public static final int ic_organization_1 = 2131689698;
        public static final int ic_organization_2 = 2131689699;
        public static final int ic_organization_3 = 2131689700;
        public static final int ic_organization_4 = 2131689701;
        public static final int ic_organization_5 = 2131689702;
        public static final int ic_organization_6 = 2131689703;
        public static final int ic_pin = 2131689705;
        public static final int ic_qrcode = 2131689706;
        public static final int ic_right = 2131689709;
        public static final int ic_right2 = 2131689710;
        public static final int ic_rtc = 2131689711;
        public static final int ic_search = 2131689716;
        public static final int ic_search2 = 2131689717;
        public static final int ic_top_right = 2131689727;
        public static final int ic_triangle = 2131689728;
        public static final int ic_triangle_red = 2131689729;
        public static final int ic_un_newsletter = 2131689730;
        public static final int ic_undo = 2131689731;
        public static final int ic_video_call = 2131689732;
        public static final int ic_voice_call = 2131689733;
        public static final int ic_white_down = 2131689734;
        public static final int ic_zoom_out = 2131689736;
        public static final int icon_logo = 2131689737;
        public static final int push_small = 2131689769;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int incoming_call_ring = 2131820546;
        public static final int message_ring = 2131820547;

        private raw() {
        }
    }

    public static final class string {
        public static final int Invitation_succeeded = 2131886081;
        public static final int Invite_a_audio_call = 2131886082;
        public static final int Invite_a_video_call = 2131886083;
        public static final int Invite_to_the_group = 2131886085;
        public static final int Invite_you_join = 2131886086;
        public static final int Muted_group = 2131886087;
        public static final int NickName = 2131886088;
        public static final int Select_friends = 2131886089;
        public static final int Select_group = 2131886090;
        public static final int Web = 2131886091;
        public static final int _10_minutes = 2131886092;
        public static final int _12_hour = 2131886093;
        public static final int _1_day = 2131886094;
        public static final int _1_hour = 2131886095;
        public static final int a_message_is_received = 2131886096;
        public static final int about_us = 2131886124;
        public static final int about_who = 2131886125;
        public static final int about_you = 2131886126;
        public static final int accept = 2131886127;
        public static final int account = 2131886128;
        public static final int account_setting = 2131886129;
        public static final int add = 2131886130;
        public static final int add_member = 2131886133;
        public static final int add_success = 2131886134;
        public static final int administrator = 2131886136;
        public static final int agree = 2131886138;
        public static final int agreeed = 2131886139;
        public static final int ai = 2131886140;
        public static final int album = 2131886141;
        public static final int all_call = 2131886144;
        public static final int all_mute = 2131886145;
        public static final int all_see_the = 2131886146;
        public static final int all_select = 2131886147;
        public static final int allowAnyoneJoinGroup = 2131886148;
        public static final int allow_cancel_mute = 2131886149;
        public static final int allow_open_camera = 2131886150;
        public static final int and = 2131886152;
        public static final int answer = 2131886154;
        public static final int app_name = 2131886155;
        public static final int apply__join = 2131886160;
        public static final int apply_join = 2131886161;
        public static final int audio_calling = 2131886163;
        public static final int audio_too_short = 2131886164;
        public static final int audio_video_service = 2131886165;
        public static final int audio_video_service_tips1 = 2131886166;
        public static final int audio_video_service_tips2 = 2131886167;
        public static final int avatar = 2131886171;
        public static final int birthday = 2131886309;
        public static final int blackList = 2131886310;
        public static final int bulletin_edit_tips = 2131886324;
        public static final int business_card = 2131886325;
        public static final int call_history = 2131886334;
        public static final int call_time = 2131886342;
        public static final int calling = 2131886343;
        public static final int camera_permission_failed = 2131886344;
        public static final int camera_punch_failed = 2131886345;
        public static final int cancel = 2131886346;
        public static final int cancel_meeting = 2131886347;
        public static final int cancel_mute = 2131886348;
        public static final int cancel_mute2 = 2131886349;
        public static final int cancel_muted = 2131886350;
        public static final int cancel_top = 2131886351;
        public static final int cancelled = 2131886352;
        public static final int cancle_all_mute = 2131886353;
        public static final int card = 2131886354;
        public static final int change_group_data = 2131886385;
        public static final int chat_history = 2131886389;
        public static final int chat_history2 = 2131886390;
        public static final int chat_record_tips1 = 2131886391;
        public static final int chat_record_tips2 = 2131886392;
        public static final int chat_record_tips3 = 2131886393;
        public static final int chat_setting = 2131886394;
        public static final int check_the_new = 2131886396;
        public static final int clear_chat_all_record = 2131886397;
        public static final int clear_chat_record = 2131886398;
        public static final int clear_chat_tips = 2131886399;
        public static final int clear_msg_sure = 2131886400;
        public static final int clear_null = 2131886401;
        public static final int clear_succ = 2131886402;
        public static final int cleared = 2131886404;
        public static final int close_camera = 2131886406;
        public static final int close_muted = 2131886408;
        public static final int coments_null_tips = 2131886410;
        public static final int comment = 2131886411;
        public static final int confirm_modification = 2131886432;
        public static final int confirm_send_who = 2131886433;
        public static final int conn_failed = 2131886435;
        public static final int connecting = 2131886436;
        public static final int contact = 2131886437;
        public static final int copy = 2131886438;
        public static final int copy_group_id = 2131886439;
        public static final int copy_succ = 2131886440;
        public static final int create_group = 2131886442;
        public static final int create_group_tips = 2131886443;
        public static final int create_label_tips = 2131886444;
        public static final int create_label_tips2 = 2131886445;
        public static final int create_label_tips3 = 2131886446;
        public static final int create_succ = 2131886447;
        public static final int create_word_group = 2131886448;
        public static final int created_group = 2131886449;
        public static final int cretate_label = 2131886450;
        public static final int customize = 2131886451;
        public static final int day = 2131886453;
        public static final int delete = 2131886720;
        public static final int delete_friend = 2131886721;
        public static final int delete_friend_tips = 2131886722;
        public static final int delete_moments_tips = 2131886723;
        public static final int dismiss_group = 2131886726;
        public static final int dissolve_group = 2131886727;
        public static final int dissolve_tips = 2131886728;
        public static final int dissolve_tips2 = 2131886729;
        public static final int double_tap_tips = 2131886730;
        public static final int download = 2131886731;
        public static final int edit_data = 2131886743;
        public static final int edit_group_name = 2131886744;
        public static final int edit_succ = 2131886745;
        public static final int eidt = 2131886746;
        public static final int emcee = 2131886747;
        public static final int emoji_count = 2131886750;
        public static final int end = 2131886754;
        public static final int enter_meeting = 2131886755;
        public static final int exit_meeting = 2131886786;
        public static final int exit_meeting_tips = 2131886787;
        public static final int exit_meeting_tips2 = 2131886788;
        public static final int favorite_emoji = 2131886793;
        public static final int file = 2131886794;
        public static final int file_not_find = 2131886795;
        public static final int find = 2131886796;
        public static final int finish = 2131886804;
        public static final int finish_meeting = 2131886805;
        public static final int forward = 2131886807;
        public static final int friday = 2131886808;
        public static final int friend_add = 2131886809;
        public static final int gender = 2131886812;
        public static final int general_group = 2131886813;
        public static final int get_vc = 2131886817;
        public static final int girl = 2131886818;
        public static final int group = 2131886819;
        public static final int group_bulletin = 2131886820;
        public static final int group_call_tips = 2131886821;
        public static final int group_call_tips2 = 2131886822;
        public static final int group_call_tips3 = 2131886823;
        public static final int group_calling_tips = 2131886824;
        public static final int group_calling_tips2 = 2131886825;
        public static final int group_chat_history = 2131886826;
        public static final int group_manage = 2131886828;
        public static final int group_name = 2131886829;
        public static final int group_nickName = 2131886830;
        public static final int group_notice = 2131886831;
        public static final int group_qr_join = 2131886832;
        public static final int group_qrcode = 2131886833;
        public static final int group_transfer_permissions = 2131886835;
        public static final int group_type = 2131886836;
        public static final int hang_up = 2131886838;
        public static final int have_begun = 2131886839;
        public static final int hil = 2131886842;
        public static final int home = 2131886870;
        public static final int hour = 2131886871;
        public static final int i_created = 2131886874;
        public static final int i_joined = 2131886875;
        public static final int in_group_name = 2131886884;
        public static final int in_month = 2131886885;
        public static final int in_week = 2131886887;
        public static final int inbound = 2131886888;
        public static final int initiator = 2131886890;
        public static final int invite = 2131886897;
        public static final int inviteNotVerification = 2131886898;
        public static final int invite_audio_call = 2131886899;
        public static final int invite_video_call = 2131886900;
        public static final int invited_tips = 2131886901;
        public static final int inviter_join = 2131886902;
        public static final int join = 2131886905;
        public static final int join_group2 = 2131886906;
        public static final int join_group_method = 2131886907;
        public static final int join_group_time = 2131886908;
        public static final int join_meeting = 2131886910;
        public static final int join_mute = 2131886911;
        public static final int join_the_blacklist = 2131886912;
        public static final int join_validation = 2131886913;
        public static final int kicked_group_tips = 2131886914;
        public static final int kicked_offline_tips = 2131886915;
        public static final int kicked_out = 2131886916;
        public static final int label = 2131886917;
        public static final int label_member = 2131886918;
        public static final int label_name = 2131886919;
        public static final int leave_word = 2131886921;
        public static final int location = 2131886935;
        public static final int login_tips = 2131886937;
        public static final int login_tips2 = 2131886938;
        public static final int login_tips3 = 2131886939;
        public static final int logout = 2131886940;
        public static final int lord = 2131886941;
        public static final int male = 2131886966;
        public static final int manage = 2131886967;
        public static final int mark_read = 2131886968;
        public static final int media_call = 2131886991;
        public static final int meeting = 2131886992;
        public static final int meeting_detail = 2131886993;
        public static final int meeting_duration = 2131886994;
        public static final int meeting_finish = 2131886995;
        public static final int meeting_has_ended = 2131886998;
        public static final int meeting_initiator = 2131886999;
        public static final int meeting_num = 2131887000;
        public static final int meeting_setting = 2131887001;
        public static final int meeting_theme = 2131887004;
        public static final int memberPermissions = 2131887006;
        public static final int merge_forward = 2131887010;
        public static final int microphone_off = 2131887011;
        public static final int microphone_on = 2131887012;
        public static final int minute = 2131887013;
        public static final int mobile_phone = 2131887016;
        public static final int monday = 2131887018;
        public static final int moments = 2131887017;
        public static final int more_data = 2131887021;
        public static final int msg = 2131887030;
        public static final int msg_dont_disturb = 2131887032;
        public static final int msg_notification = 2131887033;
        public static final int msg_tap_tips = 2131887035;
        public static final int multiple_choice = 2131887472;
        public static final int multiple_send = 2131887473;
        public static final int mute = 2131887474;
        public static final int mute_tips = 2131887475;
        public static final int my = 2131887476;
        public static final int my_good_friend = 2131887477;
        public static final int my_group = 2131887478;
        public static final int my_info = 2131887479;
        public static final int my_location = 2131887480;
        public static final int my_qr = 2131887481;
        public static final int needVerification = 2131887483;
        public static final int network_unavailable_tips = 2131887485;
        public static final int new_friend = 2131887486;
        public static final int new_friend_request = 2131887487;
        public static final int new_group_chat = 2131887488;
        public static final int new_msg_tips = 2131887489;
        public static final int notAddMemberToFriend = 2131887494;
        public static final int notViewMemberProfiles = 2131887495;
        public static final int not_disturb = 2131887497;
        public static final int not_err = 2131887498;
        public static final int not_find = 2131887499;
        public static final int not_started = 2131887502;
        public static final int now_calling = 2131887505;
        public static final int null_applet = 2131887506;
        public static final int offline = 2131887507;
        public static final int online = 2131887509;
        public static final int only_host_invite = 2131887510;
        public static final int only_host_share = 2131887511;
        public static final int ont_answer_call = 2131887512;
        public static final int ordinary_group = 2131887516;
        public static final int organizational_structure = 2131887517;
        public static final int ot_refuses = 2131887518;
        public static final int outbound = 2131887519;
        public static final int part_see = 2131887526;
        public static final int part_see_tips = 2131887527;
        public static final int part_see_tips2 = 2131887528;
        public static final int password_login = 2131887531;
        public static final int pc = 2131887537;
        public static final int person_info = 2131887559;
        public static final int person_unRead = 2131887560;
        public static final int picture = 2131887572;
        public static final int please_input_account = 2131887574;
        public static final int please_input_meeting_num = 2131887575;
        public static final int please_input_meeting_theme = 2131887576;
        public static final int public_tips = 2131887580;
        public static final int push_photo = 2131887583;
        public static final int push_video = 2131887584;
        public static final int qr_code = 2131887585;
        public static final int qr_tips2 = 2131887586;
        public static final int quit_group = 2131887587;
        public static final int quit_group2 = 2131887588;
        public static final int quit_group_tips = 2131887589;
        public static final int quit_group_tips2 = 2131887590;
        public static final int quit_tips = 2131887591;
        public static final int re_edit = 2131887599;
        public static final int read_vanish = 2131887601;
        public static final int read_vanish_tips = 2131887602;
        public static final int readed = 2131887603;
        public static final int reason = 2131887604;
        public static final int recent_contact = 2131887605;
        public static final int recommend_to_friend = 2131887606;
        public static final int recommend_who = 2131887607;
        public static final int reduction = 2131887608;
        public static final int rejected = 2131887610;
        public static final int remark = 2131887611;
        public static final int reminder_who_see = 2131887612;
        public static final int remove = 2131887613;
        public static final int remove_group = 2131887614;
        public static final int remove_member = 2131887615;
        public static final int repeat_group_manager = 2131887616;
        public static final int reply = 2131887618;
        public static final int res = 2131887619;
        public static final int result = 2131887621;
        public static final int revoke_tips = 2131887627;
        public static final int s_person_audio_calling = 2131887629;
        public static final int s_person_video_calling = 2131887630;
        public static final int san_it = 2131887631;
        public static final int saturday = 2131887632;
        public static final int save = 2131887633;
        public static final int save_failure = 2131887634;
        public static final int save_photo_album = 2131887635;
        public static final int save_succ = 2131887636;
        public static final int say_more = 2131887637;
        public static final int say_more2 = 2131887638;
        public static final int scan = 2131887639;
        public static final int scan_qr_card = 2131887642;
        public static final int search = 2131887645;
        public static final int search_by_id = 2131887646;
        public static final int search_friends = 2131887647;
        public static final int search_group = 2131887648;
        public static final int search_id_join = 2131887650;
        public static final int search_tips = 2131887652;
        public static final int seconds = 2131887656;
        public static final int select_from_album = 2131887659;
        public static final int select_group = 2131887660;
        public static final int select_tips = 2131887663;
        public static final int select_user = 2131887664;
        public static final int selected_group_tips = 2131887665;
        public static final int selected_tips = 2131887666;
        public static final int selected_tips2 = 2131887667;
        public static final int selete_member = 2131887668;
        public static final int send = 2131887669;
        public static final int send_card_confirm = 2131887670;
        public static final int send_succ = 2131887674;
        public static final int send_who = 2131887675;
        public static final int sender = 2131887676;
        public static final int server_config = 2131887677;
        public static final int set_manager = 2131887678;
        public static final int set_mute = 2131887679;
        public static final int set_password = 2131887680;
        public static final int set_succ = 2131887681;
        public static final int set_top = 2131887682;
        public static final int setting = 2131887683;
        public static final int share_group_tips1 = 2131887684;
        public static final int share_group_tips2 = 2131887685;
        public static final int share_screen = 2131887686;
        public static final int shared_screen = 2131887687;
        public static final int shoot = 2131887688;
        public static final int speaker_off = 2131887691;
        public static final int speaker_on = 2131887692;
        public static final int star = 2131887695;
        public static final int star_tips = 2131887696;
        public static final int star_tips2 = 2131887697;
        public static final int start_burn_after_read = 2131887698;
        public static final int start_camera = 2131887699;
        public static final int start_chat = 2131887700;
        public static final int start_chat_tips = 2131887701;
        public static final int start_download = 2131887702;
        public static final int start_muted = 2131887703;
        public static final int start_time = 2131887704;
        public static final int stop_burn_after_read = 2131887713;
        public static final int str_private = 2131887714;
        public static final int str_private_tips = 2131887715;
        public static final int str_public = 2131887716;
        public static final int successful_agreement = 2131887720;
        public static final int sunday = 2131887722;
        public static final int super_group = 2131887723;
        public static final int sure = 2131887724;
        public static final int sync_err = 2131887725;
        public static final int syncing = 2131887726;
        public static final int synthesis = 2131887727;
        public static final int take_picture = 2131887730;
        public static final int tal_num_photo = 2131887731;
        public static final int thursday = 2131887734;
        public static final int time_set = 2131887735;
        public static final int timely_meeting = 2131887737;
        public static final int timing_meeting = 2131887739;
        public static final int timing_tips1 = 2131887740;
        public static final int timing_tips2 = 2131887741;
        public static final int timing_tips3 = 2131887742;
        public static final int to_user_moments = 2131887746;
        public static final int token_expired = 2131887747;
        public static final int top_chat = 2131887750;
        public static final int total_silence = 2131887751;
        public static final int transfer_permission = 2131887787;
        public static final int transfer_succ = 2131887788;
        public static final int transferred_group = 2131887789;
        public static final int tuesday = 2131887790;
        public static final int two_related_chats = 2131887791;
        public static final int unread = 2131888109;
        public static final int update_meeting_info = 2131888111;
        public static final int upload_err = 2131888112;
        public static final int v_member = 2131888136;
        public static final int vc = 2131888137;
        public static final int vc_login = 2131888138;
        public static final int video = 2131888141;
        public static final int video_calls = 2131888142;
        public static final int video_meeting = 2131888144;
        public static final int view_all_member = 2131888145;
        public static final int view_chat_history = 2131888146;
        public static final int voice = 2131888147;
        public static final int voice_calls = 2131888148;
        public static final int waiting_tips = 2131888149;
        public static final int waiting_tips2 = 2131888150;
        public static final int waiting_tips3 = 2131888151;
        public static final int webMiniOnline = 2131888171;
        public static final int wednesday = 2131888172;
        public static final int who_invisible = 2131888174;
        public static final int who_invisible_tips = 2131888175;
        public static final int who_see = 2131888176;
        public static final int who_talk = 2131888177;
        public static final int withdraw = 2131888178;
        public static final int word_circle = 2131888179;
        public static final int work_group = 2131888180;
        public static final int you = 2131888209;

        private string() {
        }
    }

    public static final class style {
        public static final int AVLoadingIndicatorView_Small2 = 2131951619;
        public static final int AVLoadingIndicatorView_Small3 = 2131951620;
        public static final int Animation = 2131951626;
        public static final int Animation2 = 2131951636;
        public static final int ImageTranslucentTheme = 2131951935;
        public static final int NotAnimation = 2131951960;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131952225;
        public static final int Theme_Main = 2131952240;
        public static final int ThemeWithoutAnim = 2131952429;
        public static final int TranslucentStyle = 2131952432;
        public static final int backgroundTransparent = 2131952839;
        public static final int dialog_animation = 2131952843;
        public static final int dialog_tran = 2131952844;
        public static final int dialog_tran2 = 2131952845;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CodeEditText_strokeBackground = 0;
        public static final int CodeEditText_strokeHeight = 1;
        public static final int CodeEditText_strokeLength = 2;
        public static final int CodeEditText_strokePadding = 3;
        public static final int CodeEditText_strokeWidth = 4;
        public static final int SlideButton_sBackgroundColorOff = 0;
        public static final int SlideButton_sBackgroundColorOn = 1;
        public static final int SlideButton_sButtonColor = 2;
        public static final int SlideButton_sMargin = 3;
        public static final int customize_android_clickable = 0;
        public static final int customize_android_hint = 1;
        public static final int customize_android_radius = 2;
        public static final int customize_isClear = 3;
        public static final int[] CodeEditText = {2130773440, 2130773442, 2130773443, 2130773444, 2130773445};
        public static final int[] SlideButton = {2130773312, 2130773313, 2130773314, 2130773315};
        public static final int[] customize = {16842981, 16843088, 16843176, 2130772814};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082689;
        public static final int network_security_config = 2132082694;

        private xml() {
        }
    }
}
