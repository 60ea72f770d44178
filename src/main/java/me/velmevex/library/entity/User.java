/*
 * Holds one user's profile as a mutable bean: identity and contact strings, skin profile, social
 * links, activity counters, points, rank and follow state, plus the limits and result codes used
 * around sign-up. Jackson serializes it with null properties left out. Android passes it between
 * components as a Parcelable: writeToParcel writes the parcelled fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Age is never
 * set directly; setDateOfBirth passes the year on to setYearOfBirth, which derives age from the
 * current calendar year. Integer counters that are null are written as 0, so a parcelled copy
 * holds 0 where the source held null.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.velmevex.library.entity.type.LabelType;
import me.velmevex.library.sns.referral.entity.ReferralInfo;

/**
 * With NON_NULL, Jackson omits every property whose value is null from the JSON it writes, so
 * unset counters and strings do not appear as explicit nulls.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User implements android.os.Parcelable, me.velmevex.android.IFollowable {

    /**
     * This is 28 days in milliseconds. 60*60*24*28 is 2,419,200 as an int, and the 1000L makes the
     * last multiplication long, giving 2,419,200,000. As an int product that value would exceed
     * Integer.MAX_VALUE (2,147,483,647) and wrap around.
     */
    public static final long MONTH = 60 * 60 * 24 * 28 * 1000L;
    public static final int MIN_AGE = 14;
    public static final int MAX_AGE = 50;
    // 회원 가입 결과
    public static final int SUCCESS_REGISTRATER = 200;
    /**
     * The failure codes run from 1100 to 1103 and are kept apart from the two success values, 200
     * and 1001.
     */
    public static final int ERROR_DUPLICATED_EMAIL = 1100;
    public static final int ERROR_DUPLICATED_NICKNAME = 1101;
    public static final int ERROR_DUPLICATED_FEDEATED_ID = 1102;
    public static final int ERROR_AUTHENTICATE = 1103;
    public static final int SUCCESS_FEDERATED_NEED_TO_JOIN = 1001;

    /**
     * These are paired minimum and maximum lengths for the ID, password and phone-number inputs: 2
     * to 12, 6 to 12 and 10 to 11, with each minimum no larger than its maximum.
     */
    public static final int MIN_LENGTH_ID = 2;
    public static final int MAX_LENGTH_ID = 12;
    public static final int MIN_LENGTH_PW = 6;
    public static final int MAX_LENGTH_PW = 12;
    public static final int MIN_LENGTH_PHONE_NUM = 10;
    public static final int MAX_LENGTH_PHONE_NUM = 11;

    // 유저명
    private String nickname;
    // 이메일
    private String email;
    // uuid
    private String uuid;
    // 나이
    private Integer age;
    // 출생년도
    private Integer yearOfBirth;
    // 배경 이미지
    private String backgroundImage;
    // uri
    private String image;
    // 유저 소개
    private String intro;
    // 기타 링크 지정
    private String link;
    // 대표배지 이미지
    private String mainBadgeImage;
    // 대표배지 uuid
    private String mainBadgeUUID;
    // 피부타입
    private String skinType;
    // 피부톤
    private String skinTone;
    // 피부고민
    private List<String> skinWorries;
    /**
     * The activity counters are boxed so that null can stand for an absent value. getAllPostCount
     * and writeToParcel both treat null as 0, so every counter is non-null after a Parcel round
     * trip.
     */
    private Integer followerCount;
    private Integer followCount;
    private Integer badgeCount;
    private Integer questionCount;
    private Integer answerCount;
    private Integer reviewCount;
    private Integer powerReviewCount;
    private Integer miniReviewCount;
    private Integer talkCount;
    private Integer beautyShotCount;
    private Integer beautyTipCount;
    private Integer brandTipCount;
    private Integer bq;
    private Integer likeCount;
    private Integer visitCount;
    /**
     * Unlike the Integer counters, this Boolean is parcelled with writeValue, so a null value
     * survives the round trip instead of becoming a default.
     */
    private Boolean isFollow;
    private Integer rank;
    private Integer previousRank;
    private Integer ratingCount;
    private java.util.List<me.velmevex.library.entity.type.LabelType> labels;
    private Boolean isSaleAlarm;
    /**
     * Setting this through setDateOfBirth also updates yearOfBirth and age. The Parcel constructor
     * assigns it directly, so there yearOfBirth and age keep the values read from the Parcel.
     */
    private DateOfBirth dateOfBirth;
    private Integer couponCount;
    private String levelType;
    private Integer behaviorPoint;
    private Integer point;
    private java.lang.Long registerAt;
    private String groupName;
    private Integer cartCount;
    private Integer orderCount;
    private Integer cancelCount;
    private Integer wishCount;
    private Boolean confirmAgreementNBT;
    private String snsInstagramUrl;
    private String snsTiktokUrl;
    private String snsYoutubeUrl;
    private String snsFacebookUrl;
    private ReferralInfo referralInfo;

    @Override
    protected void finalize() throws Throwable {

        // setSkinWorries keeps the caller's list itself rather than a copy, and getSkinWorries
        // hands out that same list. Only this object's reference is dropped here, so anyone still
        // holding the list keeps its contents.
        if (this.skinWorries != null) {
            this.skinWorries = null;
        }

        // The superclass finalizer is still called after the list reference is dropped, so
        // finalization higher in the hierarchy keeps running.
        super.finalize();
    }

    /**
     * Creates a new User instance.
     */
    public User() {
    }


    /**
     * age has no setter. It changes only through setYearOfBirth (called directly or from
     * setDateOfBirth) and through the Parcel constructor.
     */
    public Integer getAge() {
        return age;
    }

    /**
     * A null or 0 year clears age but leaves yearOfBirth untouched, so getYearOfBirth still
     * returns any earlier value. Any other year is stored and then used to recompute age from the
     * clock.
     */
    public void setYearOfBirth(Integer yearOfBirth) {

        if ((yearOfBirth == null || yearOfBirth == 0)) {
            this.age = null;
        } else {
            this.yearOfBirth = yearOfBirth;

            // 만나이 -> 한국 나이
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            final Integer currentYear = calendar.get(Calendar.YEAR);
            // The birth year itself counts as age 1. A user born in the current year gets 1, and
            // one born ten years earlier gets 11. The result depends on the device clock and the
            // default time zone at the moment of the call.
            this.age = currentYear - yearOfBirth + 1;
        }

    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * uuid and isFollow are exposed through overridden accessors, so code that handles this object
     * as an IFollowable reads and updates them through these methods.
     */
    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Integer getPowerReviewCount() {
        return powerReviewCount;
    }

    public void setPowerReviewCount(Integer powerReviewCount) {
        this.powerReviewCount = powerReviewCount;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public String getMainBadgeImage() {
        return mainBadgeImage;
    }

    public void setMainBadgeImage(String mainBadgeImage) {
        this.mainBadgeImage = mainBadgeImage;
    }

    public String getMainBadgeUUID() {
        return mainBadgeUUID;
    }

    public void setMainBadgeUUID(String mainBadgeUUID) {
        this.mainBadgeUUID = mainBadgeUUID;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getSkinTone() {
        return skinTone;
    }

    public void setSkinTone(String skinTone) {
        this.skinTone = skinTone;
    }

    public List<String> getSkinWorries() {
        return skinWorries;
    }

    public void setSkinWorries(List<String> skinWorries) {
        this.skinWorries = skinWorries;
    }

    public List<LabelType> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelType> labels) {
        this.labels = labels;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    @Override
    public Boolean getIsFollow() {
        return this.isFollow;
    }

    @Override
    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getBadgeCount() {
        return this.badgeCount;
    }

    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Integer getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(Integer talkCount) {
        this.talkCount = talkCount;
    }

    public Integer getBeautyShotCount() {
        return beautyShotCount;
    }

    public void setBeautyShotCount(Integer beautyShotCount) {
        this.beautyShotCount = beautyShotCount;
    }

    public Integer getBeautyTipCount() {
        return beautyTipCount;
    }

    public void setBeautyTipCount(Integer beautyTipCount) {
        this.beautyTipCount = beautyTipCount;
    }

    public Integer getBrandTipCount() {
        return brandTipCount;
    }

    public void setBrandTipCount(Integer brandTipCount) {
        this.brandTipCount = brandTipCount;
    }

    public Integer getBq() {
        return bq;
    }

    public void setBq(Integer bq) {
        this.bq = bq;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getAllPostCount() {
        // Sums the nine counters below; a counter that is absent (null) counts as 0, as it does
        // when written to a Parcel. For example, 3 answers, 2 reviews and none of the rest
        // gives 5. likeCount, visitCount and other counters are not part of this sum.
        Integer tmp = 0;
        tmp += this.getAnswerCount() == null ? 0 : this.getAnswerCount();
        tmp += this.getBeautyShotCount() == null ? 0 : this.getBeautyShotCount();
        tmp += this.getBeautyTipCount() == null ? 0 : this.getBeautyTipCount();
        tmp += this.getBrandTipCount() == null ? 0 : this.getBrandTipCount();
        tmp += this.getQuestionCount() == null ? 0 : this.getQuestionCount();
        tmp += this.getReviewCount() == null ? 0 : this.getReviewCount();
        tmp += this.getPowerReviewCount() == null ? 0 : this.getPowerReviewCount();
        tmp += this.getMiniReviewCount() == null ? 0 : this.getMiniReviewCount();
        tmp += this.getTalkCount() == null ? 0 : this.getTalkCount();
        return tmp;
    }

    public Integer getRank() {
        return this.rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getMiniReviewCount() {
        return this.miniReviewCount;
    }

    public void setMiniReviewCount(Integer miniReviewCount) {
        this.miniReviewCount = miniReviewCount;
    }


    public Boolean getIsSaleAlarm() {
        return this.isSaleAlarm;
    }

    public void setIsSaleAlarm(Boolean isSaleAlarm) {
        this.isSaleAlarm = isSaleAlarm;
    }

    public DateOfBirth getDateOfBirth() {
        return this.dateOfBirth;
    }

    /**
     * A null argument clears dateOfBirth only; yearOfBirth and age keep their previous values. A
     * non-null argument forwards its year to setYearOfBirth, where a year of 0 clears age.
     */
    public void setDateOfBirth(DateOfBirth dateOfBirth) {
        this.dateOfBirth = dateOfBirth;

        // 나이 설정까지
        if (dateOfBirth != null) {
            this.setYearOfBirth(dateOfBirth.getYear());
        }

    }

    public String getLevelType() {
        return this.levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public Integer getCouponCount() {
        return this.couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public Integer getBehaviorPoint() {
        return this.behaviorPoint;
    }

    public void setBehaviorPoint(Integer behaviorPoint) {
        this.behaviorPoint = behaviorPoint;
    }

    public Integer getPoint() {
        return this.point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getPreviousRank() {
        return this.previousRank;
    }

    public void setPreviousRank(Integer previousRank) {
        this.previousRank = previousRank;
    }


    public java.lang.Long getRegisterAt() {
        return this.registerAt;
    }

    public void setRegisterAt(java.lang.Long registerAt) {
        this.registerAt = registerAt;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getCartCount() {
        return this.cartCount;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }


    public Integer getOrderCount() {
        return this.orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }


    public Integer getCancelCount() {
        return this.cancelCount;
    }

    public void setCancelCount(Integer cancelCount) {
        this.cancelCount = cancelCount;
    }


    public Integer getWishCount() {
        return this.wishCount;
    }

    public void setWishCount(Integer wishCount) {
        this.wishCount = wishCount;
    }


    public Boolean getConfirmAgreementNBT() {
        return this.confirmAgreementNBT;
    }

    public void setConfirmAgreementNBT(Boolean confirmAgreementNBT) {
        this.confirmAgreementNBT = confirmAgreementNBT;
    }

    public String getSnsInstagramUrl() {
        return this.snsInstagramUrl;
    }

    public void setSnsInstagramUrl(String snsInstagramUrl) {
        this.snsInstagramUrl = snsInstagramUrl;
    }

    public String getSnsYoutubeUrl() {
        return this.snsYoutubeUrl;
    }

    public void setSnsYoutubeUrl(String snsYoutubeUrl) {
        this.snsYoutubeUrl = snsYoutubeUrl;
    }

    public String getSnsFacebookUrl() {
        return this.snsFacebookUrl;
    }

    public void setSnsFacebookUrl(String snsFacebookUrl) {
        this.snsFacebookUrl = snsFacebookUrl;
    }

    public String getSnsTiktokUrl() {
        return this.snsTiktokUrl;
    }

    public void setSnsTiktokUrl(String snsTiktokUrl) {
        this.snsTiktokUrl = snsTiktokUrl;
    }

    public ReferralInfo getReferralInfo() {
        return referralInfo;
    }

    public void setReferralInfo(ReferralInfo referralInfo) {
        this.referralInfo = referralInfo;
    }

    /**
     * Returns 0 to report no special contents, such as file descriptors, in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.email);
        dest.writeString(this.uuid);
        // A null age and a null yearOfBirth are both written as 0. Reading them back gives 0,
        // which setYearOfBirth treats the same as null.
        dest.writeInt(age == null ? 0 : age);
        dest.writeInt(yearOfBirth == null ? 0 : yearOfBirth);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.image);
        dest.writeString(this.intro);
        dest.writeString(this.link);
        dest.writeString(this.mainBadgeImage);
        dest.writeString(this.mainBadgeUUID);
        dest.writeString(this.skinType);
        dest.writeString(this.skinTone);
        // The list is written element by element, and the constructor reads it into a new
        // ArrayList rather than sharing the sender's list object.
        dest.writeList(this.skinWorries);
        dest.writeInt(followerCount == null ? 0 : followerCount);
        dest.writeInt(followCount == null ? 0 : followCount);
        dest.writeInt(badgeCount == null ? 0 : badgeCount);
        dest.writeInt(this.questionCount == null ? 0 : this.questionCount);
        dest.writeInt(this.answerCount == null ? 0 : this.answerCount);
        dest.writeInt(this.reviewCount == null ? 0 : this.reviewCount);
        dest.writeInt(this.powerReviewCount == null ? 0 : this.powerReviewCount);
        dest.writeInt(this.miniReviewCount == null ? 0 : this.miniReviewCount);
        dest.writeInt(this.talkCount == null ? 0 : this.talkCount);
        dest.writeInt(this.beautyShotCount == null ? 0 : this.beautyShotCount);
        dest.writeInt(this.beautyTipCount == null ? 0 : this.beautyTipCount);
        dest.writeInt(this.brandTipCount == null ? 0 : this.brandTipCount);
        dest.writeInt(this.bq == null ? 0 : this.bq);
        dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
        dest.writeInt(this.visitCount == null ? 0 : this.visitCount);
        dest.writeValue(this.isFollow);
        dest.writeInt(this.rank == null ? 0 : this.rank);
        dest.writeInt(this.previousRank == null ? 0 : this.previousRank);
        dest.writeInt(this.ratingCount == null ? 0 : this.ratingCount);
        dest.writeList(this.labels);
        dest.writeValue(this.isSaleAlarm);
        // Nested Parcelables are written with flags 0 and read back using their own class's
        // loader. Their own write and read order must match, or every field after them will be
        // misread.
        dest.writeParcelable(this.dateOfBirth, 0);
        dest.writeInt(this.couponCount == null ? 0 : this.couponCount);
        dest.writeString(this.levelType);
        dest.writeInt(this.behaviorPoint == null ? 0 : this.behaviorPoint);
        dest.writeInt(this.point == null ? 0 : this.point);
        dest.writeString(this.groupName);
        dest.writeInt(this.cartCount == null ? 0 : this.cartCount);
        dest.writeInt(this.orderCount == null ? 0 : this.orderCount);
        dest.writeInt(this.cancelCount == null ? 0 : this.cancelCount);
        dest.writeInt(this.wishCount == null ? 0 : this.wishCount);
        dest.writeValue(this.confirmAgreementNBT);
        dest.writeString(this.snsInstagramUrl);
        dest.writeString(this.snsTiktokUrl);
        dest.writeString(this.snsYoutubeUrl);
        dest.writeString(this.snsFacebookUrl);
        // referralInfo is written last, so it is also read last. writeParcelable records the class
        // name before the contents, and a null value comes back as null.
        dest.writeParcelable(referralInfo, 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Every Integer field comes
     * back non-null, as 0 where the source held null. skinWorries and labels start as new
     * ArrayLists that readList then fills.
     */
    protected User(android.os.Parcel in) {
        this.nickname = in.readString();
        this.email = in.readString();
        this.uuid = in.readString();
        // age is taken as written rather than recomputed, so it reflects the calendar year when
        // the Parcel was written, not when it is read.
        this.age = in.readInt();
        this.yearOfBirth = in.readInt();
        this.backgroundImage = in.readString();
        this.image = in.readString();
        this.intro = in.readString();
        this.link = in.readString();
        this.mainBadgeImage = in.readString();
        this.mainBadgeUUID = in.readString();
        this.skinType = in.readString();
        this.skinTone = in.readString();
        this.skinWorries = new ArrayList<String>();
        in.readList(this.skinWorries, String.class.getClassLoader());
        this.followerCount = in.readInt();
        this.followCount = in.readInt();
        this.badgeCount = in.readInt();
        this.questionCount = in.readInt();
        this.answerCount = in.readInt();
        this.reviewCount = in.readInt();
        this.powerReviewCount = in.readInt();
        this.miniReviewCount = in.readInt();
        this.talkCount = in.readInt();
        this.beautyShotCount = in.readInt();
        this.beautyTipCount = in.readInt();
        this.brandTipCount = in.readInt();
        this.bq = in.readInt();
        this.likeCount = in.readInt();
        this.visitCount = in.readInt();
        // readValue returns an Object; the cast restores the Boolean, which may be null.
        this.isFollow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.rank = in.readInt();
        this.previousRank = in.readInt();
        this.ratingCount = in.readInt();
        this.labels = new ArrayList<me.velmevex.library.entity.type.LabelType>();
        in.readList(this.labels, me.velmevex.library.entity.type.LabelType.class.getClassLoader());
        this.isSaleAlarm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // dateOfBirth is assigned directly rather than through setDateOfBirth, so yearOfBirth and
        // age keep the values just read instead of being recomputed from the clock.
        this.dateOfBirth = in.readParcelable(DateOfBirth.class.getClassLoader());
        this.couponCount = in.readInt();
        this.levelType = in.readString();
        this.behaviorPoint = in.readInt();
        this.point = in.readInt();
        this.groupName = in.readString();
        this.cartCount = in.readInt();
        this.orderCount = in.readInt();
        this.cancelCount = in.readInt();
        this.wishCount = in.readInt();
        this.confirmAgreementNBT = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.snsInstagramUrl = in.readString();
        this.snsTiktokUrl = in.readString();
        this.snsYoutubeUrl = in.readString();
        this.snsFacebookUrl = in.readString();
        this.referralInfo = in.readParcelable(ReferralInfo.class.getClassLoader());
    }

    /**
     * Android's Parcel machinery looks up this public static field to rebuild a User.
     * createFromParcel hands the Parcel to the protected constructor, and newArray supplies a
     * typed array of the requested size with null elements for parcelled arrays of User.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(
                Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };


}
