package tb.mtgengine.mtg.user;

/**
 * Extra user description carried with a join: the avatar picture and the colour drawn behind the
 * user's initials when there is no picture. Both are strings, empty until set.
 */
public class MtgUserExtData {

    public String headportraitUrl = "";

    public String headportraitBgClr = "";

    public MtgUserExtData() {}
}
