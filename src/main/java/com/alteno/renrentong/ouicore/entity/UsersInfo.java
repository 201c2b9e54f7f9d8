/*
 * A mutable data holder for one user record: thirty-one String properties, each exposed through a
 * getter that returns the field and a setter that overwrites it, with no logic linking any two of
 * them.
 */
package com.alteno.renrentong.ouicore.entity;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every property null
 * until its setter is called, and any code reading a property must handle null for whatever has
 * not been set yet.
 */
public class UsersInfo {

    /**
     * Every field is a String, even ones whose names suggest numbers, flags or codes, so values
     * are kept exactly as given as text, and no parsing, trimming or range check happens on the
     * way in or out.
     */
    private String nation;
    private String forbiddenReason;
    private String hongKongKiu;
    private String source;
    private String idCardTypeCode;
    private String homeAddr;
    private String modificator;
    private String loginName;
    /**
     * The class does not override equals or hashCode, so two instances holding the same id are
     * still distinct in a set or as map keys; compare by getId() when records must be matched.
     */
    private String id;
    private String userCardPhotoSize;
    private String srcAppName;
    private String nickName;
    private String imType;
    private String genderCode;
    private String nationality;
    private String censusNature;
    /**
     * userPhoto and userPhotoSize are stored independently, and setting one never updates the
     * other, so a caller that replaces the photo must also set its size if the two are meant to
     * agree.
     */
    private String userPhoto;
    private String politicalState;
    private String faceFeatureCode;
    private String remark;
    /**
     * delFlag is text, not a boolean, so any test on it is a string comparison, and a null value
     * differs from every non-null value.
     */
    private String delFlag;
    private String userPhotoSize;
    private String nativeCode;
    private String birthPlaceCode;
    private String creator;
    private String appName;
    private String userQuality;
    /**
     * forbidden is likewise a string, and forbiddenReason is held separately, so changing
     * forbidden neither clears nor fills in the reason.
     */
    private String forbidden;
    private String healthGrade;
    private String idBinded;
    private String userName;

    /**
     * Getters return the stored reference as it is, with no defaulting, so an unset property comes
     * back null rather than as any fallback value.
     */
    public String getNation() {
        return nation;
    }

    /**
     * Setters accept any value, null included, and overwrite silently, with no change
     * notification, so anything that cached an earlier value will not see the update.
     */
    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getForbiddenReason() {
        return forbiddenReason;
    }

    public void setForbiddenReason(String forbiddenReason) {
        this.forbiddenReason = forbiddenReason;
    }

    public String getHongKongKiu() {
        return hongKongKiu;
    }

    public void setHongKongKiu(String hongKongKiu) {
        this.hongKongKiu = hongKongKiu;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIdCardTypeCode() {
        return idCardTypeCode;
    }

    public void setIdCardTypeCode(String idCardTypeCode) {
        this.idCardTypeCode = idCardTypeCode;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public String getModificator() {
        return modificator;
    }

    public void setModificator(String modificator) {
        this.modificator = modificator;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * No id is generated here: it stays null until setId is called, and nothing stops two
     * instances from sharing one.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserCardPhotoSize() {
        return userCardPhotoSize;
    }

    public void setUserCardPhotoSize(String userCardPhotoSize) {
        this.userCardPhotoSize = userCardPhotoSize;
    }

    public String getSrcAppName() {
        return srcAppName;
    }

    public void setSrcAppName(String srcAppName) {
        this.srcAppName = srcAppName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImType() {
        return imType;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCensusNature() {
        return censusNature;
    }

    public void setCensusNature(String censusNature) {
        this.censusNature = censusNature;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getPoliticalState() {
        return politicalState;
    }

    public void setPoliticalState(String politicalState) {
        this.politicalState = politicalState;
    }

    public String getFaceFeatureCode() {
        return faceFeatureCode;
    }

    public void setFaceFeatureCode(String faceFeatureCode) {
        this.faceFeatureCode = faceFeatureCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUserPhotoSize() {
        return userPhotoSize;
    }

    public void setUserPhotoSize(String userPhotoSize) {
        this.userPhotoSize = userPhotoSize;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String nativeCode) {
        this.nativeCode = nativeCode;
    }

    public String getBirthPlaceCode() {
        return birthPlaceCode;
    }

    public void setBirthPlaceCode(String birthPlaceCode) {
        this.birthPlaceCode = birthPlaceCode;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUserQuality() {
        return userQuality;
    }

    public void setUserQuality(String userQuality) {
        this.userQuality = userQuality;
    }

    public String getForbidden() {
        return forbidden;
    }

    public void setForbidden(String forbidden) {
        this.forbidden = forbidden;
    }

    public String getHealthGrade() {
        return healthGrade;
    }

    public void setHealthGrade(String healthGrade) {
        this.healthGrade = healthGrade;
    }

    public String getIdBinded() {
        return idBinded;
    }

    public void setIdBinded(String idBinded) {
        this.idBinded = idBinded;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
