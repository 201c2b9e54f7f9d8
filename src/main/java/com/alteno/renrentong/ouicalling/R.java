package com.alteno.renrentong.ouicalling;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int selector_camera = 2131231794;

    public static final int selector_mic = 2131231801;

    public static final int selector_speaker = 2131231809;

    private drawable() {
    }
  }

  public static final class id {
    public static final int answer = 2131296376;

    public static final int ask = 2131296398;

    public static final int audioCall = 2131296401;

    public static final int avatar = 2131296413;

    public static final int avatar2 = 2131296414;

    public static final int avatarRl = 2131296417;

    public static final int callingMenu = 2131296559;

    public static final int callingTips = 2131296560;

    public static final int callingTips2 = 2131296561;

    public static final int cameraControl = 2131296564;

    public static final int canvas1 = 2131296574;

    public static final int canvas2 = 2131296575;

    public static final int canvas3 = 2131296576;

    public static final int canvas4 = 2131296577;

    public static final int canvas5 = 2131296578;

    public static final int canvas6 = 2131296579;

    public static final int closeCamera = 2131296663;

    public static final int groupCall = 2131296948;

    public static final int hangUp = 2131296967;

    public static final int headTips = 2131296971;

    public static final int home = 2131296985;

    public static final int localSpeakerVideoView = 2131297331;

    public static final int memberRecyclerView = 2131297382;

    public static final int micIsOn = 2131297407;

    public static final int micOn = 2131297408;

    public static final int name = 2131297469;

    public static final int name2 = 2131297470;

    public static final int reject = 2131297684;

    public static final int remoteSpeakerVideoView = 2131297686;

    public static final int remoteSpeakerVideoView2 = 2131297687;

    public static final int sAvatar = 2131297819;

    public static final int sTips = 2131297821;

    public static final int shrink = 2131297913;

    public static final int shrinkRemoteSpeakerVideoView = 2131297914;

    public static final int speakerIsOn = 2131297950;

    public static final int switchCamera = 2131297998;

    public static final int textView = 2131298031;

    public static final int timeTv = 2131298059;

    public static final int tips1 = 2131298076;

    public static final int tips2 = 2131298077;

    public static final int viewRenderers = 2131298342;

    public static final int waiting = 2131298379;

    public static final int zoomOut = 2131298406;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_demo = 2131492910;

    public static final int dialog_call = 2131493028;

    public static final int dialog_group_call = 2131493031;

    public static final int item_member_renderer = 2131493080;

    public static final int layout_call_invite = 2131493114;

    public static final int layout_float_view = 2131493117;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int ic_answer = 2131689566;

    public static final int ic_close_camera = 2131689604;

    public static final int ic_hang_up = 2131689658;

    public static final int ic_mic_off = 2131689675;

    public static final int ic_mic_on = 2131689676;

    public static final int ic_mic_s_off = 2131689677;

    public static final int ic_mic_s_on = 2131689678;

    public static final int ic_open_camera = 2131689695;

    public static final int ic_speaker_off = 2131689719;

    public static final int ic_speaker_on = 2131689720;

    public static final int ic_switch_camera = 2131689722;

    private mipmap() {
    }
  }

  public static final class raw {
    public static final int incoming_call_ring = 2131820546;

    public static final int outgoing_call_ring = 2131820548;

    private raw() {
    }
  }
}
