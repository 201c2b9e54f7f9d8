package com.alteno.renrentong.ouiconversation;

public final class R {
    public static final class anim {
        public static final int animation_repeat_spinning = 2130837526;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int emoji_grid_view_column_width = 2131165759;
        public static final int emoji_grid_view_spacing = 2131165760;
        public static final int emoji_search_spacing = 2131165762;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_blue_20 = 2131230950;
        public static final int ic_camera_enhance_black_24dp = 2131231171;
        public static final int record_microphone = 2131231768;
        public static final int record_microphone_bj = 2131231769;
        public static final int selector_chat_checkbox = 2131231795;
        public static final int selector_custom_emoji = 2131231797;
        public static final int selector_emoji_checkbox = 2131231798;
        public static final int selector_white_gray = 2131231840;
        public static final int sty_radius_unleft_30 = 2131231932;
        public static final int sty_radius_unleft_stroke_30 = 2131231933;
        public static final int sty_radius_unleft_white = 2131231934;
        public static final int sty_radius_unright_30 = 2131231935;
        public static final int sty_radius_unright_stroke_30 = 2131231936;

        private drawable() {
        }
    }

    public static final class id {
        public static final int addChat = 2131296347;
        public static final int addFriend = 2131296348;
        public static final int addGroup = 2131296349;
        public static final int address = 2131296354;
        public static final int address2 = 2131296355;
        public static final int all_message = 2131296369;
        public static final int avatar = 2131296413;
        public static final int avatar2 = 2131296414;
        public static final int back = 2131296419;
        public static final int call = 2131296557;
        public static final int callingUser = 2131296562;
        public static final int callingUserNum = 2131296563;
        public static final int cameraView = 2131296565;
        public static final int cancel = 2131296566;
        public static final int cancelRecordWaveView = 2131296567;
        public static final int cancelReply = 2131296568;
        public static final int cancelTips = 2131296569;
        public static final int card = 2131296581;
        public static final int cardNickName = 2131296582;
        public static final int cardNickName2 = 2131296583;
        public static final int chatBg = 2131296602;
        public static final int chatInput = 2131296603;
        public static final int chatMoreOrSend = 2131296604;
        public static final int chatbg = 2131296627;
        public static final int choiceMenu = 2131296638;
        public static final int choose = 2131296639;
        public static final int circleBar = 2131296648;
        public static final int circleBar2 = 2131296649;
        public static final int clearRecord = 2131296657;
        public static final int complaints = 2131296672;
        public static final int connectStatus = 2131296680;
        public static final int contact = 2131296682;
        public static final int container = 2131296683;
        public static final int content = 2131296684;
        public static final int content2 = 2131296685;
        public static final int content3 = 2131296686;
        public static final int contentGroup = 2131296687;
        public static final int contentGroup2 = 2131296688;
        public static final int contentLy = 2131296689;
        public static final int count = 2131296703;
        public static final int createGroup = 2131296712;
        public static final int customEmoji = 2131296718;
        public static final int delete = 2131296769;
        public static final int deleteCount = 2131296770;
        public static final int detail = 2131296782;
        public static final int detail2 = 2131296783;
        public static final int downArrow = 2131296815;
        public static final int download = 2131296816;
        public static final int downloadView = 2131296817;
        public static final int duration = 2131296829;
        public static final int duration2 = 2131296830;
        public static final int emoji = 2131296847;
        public static final int emojiIv = 2131296848;
        public static final int emojiView = 2131296850;
        public static final int emojiViewDivider = 2131296851;
        public static final int emojiViewPager = 2131296852;
        public static final int emojiViewTab = 2131296853;
        public static final int emotionLayout = 2131296854;
        public static final int endTime = 2131296860;
        public static final int endTime2 = 2131296861;
        public static final int example = 2131296868;
        public static final int failedSend = 2131296876;
        public static final int file = 2131296878;
        public static final int fileUploadView = 2131296879;
        public static final int fragment_container = 2131296924;
        public static final int frameLayout = 2131296927;
        public static final int header = 2131296972;
        public static final int history1 = 2131296978;
        public static final int history2 = 2131296979;
        public static final int history21 = 2131296980;
        public static final int history22 = 2131296981;
        public static final int icon2 = 2131296997;
        public static final int indicator = 2131297078;
        public static final int input = 2131297080;
        public static final int inputLy = 2131297081;
        public static final int isTyping = 2131297084;
        public static final int item = 2131297087;
        public static final int iv_recording_icon = 2131297147;
        public static final int join = 2131297179;
        public static final int joinJielong = 2131297182;
        public static final int jzVideo = 2131297192;
        public static final int layout_input_cote = 2131297208;
        public static final int left = 2131297225;
        public static final int leftBg = 2131297226;
        public static final int letbe = 2131297239;
        public static final int ll_contact = 2131297261;
        public static final int loading = 2131297329;
        public static final int lottieView = 2131297333;
        public static final int lottieView2 = 2131297334;
        public static final int manage = 2131297341;
        public static final int map = 2131297342;
        public static final int map2 = 2131297343;
        public static final int mask2 = 2131297346;
        public static final int meetingID = 2131297375;
        public static final int meetingID2 = 2131297376;
        public static final int meetingLy = 2131297377;
        public static final int meetingName = 2131297378;
        public static final int meetingName2 = 2131297379;
        public static final int meetingRv = 2131297380;
        public static final int menu = 2131297390;
        public static final int menu1 = 2131297391;
        public static final int menu1bg = 2131297392;
        public static final int menu2 = 2131297393;
        public static final int menu2bg = 2131297394;
        public static final int mergeForward = 2131297405;
        public static final int more = 2131297425;
        public static final int name = 2131297469;
        public static final int newMessage = 2131297487;
        public static final int nickName = 2131297489;
        public static final int nickName2 = 2131297490;
        public static final int no_disturb = 2131297496;
        public static final int notFind = 2131297501;
        public static final int notice = 2131297503;
        public static final int noticeAvatar = 2131297504;
        public static final int noticeNickName = 2131297505;
        public static final int onlineStatus = 2131297521;
        public static final int otherAvatar = 2131297530;
        public static final int otherAvatar2 = 2131297531;
        public static final int pic = 2131297575;
        public static final int picture = 2131297577;
        public static final int picture1 = 2131297578;
        public static final int picture2 = 2131297579;
        public static final int pin = 2131297582;
        public static final int quoteContent1 = 2131297623;
        public static final int quoteContent2 = 2131297624;
        public static final int quoteLy1 = 2131297625;
        public static final int quoteLy2 = 2131297626;
        public static final int readVanish = 2131297652;
        public static final int readVanishNum = 2131297653;
        public static final int readVanishNum2 = 2131297654;
        public static final int readVanishTime = 2131297655;
        public static final int read_message = 2131297656;
        public static final int recordTips = 2131297659;
        public static final int recordWaveView = 2131297660;
        public static final int recyclerView = 2131297675;
        public static final int recyclerview = 2131297680;
        public static final int reduction = 2131297681;
        public static final int replyContent = 2131297689;
        public static final int replyLy = 2131297690;
        public static final int right = 2131297704;
        public static final int rl_back = 2131297720;
        public static final int rl_undo = 2131297784;
        public static final int roller = 2131297800;
        public static final int root = 2131297801;
        public static final int scan = 2131297840;
        public static final int searchChat = 2131297853;
        public static final int searchContent = 2131297854;
        public static final int searchMenu = 2131297855;
        public static final int searchRecord = 2131297856;
        public static final int searchView = 2131297857;
        public static final int sendState = 2131297900;
        public static final int sendState2 = 2131297901;
        public static final int sendTips = 2131297902;
        public static final int size = 2131297927;
        public static final int size2 = 2131297928;
        public static final int speechTxt = 2131297952;
        public static final int startTime = 2131297966;
        public static final int startTime2 = 2131297967;
        public static final int status = 2131297977;
        public static final int statusTips = 2131297978;
        public static final int tabLayout = 2131298005;
        public static final int time = 2131298058;
        public static final int tips = 2131298075;
        public static final int title = 2131298078;
        public static final int title1 = 2131298079;
        public static final int title2 = 2131298080;
        public static final int topArrow = 2131298092;
        public static final int topChat = 2131298094;
        public static final int topSlideButton = 2131298096;
        public static final int touchSay = 2131298101;
        public static final int tv_recording_time = 2131298234;
        public static final int unRead = 2131298285;
        public static final int undo = 2131298287;
        public static final int undo_newMessage = 2131298288;
        public static final int unread_message = 2131298291;
        public static final int user = 2131298295;
        public static final int userName = 2131298299;
        public static final int video = 2131298318;
        public static final int videoMeeting = 2131298319;
        public static final int videoPlay = 2131298320;
        public static final int videoPlay2 = 2131298321;
        public static final int voice = 2131298371;
        public static final int voiceCancel = 2131298372;
        public static final int waterMark = 2131298380;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_chat = 2131492899;
        public static final int activity_chat_history_details = 2131492900;
        public static final int activity_chat_history_search = 2131492901;
        public static final int activity_chat_setting = 2131492902;
        public static final int activity_custom_emoji_manage = 2131492908;
        public static final int activity_debug = 2131492909;
        public static final int activity_media_history = 2131492929;
        public static final int activity_msg_read_status = 2131492933;
        public static final int activity_notification = 2131492939;
        public static final int activity_preview = 2131492946;
        public static final int activity_rtc = 2131492949;
        public static final int activity_search = 2131492950;
        public static final int activity_set_chat_bg = 2131492955;
        public static final int activity_shoot = 2131492957;
        public static final int emoji_view = 2131493039;
        public static final int fragment_contact_list = 2131493046;
        public static final int fragment_emoji = 2131493048;
        public static final int fragment_input_expand = 2131493051;
        public static final int item_emoji = 2131493070;
        public static final int item_expand_menu = 2131493071;
        public static final int item_file = 2131493072;
        public static final int layout_add_action = 2131493111;
        public static final int layout_burn_after_reading = 2131493113;
        public static final int layout_input_cote = 2131493119;
        public static final int layout_loading_small = 2131493122;
        public static final int layout_microphone = 2131493125;
        public static final int layout_msg = 2131493126;
        public static final int layout_msg_audio_left = 2131493127;
        public static final int layout_msg_audio_right = 2131493128;
        public static final int layout_msg_card_left = 2131493129;
        public static final int layout_msg_card_right = 2131493130;
        public static final int layout_msg_ex_menu = 2131493131;
        public static final int layout_msg_file_left = 2131493132;
        public static final int layout_msg_file_right = 2131493133;
        public static final int layout_msg_group_announcement_left = 2131493134;
        public static final int layout_msg_group_announcement_right = 2131493135;
        public static final int layout_msg_img_left = 2131493136;
        public static final int layout_msg_img_right = 2131493137;
        public static final int layout_msg_location1 = 2131493138;
        public static final int layout_msg_location2 = 2131493139;
        public static final int layout_msg_meeting_invite_left = 2131493140;
        public static final int layout_msg_meeting_invite_right = 2131493141;
        public static final int layout_msg_merge_left = 2131493142;
        public static final int layout_msg_merge_right = 2131493143;
        public static final int layout_msg_notice = 2131493144;
        public static final int layout_msg_notice_left = 2131493145;
        public static final int layout_msg_txt_left = 2131493146;
        public static final int layout_msg_txt_right = 2131493147;
        public static final int layout_send_state = 2131493153;
        public static final int layout_touch_voice = 2131493154;
        public static final int layout_touch_voice_v3 = 2131493155;
        public static final int view_search = 2131493399;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg_chat_voice = 2131689502;
        public static final int bg_chat_voice2 = 2131689503;
        public static final int emoji = 2131689529;
        public static final int ic_add_big = 2131689554;
        public static final int ic_add_big3 = 2131689556;
        public static final int ic_add_emoji = 2131689557;
        public static final int ic_add_friend = 2131689558;
        public static final int ic_business_card = 2131689573;
        public static final int ic_c_copy = 2131689574;
        public static final int ic_c_file = 2131689575;
        public static final int ic_c_photo = 2131689576;
        public static final int ic_c_search = 2131689577;
        public static final int ic_c_send = 2131689578;
        public static final int ic_c_video = 2131689579;
        public static final int ic_c_video_meeting = 2131689580;
        public static final int ic_chat_add = 2131689584;
        public static final int ic_chat_cancel = 2131689585;
        public static final int ic_chat_cancel2 = 2131689586;
        public static final int ic_chat_face = 2131689587;
        public static final int ic_chat_face2 = 2131689588;
        public static final int ic_chat_horn = 2131689590;
        public static final int ic_chat_keyboard = 2131689591;
        public static final int ic_chat_location = 2131689592;
        public static final int ic_chat_menu_file = 2131689593;
        public static final int ic_chat_speech = 2131689596;
        public static final int ic_chat_speech2 = 2131689597;
        public static final int ic_chat_voice = 2131689598;
        public static final int ic_create_group = 2131689608;
        public static final int ic_custom_emoji = 2131689609;
        public static final int ic_custom_emoji2 = 2131689610;
        public static final int ic_delete = 2131689611;
        public static final int ic_delete_grey = 2131689612;
        public static final int ic_down_arrow = 2131689614;
        public static final int ic_emoji_delete = 2131689617;
        public static final int ic_face_01 = 2131689619;
        public static final int ic_face_02 = 2131689620;
        public static final int ic_face_03 = 2131689621;
        public static final int ic_face_04 = 2131689622;
        public static final int ic_face_05 = 2131689623;
        public static final int ic_face_06 = 2131689624;
        public static final int ic_face_07 = 2131689625;
        public static final int ic_face_08 = 2131689626;
        public static final int ic_face_09 = 2131689627;
        public static final int ic_face_10 = 2131689628;
        public static final int ic_face_11 = 2131689629;
        public static final int ic_face_12 = 2131689630;
        public static final int ic_face_13 = 2131689631;
        public static final int ic_face_14 = 2131689632;
        public static final int ic_face_15 = 2131689633;
        public static final int ic_face_16 = 2131689634;
        public static final int ic_forward = 2131689645;
        public static final int ic_forward_grey = 2131689646;
        public static final int ic_group = 2131689655;
        public static final int ic_iv_camera = 2131689664;
        public static final int ic_iv_more = 2131689665;
        public static final int ic_loading = 2131689670;
        public static final int ic_meeting_tag = 2131689674;
        public static final int ic_multiple_choice = 2131689680;
        public static final int ic_notice = 2131689693;
        public static final int ic_phone = 2131689704;
        public static final int ic_reply = 2131689708;
        public static final int ic_scan_it = 2131689713;
        public static final int ic_send_err = 2131689718;
        public static final int ic_sync_err = 2131689724;
        public static final int ic_tools_video_call = 2131689726;
        public static final int ic_withdraw = 2131689735;
        public static final int record_bottom = 2131689770;
        public static final int record_top = 2131689771;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int add_group = 2131886132;
        public static final int let_go = 2131886922;
        public static final int let_send = 2131886923;
        public static final int msg_read_status = 2131887034;
        public static final int speech_to_txt = 2131887693;
        public static final int top = 2131887749;
        public static final int touch_say = 2131887752;
        public static final int typing = 2131887792;
        public static final int unsupported_type = 2131888110;

        private string() {
        }
    }

    private R() {
    }
}
