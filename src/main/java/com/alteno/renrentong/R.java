package com.alteno.renrentong;

public final class R {

    public static final class attr {
        public static final int btnBadgeColor = 2130772196;
        public static final int btnBadgeHeight = 2130772197;
        public static final int btnBadgeText = 2130772198;
        public static final int btnBadgeVisible = 2130772199;
        public static final int fullscreenBackgroundColor = 2130772704;
        public static final int fullscreenTextColor = 2130772705;
        public static final int zxing_framing_rect_height = 2130773743;
        public static final int zxing_framing_rect_width = 2130773744;
        public static final int zxing_possible_result_points = 2130773745;
        public static final int zxing_preview_scaling_strategy = 2130773746;
        public static final int zxing_result_view = 2130773747;
        public static final int zxing_scanner_layout = 2130773748;
        public static final int zxing_use_texture_view = 2130773749;
        public static final int zxing_viewfinder_laser = 2130773750;
        public static final int zxing_viewfinder_laser_visibility = 2130773751;
        public static final int zxing_viewfinder_mask = 2130773752;

        private attr() {
        }
    }

    public static final class color {
        public static final int zxing_custom_possible_result_points = 2131100863;
        public static final int zxing_custom_result_view = 2131100864;
        public static final int zxing_custom_viewfinder_laser = 2131100865;
        public static final int zxing_custom_viewfinder_mask = 2131100866;
        public static final int zxing_possible_result_points = 2131100867;
        public static final int zxing_result_view = 2131100868;
        public static final int zxing_status_text = 2131100869;
        public static final int zxing_transparent = 2131100870;
        public static final int zxing_viewfinder_laser = 2131100871;
        public static final int zxing_viewfinder_mask = 2131100872;

        private color() {
        }
    }

    private R() {
    }

    public static final class drawable {
        public static final int bg_platform_item = 2131230955;
        public static final int bg_platfrom = 2131230956;
        public static final int ic_launcher_background = 2131231185;
        public static final int ic_launcher_foreground = 2131231186;
        public static final int image_application_headericon = 2131231204;
        public static final int image_application_ic_close = 2131231205;
        public static final int image_common_addapp = 2131231211;
        public static final int image_common_addchild = 2131231212;
        public static final int image_common_addmember = 2131231213;
        public static final int image_common_addpic = 2131231214;
        public static final int image_common_advise = 2131231215;
        public static final int image_common_albumfolder = 2131231216;
        public static final int image_common_arrowright = 2131231217;
        public static final int image_common_back = 2131231218;
        public static final int image_common_backgray = 2131231219;
        public static final int image_common_bg_certificate = 2131231220;
        public static final int image_common_bg_login = 2131231221;
        public static final int image_common_bg_my = 2131231222;
        public static final int image_common_book = 2131231223;
        public static final int image_common_checked = 2131231224;
        public static final int image_common_clock = 2131231225;
        public static final int image_common_delete = 2131231226;
        public static final int image_common_deletemember = 2131231227;
        public static final int image_common_department = 2131231228;
        public static final int image_common_document = 2131231229;
        public static final int image_common_emptydata = 2131231230;
        public static final int image_common_eye = 2131231231;
        public static final int image_common_fivepointedstar = 2131231232;
        public static final int image_common_greydelete = 2131231233;
        public static final int image_common_head_default = 2131231234;
        public static final int image_common_heart = 2131231235;
        public static final int image_common_helpmanual = 2131231236;
        public static final int image_common_history = 2131231237;
        public static final int image_common_ic_add = 2131231238;
        public static final int image_common_ic_characte = 2131231239;
        public static final int image_common_ic_comment = 2131231240;
        public static final int image_common_ic_file_excel = 2131231241;
        public static final int image_common_ic_file_pdf = 2131231242;
        public static final int image_common_ic_file_ppt = 2131231243;
        public static final int image_common_ic_file_unknown = 2131231244;
        public static final int image_common_ic_file_word = 2131231245;
        public static final int image_common_ic_message = 2131231246;
        public static final int image_common_ic_pin_add = 2131231247;
        public static final int image_common_ic_warn = 2131231248;
        public static final int image_common_ic_watch = 2131231249;
        public static final int image_common_icon_delete = 2131231250;
        public static final int image_common_icon_member = 2131231251;
        public static final int image_common_icon_video = 2131231252;
        public static final int image_common_loading = 2131231253;
        public static final int image_common_logo = 2131231254;
        public static final int image_common_logo_login = 2131231255;
        public static final int image_common_message = 2131231256;
        public static final int image_common_more = 2131231257;
        public static final int image_common_notchecked = 2131231258;
        public static final int image_common_notliked = 2131231259;
        public static final int image_common_notstarred = 2131231260;
        public static final int image_common_onlineask = 2131231261;
        public static final int image_common_org = 2131231262;
        public static final int image_common_phone = 2131231263;
        public static final int image_common_rightblackarrow = 2131231264;
        public static final int image_common_rightgreyarrow = 2131231265;
        public static final int image_common_rightwhitearrow = 2131231266;
        public static final int image_common_roleswitch = 2131231267;
        public static final int image_common_search = 2131231268;
        public static final int image_common_settings = 2131231269;
        public static final int image_common_share = 2131231270;
        public static final int image_common_step1 = 2131231271;
        public static final int image_common_step2 = 2131231272;
        public static final int image_common_step3 = 2131231273;
        public static final int image_common_thumblike = 2131231274;
        public static final int image_common_videologo = 2131231275;
        public static final int image_home_iconcheck = 2131231278;
        public static final int image_home_iconchecked = 2131231279;
        public static final int image_home_iconfullscreen = 2131231280;
        public static final int image_home_iconmenu = 2131231281;
        public static final int image_home_iconplay = 2131231282;
        public static final int image_home_iconstop = 2131231283;
        public static final int image_home_iconunfullscreen = 2131231284;
        public static final int image_studypage_togglechapter = 2131231285;
        public static final int image_studypage_video = 2131231286;
        public static final int img_audio_normol = 2131231287;
        public static final int img_audio_select = 2131231288;
        public static final int img_back = 2131231289;
        public static final int img_beauty = 2131231290;
        public static final int img_beauty_normol = 2131231291;
        public static final int img_beauty_select = 2131231292;
        public static final int img_copy = 2131231293;
        public static final int img_dou = 2131231294;
        public static final int img_exit = 2131231295;
        public static final int img_fullscreen = 2131231296;
        public static final int img_live = 2131231297;
        public static final int img_mirro_normol = 2131231298;
        public static final int img_mirro_select = 2131231299;
        public static final int img_pause = 2131231300;
        public static final int img_play = 2131231301;
        public static final int img_pull = 2131231302;
        public static final int img_push = 2131231303;
        public static final int img_replay = 2131231304;
        public static final int img_small_video = 2131231305;
        public static final int img_snap = 2131231306;
        public static final int img_switch = 2131231307;
        public static final int img_switch_camera = 2131231308;
        public static final int img_todo = 2131231309;
        public static final int img_tou = 2131231310;
        public static final int img_video_normol = 2131231311;
        public static final int img_video_select = 2131231312;
        public static final int launch_background = 2131231359;
        public static final int menu_ai_sel = 2131231391;
        public static final int menu_application_nor = 2131231392;
        public static final int menu_application_sel = 2131231393;
        public static final int menu_home_nor = 2131231394;
        public static final int menu_home_sel = 2131231395;
        public static final int menu_im_nor = 2131231396;
        public static final int menu_im_sel = 2131231397;
        public static final int menu_my_nor = 2131231398;
        public static final int menu_my_sel = 2131231399;
        public static final int menu_natural_nor = 2131231400;
        public static final int menu_natural_sel = 2131231401;
        public static final int menu_study_nor = 2131231402;
        public static final int menu_study_sel = 2131231403;
        public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_arrowdown = 2131231717;
        public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_arrowup = 2131231718;
        public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_close = 2131231719;
        public static final int node_modules_reactnativedropdownpicker_src_themes_dark_icons_tick = 2131231720;
        public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_arrowdown = 2131231721;
        public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_arrowup = 2131231722;
        public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_close = 2131231723;
        public static final int node_modules_reactnativedropdownpicker_src_themes_light_icons_tick = 2131231724;
        public static final int node_modules_reactnavigation_elements_src_assets_backicon = 2131231725;
        public static final int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231726;
        public static final int rounded_corners = 2131231778;
        public static final int scan_bg_nor = 2131231782;
        public static final int scan_bg_sel = 2131231783;
        public static final int select_audio = 2131231787;
        public static final int select_beauty = 2131231788;
        public static final int select_mirro = 2131231789;
        public static final int select_options = 2131231790;
        public static final int select_video = 2131231791;
        public static final int selector_ai = 2131231792;
        public static final int selector_application = 2131231793;
        public static final int selector_logo = 2131231800;
        public static final int selector_moments = 2131231802;
        public static final int selector_natural = 2131231803;
        public static final int selector_newsletter = 2131231804;
        public static final int selector_open_eyes = 2131231805;
        public static final int selector_own = 2131231806;
        public static final int selector_scan = 2131231808;
        public static final int selector_tab_txt_color = 2131231810;
        public static final int shape_blue = 2131231841;
        public static final int shape_check = 2131231842;
        public static final int shape_edit = 2131231843;
        public static final int shape_gray = 2131231844;
        public static final int shape_normol = 2131231847;
        public static final int shape_white = 2131231858;
        public static final int splash_shape_gradient = 2131231875;
        public static final int src_assets_images_application_app_default = 2131231878;
        public static final int src_assets_images_application_application = 2131231879;
        public static final int src_assets_images_application_search = 2131231880;
        public static final int src_assets_images_arrowright = 2131231881;
        public static final int src_assets_images_logo = 2131231882;
        public static final int src_assets_images_my_avatar = 2131231883;
        public static final int src_assets_images_my_ic_copy = 2131231884;
        public static final int src_assets_images_my_ic_del = 2131231885;
        public static final int src_assets_images_my_ic_join_meeting = 2131231886;
        public static final int src_assets_images_my_ic_order_meeting = 2131231887;
        public static final int src_assets_images_my_ic_share = 2131231888;
        public static final int src_assets_images_my_ic_video = 2131231889;
        public static final int src_assets_images_my_ic_video_audio = 2131231890;
        public static final int src_assets_images_my_scan = 2131231891;
        public static final int src_assets_images_my_setting = 2131231892;
        public static final int src_assets_images_printfinger = 2131231893;

        private drawable() {
        }
    }

    public static final class id {
        public static final int aboutLy = 2131296274;
        public static final int accountSetting = 2131296320;
        public static final int accountTv = 2131296321;
        public static final int action = 2131296322;
        public static final int addFriend = 2131296348;
        public static final int allCall = 2131296366;
        public static final int allCallBg = 2131296367;
        public static final int avatar = 2131296413;
        public static final int avatarLy = 2131296416;
        public static final int back = 2131296419;
        public static final int badge = 2131296423;
        public static final int birthday = 2131296468;
        public static final int birthdayLy = 2131296469;
        public static final int blackList = 2131296470;
        public static final int bottomMenu = 2131296474;
        public static final int call = 2131296557;
        public static final int cancel = 2131296566;
        public static final int centerCrop = 2131296592;
        public static final int clear = 2131296655;
        public static final int clearRecord = 2131296657;
        public static final int close = 2131296662;
        public static final int codeEditText = 2131296666;
        public static final int content = 2131296684;
        public static final int countdown = 2131296704;
        public static final int cutdown = 2131296723;
        public static final int description = 2131296776;
        public static final int edit = 2131296838;
        public static final int edt1 = 2131296841;
        public static final int edt2 = 2131296842;
        public static final int email = 2131296844;
        public static final int emailTV = 2131296845;
        public static final int eyes = 2131296874;
        public static final int fitCenter = 2131296894;
        public static final int fitXY = 2131296898;
        public static final int fragment_container = 2131296924;
        public static final int gender = 2131296934;
        public static final int genderLy = 2131296935;
        public static final int getVC = 2131296936;
        public static final int groupInfo = 2131296950;
        public static final int groupNickName = 2131296955;
        public static final int hail = 2131296965;
        public static final int head = 2131296970;
        public static final int idLy = 2131297001;
        public static final int img = 2131297034;
        public static final int input = 2131297080;
        public static final int joinBlackList = 2131297180;
        public static final int joinMethod = 2131297183;
        public static final int joinMethodLy = 2131297184;
        public static final int ll_1 = 2131297248;
        public static final int ll_2 = 2131297249;
        public static final int ll_3 = 2131297250;
        public static final int ll_4 = 2131297251;
        public static final int ll_5 = 2131297252;
        public static final int ll_6 = 2131297253;
        public static final int ll_7 = 2131297254;
        public static final int ll_8 = 2131297255;
        public static final int ll_content = 2131297262;
        public static final int mailTv = 2131297339;
        public static final int men1 = 2131297383;
        public static final int men2 = 2131297384;
        public static final int men3 = 2131297385;
        public static final int men4 = 2131297386;
        public static final int menuGroup = 2131297398;
        public static final int menu_ai = 2131297399;
        public static final int menu_home = 2131297402;
        public static final int menu_scan = 2131297404;
        public static final int moreData = 2131297427;
        public static final int myID = 2131297467;
        public static final int myQr = 2131297468;
        public static final int name = 2131297469;
        public static final int nickName = 2131297489;
        public static final int nickNameLy = 2131297491;
        public static final int notFind = 2131297501;
        public static final int ontAnswerCall = 2131297522;
        public static final int ontAnswerCallBg = 2131297523;
        public static final int part = 2131297554;
        public static final int password = 2131297558;
        public static final int personalInfo = 2131297570;
        public static final int phoneNum = 2131297571;
        public static final int phoneNumTv = 2131297572;
        public static final int phoneTv = 2131297573;
        public static final int protocol = 2131297602;
        public static final int protocolLy = 2131297603;
        public static final int qrCode = 2131297618;
        public static final int quit = 2131297621;
        public static final int recommend = 2131297658;
        public static final int recyclerView = 2131297675;
        public static final int remark = 2131297685;
        public static final int resend = 2131297691;
        public static final int restart = 2131297692;
        public static final int save = 2131297822;
        public static final int scan = 2131297840;
        public static final int searchView = 2131297857;
        public static final int send = 2131297898;
        public static final int sendMsg = 2131297899;
        public static final int sink = 2131297926;
        public static final int slideButton = 2131297933;
        public static final int submit = 2131297986;
        public static final int swDomain = 2131297991;
        public static final int swIP = 2131297992;
        public static final int time = 2131298058;
        public static final int tips = 2131298075;
        public static final int title = 2131298078;
        public static final int topBg = 2131298093;
        public static final int tvRemark = 2131298127;
        public static final int txID = 2131298276;
        public static final int update = 2131298293;
        public static final int userId = 2131298296;
        public static final int userIdLy = 2131298297;
        public static final int userInfo = 2131298298;
        public static final int vcLogin = 2131298311;
        public static final int vcTitle = 2131298312;
        public static final int version = 2131298313;
        public static final int video_choose_layout = 2131298323;
        public static final int video_cutter_layout = 2131298326;
        public static final int video_edit = 2131298328;
        public static final int video_edit_layout = 2131298329;
        public static final int video_effect_layout = 2131298331;
        public static final int video_record_layout = 2131298339;
        public static final int viewpager = 2131298363;
        public static final int zxing_back_button = 2131298407;
        public static final int zxing_barcode_scanner = 2131298408;
        public static final int zxing_barcode_surface = 2131298409;
        public static final int zxing_camera_closed = 2131298410;
        public static final int zxing_camera_error = 2131298411;
        public static final int zxing_decode = 2131298412;
        public static final int zxing_decode_failed = 2131298413;
        public static final int zxing_decode_succeeded = 2131298414;
        public static final int zxing_possible_result_points = 2131298415;
        public static final int zxing_preview_failed = 2131298416;
        public static final int zxing_prewiew_size_ready = 2131298417;
        public static final int zxing_status_view = 2131298418;
        public static final int zxing_viewfinder_view = 2131298419;

        private id() {
        }
    }

    public static final class integer {
        public static final int react_native_dev_server_port = 2131361859;
        public static final int react_native_inspector_proxy_port = 2131361860;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_about_us = 2131492892;
        public static final int activity_account_setting = 2131492893;
        public static final int activity_add_friend = 2131492894;
        public static final int activity_black_list = 2131492896;
        public static final int activity_call_history_acticity = 2131492897;
        public static final int activity_edit_text = 2131492911;
        public static final int activity_login = 2131492926;
        public static final int activity_main = 2131492927;
        public static final int activity_more_data = 2131492932;
        public static final int activity_person_detail = 2131492942;
        public static final int activity_person_info = 2131492943;
        public static final int activity_personal_info = 2131492944;
        public static final int activity_platform_layout = 2131492945;
        public static final int activity_register = 2131492947;
        public static final int activity_reset_password = 2131492948;
        public static final int activity_search_person = 2131492951;
        public static final int activity_send_verify = 2131492953;
        public static final int activity_server_config = 2131492954;
        public static final int activity_splash = 2131492959;
        public static final int activity_supplement_info = 2131492961;
        public static final int activity_verification_code = 2131492963;
        public static final int activity_video_cut = 2131492964;
        public static final int activity_video_editer = 2131492965;
        public static final int activity_video_effect = 2131492966;
        public static final int activity_video_picker = 2131492967;
        public static final int activity_video_record = 2131492968;
        public static final int fragment_application = 2131493045;
        public static final int fragment_home = 2131493050;
        public static final int fragment_personal = 2131493053;
        public static final int item_call_history = 2131493069;
        public static final int item_splash = 2131493097;
        public static final int layout_login = 2131493123;
        public static final int layout_search_item = 2131493151;
        public static final int zxing_barcode_scanner = 2131493415;
        public static final int zxing_capture = 2131493416;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg_head = 2131689504;
        public static final int bg_head_my = 2131689505;
        public static final int bg_role = 2131689507;
        public static final int bg_splash = 2131689508;
        public static final int ic_about = 2131689551;
        public static final int ic_add_friend = 2131689558;
        public static final int ic_add_friend2 = 2131689559;
        public static final int ic_add_friend3 = 2131689560;
        public static final int ic_add_friend4 = 2131689561;
        public static final int ic_add_qr = 2131689563;
        public static final int ic_add_san = 2131689564;
        public static final int ic_arrow_pull = 2131689568;
        public static final int ic_back = 2131689570;
        public static final int ic_call = 2131689581;
        public static final int ic_chat = 2131689583;
        public static final int ic_circle_logo = 2131689601;
        public static final int ic_close = 2131689602;
        public static final int ic_close_eye = 2131689605;
        public static final int ic_copy = 2131689607;
        public static final int ic_create_group = 2131689608;
        public static final int ic_group = 2131689655;
        public static final int ic_head_switch = 2131689659;
        public static final int ic_icon_1 = 2131689660;
        public static final int ic_icon_2 = 2131689661;
        public static final int ic_icon_3 = 2131689662;
        public static final int ic_icon_4 = 2131689663;
        public static final int ic_launcher = 2131689668;
        public static final int ic_launcher_round = 2131689669;
        public static final int ic_logo = 2131689671;
        public static final int ic_my = 2131689681;
        public static final int ic_my_info = 2131689686;
        public static final int ic_my_qr = 2131689687;
        public static final int ic_my_setting = 2131689688;
        public static final int ic_open_eye = 2131689696;
        public static final int ic_quit = 2131689707;
        public static final int ic_scan = 2131689712;
        public static final int ic_scan_it = 2131689713;
        public static final int ic_scan_light = 2131689714;
        public static final int ic_scan_white = 2131689715;
        public static final int ic_search = 2131689716;
        public static final int ic_splash = 2131689721;
        public static final int ic_switch_role = 2131689723;
        public static final int ic_tick = 2131689725;
        public static final int icon_scan_nor = 2131689738;
        public static final int icon_scan_sel = 2131689739;
        public static final int menu_ai = 2131689747;
        public static final int menu_application_nor = 2131689748;
        public static final int menu_application_sel = 2131689749;
        public static final int menu_home_nor = 2131689750;
        public static final int menu_home_sel = 2131689751;
        public static final int menu_im_nor = 2131689752;
        public static final int menu_im_nor1 = 2131689753;
        public static final int menu_im_sel = 2131689754;
        public static final int menu_my_nor = 2131689755;
        public static final int menu_my_sel = 2131689756;
        public static final int menu_natural_sel = 2131689757;
        public static final int menu_study_nor = 2131689758;
        public static final int menu_study_sel = 2131689759;
        public static final int meun_natural_onr = 2131689760;
        public static final int push_small = 2131689769;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int zxing_beep = 2131820549;

        private raw() {
        }
    }

    public static final class string {
        public static final int Invite_add_friends = 2131886084;
        public static final int add = 2131886130;
        public static final int add_friend = 2131886131;
        public static final int add_group = 2131886132;
        public static final int address_book = 2131886135;
        public static final int after = 2131886137;
        public static final int app_name = 2131886155;
        public static final int app_version = 2131886157;
        public static final int application = 2131886159;
        public static final int cancel = 2131886346;
        public static final int define_zxingandroidembedded = 2131886719;
        public static final int detail = 2131886724;
        public static final int disassociate = 2131886725;
        public static final int forgot_password = 2131886806;
        public static final int friend_verify = 2131886810;
        public static final int group_verify = 2131886837;
        public static final int id = 2131886877;
        public static final int im = 2131886878;
        public static final int input_mail = 2131886891;
        public static final int input_name = 2131886892;
        public static final int input_password = 2131886893;
        public static final int input_phone = 2131886894;
        public static final int input_verification_code = 2131886895;
        public static final int join_im = 2131886909;
        public static final int library_zxingandroidembedded_author = 2131886924;
        public static final int library_zxingandroidembedded_authorWebsite = 2131886925;
        public static final int library_zxingandroidembedded_isOpenSource = 2131886926;
        public static final int library_zxingandroidembedded_libraryDescription = 2131886927;
        public static final int library_zxingandroidembedded_libraryName = 2131886928;
        public static final int library_zxingandroidembedded_libraryVersion = 2131886929;
        public static final int library_zxingandroidembedded_libraryWebsite = 2131886930;
        public static final int library_zxingandroidembedded_licenseId = 2131886931;
        public static final int library_zxingandroidembedded_repositoryLink = 2131886932;
        public static final int login = 2131886936;
        public static final int mail = 2131886962;
        public static final int mail_register = 2131886963;
        public static final int name = 2131887482;
        public static final int new_user = 2131887490;
        public static final int nickname = 2131887491;
        public static final int not_find_group = 2131887500;
        public static final int not_find_user = 2131887501;
        public static final int open_im = 2131887514;
        public static final int openim_call = 2131887515;
        public static final int password = 2131887530;
        public static final int phone_num = 2131887561;
        public static final int phone_register = 2131887562;
        public static final int protocol = 2131887579;
        public static final int read = 2131887600;
        public static final int register = 2131887609;
        public static final int resend_verification_code = 2131887620;
        public static final int search = 2131887645;
        public static final int search_group_by_id = 2131887649;
        public static final int send_friend_apply = 2131887671;
        public static final int send_join_group_apply = 2131887672;
        public static final int send_msg = 2131887673;
        public static final int send_succ = 2131887674;
        public static final int verification_code_send_mail = 2131888139;
        public static final int verification_code_send_phone = 2131888140;
        public static final int welcome = 2131888173;
        public static final int zxing_app_name = 2131888210;
        public static final int zxing_button_ok = 2131888211;
        public static final int zxing_msg_camera_framework_bug = 2131888212;
        public static final int zxing_msg_default_status = 2131888213;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951637;
        public static final int AppTheme_TranslucentTheme = 2131951638;
        public static final int EditerActivityTheme = 2131951930;
        public static final int PickerActivityTheme = 2131951980;
        public static final int SplashTheme = 2131952075;
        public static final int Theme_Main = 2131952240;
        public static final int TranslucentTheme = 2131952433;
        public static final int TransparentActivityTheme = 2131952434;
        public static final int TransparentTheme = 2131952435;
        public static final int zxing_CaptureTheme = 2131952875;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BadgeButton_btnBadgeColor = 0;
        public static final int BadgeButton_btnBadgeHeight = 1;
        public static final int BadgeButton_btnBadgeText = 2;
        public static final int BadgeButton_btnBadgeVisible = 3;
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
        public static final int zxing_camera_preview_zxing_use_texture_view = 3;
        public static final int zxing_finder_zxing_possible_result_points = 0;
        public static final int zxing_finder_zxing_result_view = 1;
        public static final int zxing_finder_zxing_viewfinder_laser = 2;
        public static final int zxing_finder_zxing_viewfinder_laser_visibility = 3;
        public static final int zxing_finder_zxing_viewfinder_mask = 4;
        public static final int zxing_view_zxing_scanner_layout = 0;
        public static final int[] BadgeButton = {2130772196, 2130772197, 2130772198, 2130772199};
        public static final int[] FullscreenAttrs = {2130772704, 2130772705};
        public static final int[] zxing_camera_preview = {2130773743, 2130773744, 2130773746, 2130773749};
        public static final int[] zxing_finder = {2130773745, 2130773747, 2130773750, 2130773751, 2130773752};
        public static final int[] zxing_view = {2130773748};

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
