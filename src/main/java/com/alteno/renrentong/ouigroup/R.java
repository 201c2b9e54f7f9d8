package com.alteno.renrentong.ouigroup;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int add = 2131296346;
        public static final int all = 2131296365;
        public static final int avatar = 2131296413;
        public static final int avatarEdit = 2131296415;
        public static final int avatars = 2131296418;
        public static final int back = 2131296419;
        public static final int bottom = 2131296472;
        public static final int bottomLayout = 2131296473;
        public static final int card = 2131296581;
        public static final int clearRecord = 2131296657;
        public static final int content = 2131296684;
        public static final int copy = 2131296701;
        public static final int customize_day = 2131296721;
        public static final int describe = 2131296775;
        public static final int divider2 = 2131296794;
        public static final int edit = 2131296838;
        public static final int findRecord = 2131296887;
        public static final int finish = 2131296892;
        public static final int group = 2131296946;
        public static final int groupApplication = 2131296947;
        public static final int groupId = 2131296949;
        public static final int groupMember = 2131296951;
        public static final int groupMnanger = 2131296952;
        public static final int groupName = 2131296953;
        public static final int groupName1 = 2131296954;
        public static final int groupNoTip = 2131296956;
        public static final int groupNotification = 2131296958;
        public static final int groupTousu = 2131296959;
        public static final int joinGroup = 2131297181;
        public static final int joinValidation = 2131297185;
        public static final int memberPermissions = 2131297381;
        public static final int more = 2131297425;
        public static final int myFriends = 2131297464;
        public static final int name = 2131297469;
        public static final int notAddMemberToFriend = 2131297500;
        public static final int notViewMemberProfiles = 2131297502;
        public static final int qrCode = 2131297618;
        public static final int qrCodeRl = 2131297619;
        public static final int quitGroup = 2131297622;
        public static final int recentContact = 2131297657;
        public static final int recyclerView = 2131297675;
        public static final int recycler_view = 2131297678;
        public static final int recyclerview = 2131297680;
        public static final int root = 2131297801;
        public static final int save = 2131297822;
        public static final int scroll_view = 2131297850;
        public static final int searchView = 2131297857;
        public static final int selectNum = 2131297890;
        public static final int setTop = 2131297903;
        public static final int share = 2131297905;
        public static final int slideButton = 2131297933;
        public static final int slideButton1 = 2131297934;
        public static final int slideButton2 = 2131297935;
        public static final int slideButton3 = 2131297936;
        public static final int sort_view = 2131297943;
        public static final int submit = 2131297986;
        public static final int time = 2131298058;
        public static final int tips = 2131298075;
        public static final int title = 2131298078;
        public static final int totalSilence = 2131298100;
        public static final int tick = 2131298053;
        public static final int tick2 = 2131298054;
        public static final int tick3 = 2131298055;
        public static final int tick4 = 2131298056;
        public static final int tick5 = 2131298057;
        public static final int transferPermissions = 2131298103;
    }

    public static final class layout {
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
        public static final int activity_super_group_member = 2131492960;
    }

    public static final class mipmap {
        public static final int bg_qr = 2131689506;
        public static final int ic_add_member = 2131689562;
        public static final int ic_edit = 2131689616;
        public static final int ic_g_edit2 = 2131689649;
        public static final int ic_g_file = 2131689650;
        public static final int ic_g_photo = 2131689651;
        public static final int ic_g_search_chat = 2131689652;
        public static final int ic_g_video = 2131689653;
        public static final int ic_group_add = 2131689656;
        public static final int ic_group_reduce = 2131689657;
    }

    public static final class string {
        public static final int complete_creation = 2131886430;
        public static final int create_succ = 2131886447;
        public static final int group_id = 2131886827;
        public static final int group_set = 2131886834;
        public static final int member = 2131887005;
    }
}
