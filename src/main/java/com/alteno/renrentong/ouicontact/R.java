package com.alteno.renrentong.ouicontact;

public final class R {
  private R() {}

  public static final class id {
    public static final int accept = 0x7f090014;

    public static final int add = 0x7f09005a;

    public static final int addFriend = 0x7f09005c;

    public static final int addMember = 0x7f09005e;

    public static final int all_undo = 0x7f090072;

    public static final int avatar = 0x7f09009d;

    public static final int back = 0x7f0900a3;

    public static final int badge = 0x7f0900a7;

    public static final int cancel = 0x7f090136;

    public static final int create = 0x7f0901c7;

    public static final int fragment_container = 0x7f09029c;

    public static final int groupName = 0x7f0902b9;

    public static final int groupNotice = 0x7f0902bd;

    public static final int handle = 0x7f0902c6;

    public static final int has_undo = 0x7f0902c9;

    public static final int header = 0x7f0902cc;

    public static final int hil = 0x7f0902d0;

    public static final int img_contact = 0x7f09030c;

    public static final int img_external_contact = 0x7f09030d;

    public static final int img_external_contact1 = 0x7f09030e;

    public static final int img_friend = 0x7f09030f;

    public static final int img_grounp = 0x7f090310;

    public static final int img_group_notice = 0x7f090311;

    public static final int img_organization = 0x7f090313;

    public static final int img_organization_1 = 0x7f090314;

    public static final int img_organization_10 = 0x7f090315;

    public static final int img_organization_11 = 0x7f090316;

    public static final int img_organization_12 = 0x7f090317;

    public static final int img_organization_13 = 0x7f090318;

    public static final int img_organization_14 = 0x7f090319;

    public static final int img_organization_15 = 0x7f09031a;

    public static final int img_organization_16 = 0x7f09031b;

    public static final int img_organization_17 = 0x7f09031c;

    public static final int img_organization_18 = 0x7f09031d;

    public static final int img_organization_19 = 0x7f09031e;

    public static final int img_organization_2 = 0x7f09031f;

    public static final int img_organization_20 = 0x7f090320;

    public static final int img_organization_21 = 0x7f090321;

    public static final int img_organization_3 = 0x7f090322;

    public static final int img_organization_4 = 0x7f090323;

    public static final int img_organization_5 = 0x7f090324;

    public static final int img_organization_6 = 0x7f090325;

    public static final int img_organization_7 = 0x7f090326;

    public static final int img_organization_8 = 0x7f090327;

    public static final int img_organization_9 = 0x7f090328;

    public static final int img_organization_t_1 = 0x7f090329;

    public static final int img_organization_t_10 = 0x7f09032a;

    public static final int img_organization_t_2 = 0x7f09032b;

    public static final int img_organization_t_3 = 0x7f09032c;

    public static final int img_organization_t_4 = 0x7f09032d;

    public static final int img_organization_t_5 = 0x7f09032e;

    public static final int img_organization_t_6 = 0x7f09032f;

    public static final int img_organization_t_7 = 0x7f090330;

    public static final int img_organization_t_8 = 0x7f090331;

    public static final int img_organization_t_9 = 0x7f090332;

    public static final int input = 0x7f090338;

    public static final int jiaxiao = 0x7f09039a;

    public static final int joined = 0x7f0903a2;

    public static final int ll_admin = 0x7f0903e8;

    public static final int ll_teacher = 0x7f090416;

    public static final int men1 = 0x7f090467;

    public static final int men2 = 0x7f090468;

    public static final int men3 = 0x7f090469;

    public static final int men_bg1 = 0x7f09046b;

    public static final int men_bg2 = 0x7f09046c;

    public static final int men_bg3 = 0x7f09046d;

    public static final int menuGroup = 0x7f090476;

    public static final int moments = 0x7f090489;

    public static final int myGoodFriend = 0x7f0904b9;

    public static final int myGroup = 0x7f0904ba;

    public static final int name = 0x7f0904bd;

    public static final int newFriendMessage = 0x7f0904cb;

    public static final int newFriendNotice = 0x7f0904cc;

    public static final int newFriendNoticeBadge = 0x7f0904cd;

    public static final int newGroupMessage = 0x7f0904ce;

    public static final int newMomentsMsg = 0x7f0904d0;

    public static final int nickName = 0x7f0904d1;

    public static final int recyclerView = 0x7f09058b;

    public static final int recyclerViewFromFriend = 0x7f09058c;

    public static final int recyclerViewFromMy = 0x7f09058d;

    public static final int recycler_view = 0x7f09058e;

    public static final int recyclerview = 0x7f090590;

    public static final int reject = 0x7f090594;

    public static final int rl_contact = 0x7f0905ba;

    public static final int rl_external_contact = 0x7f0905bd;

    public static final int rl_friend = 0x7f0905be;

    public static final int rl_grounp = 0x7f0905c1;

    public static final int rl_group_notice = 0x7f0905c2;

    public static final int rl_organization = 0x7f0905cb;

    public static final int rl_organization_1 = 0x7f0905cc;

    public static final int rl_organization_10 = 0x7f0905cd;

    public static final int rl_organization_11 = 0x7f0905ce;

    public static final int rl_organization_12 = 0x7f0905cf;

    public static final int rl_organization_13 = 0x7f0905d0;

    public static final int rl_organization_14 = 0x7f0905d1;

    public static final int rl_organization_15 = 0x7f0905d2;

    public static final int rl_organization_16 = 0x7f0905d3;

    public static final int rl_organization_17 = 0x7f0905d4;

    public static final int rl_organization_18 = 0x7f0905d5;

    public static final int rl_organization_19 = 0x7f0905d6;

    public static final int rl_organization_2 = 0x7f0905d7;

    public static final int rl_organization_20 = 0x7f0905d8;

    public static final int rl_organization_21 = 0x7f0905d9;

    public static final int rl_organization_3 = 0x7f0905da;

    public static final int rl_organization_4 = 0x7f0905db;

    public static final int rl_organization_5 = 0x7f0905dc;

    public static final int rl_organization_6 = 0x7f0905dd;

    public static final int rl_organization_7 = 0x7f0905de;

    public static final int rl_organization_8 = 0x7f0905df;

    public static final int rl_organization_9 = 0x7f0905e0;

    public static final int rl_organization_t_1 = 0x7f0905e1;

    public static final int rl_organization_t_10 = 0x7f0905e2;

    public static final int rl_organization_t_2 = 0x7f0905e3;

    public static final int rl_organization_t_3 = 0x7f0905e4;

    public static final int rl_organization_t_4 = 0x7f0905e5;

    public static final int rl_organization_t_5 = 0x7f0905e6;

    public static final int rl_organization_t_6 = 0x7f0905e7;

    public static final int rl_organization_t_7 = 0x7f0905e8;

    public static final int rl_organization_t_8 = 0x7f0905e9;

    public static final int rl_organization_t_9 = 0x7f0905ea;

    public static final int rl_setting_search = 0x7f0905f1;

    public static final int scroll_view = 0x7f09063a;

    public static final int search = 0x7f09063c;

    public static final int searchView = 0x7f090641;

    public static final int sort_view = 0x7f090697;

    public static final int submit = 0x7f0906c2;

    public static final int title = 0x7f09071e;

    public static final int will_undo = 0x7f090854;

    private id() {}
  }

  public static final class layout {
    public static final int activity_all_friend = 0x7f0c001f;

    public static final int activity_contact = 0x7f0c0028;

    public static final int activity_create_label = 0x7f0c002b;

    public static final int activity_debug = 0x7f0c002d;

    public static final int activity_forward_to = 0x7f0c0031;

    public static final int activity_friend_request_detail = 0x7f0c0032;

    public static final int activity_group_notice_detail = 0x7f0c0039;

    public static final int activity_group_notice_list = 0x7f0c003a;

    public static final int activity_label = 0x7f0c003d;

    public static final int activity_my_group = 0x7f0c0048;

    public static final int activity_new_friend = 0x7f0c0049;

    public static final int activity_often_serch = 0x7f0c004c;

    public static final int activity_organization = 0x7f0c004d;

    public static final int activity_undo = 0x7f0c0062;

    public static final int fragment_contact_main = 0x7f0c00b7;

    public static final int fragment_forward_friend = 0x7f0c00b9;

    public static final int item_friend_notice = 0x7f0c00d2;

    public static final int item_group_notice = 0x7f0c00d3;

    public static final int view_contact_header = 0x7f0c01f8;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_add_big3 = 0x7f0f0054;

    public static final int ic_friend_add = 0x7f0f00af;

    public static final int ic_my_friend = 0x7f0f00d3;

    public static final int ic_my_group = 0x7f0f00d4;

    public static final int ic_my_group2 = 0x7f0f00d5;

    private mipmap() {}
  }

  public static final class string {
    public static final int Fail = 0x7f120000;

    public static final int address_book = 0x7f120037;

    public static final int pass = 0x7f1205a9;

    private string() {}
  }
}
