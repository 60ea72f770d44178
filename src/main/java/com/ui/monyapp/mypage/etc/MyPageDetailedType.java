/*
 * Names the detail screens of the my-page area and converts them to and from strings. ToString and
 * ToType cover the same subset of constants, so text from one maps back through the other; two
 * constants use text that differs from their names: POUCH is "SCRAP" and BEAUTY_IQ is
 * "ACCUMULATED_MONEY". Parcel transport is separate and uses the constant's own name(), so it
 * carries every constant, including those ToString cannot express.
 */
package com.ui.monyapp.mypage.etc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No conversion here uses constant order; the string forms come from the two mapping tables and
 * from name().
 */
public enum MyPageDetailedType implements Parcelable {

    EDIT_MY_INFO,

    EDIT_MY_ACCOUNT_INFO_LIST,
    EDIT_PHONE_NUMBER_INFO_LIST,

    EDIT_MY_ACCOUNT_NICK_NAME,
    EDIT_MY_INTRO,

    EDIT_SNS_LINK_INFO_LIST,

    EDIT_MY_BIRTH,

    EDIT_SKIN_TYPE,
    EDIT_SKIN_TONE,
    EDIT_SKIN_WORRIES,

    EDIT_PASSWORD,
    EDIT_PHONE_NUMBER,

    EDIT_SNS_INSTAGRAM,
    EDIT_SNS_FACEBOOK,
    EDIT_SNS_TIKTOK,
    EDIT_SNS_YOUTUBE,
    EDIT_SNS_LINK,

    BEAUTY_IQ,

    CURRENT_SAVE_MONEY,
    EXPECTED_MONEY,

    SHOW_COMPLATE_RECIPT,
    REFUND_MONEY,
    MAN_TO_MAN_REQUEST,
    TELL_TO_FRIEND,
    MY_PURCHASED_LIST,

    FOLLOW,
    FOLLOWER,
    BADGE,
    POUCH,

    UPVOTE_FOR_FEED,

    SKIN_TYPE_LIKE_ME,
    LATEST_POPULAR_USER,

    LIKE_BRAND_PRODUCT,
    LIKE_BRAND,
    LIKE_BEAUTY_SHOT,
    LIKE_REVIEW,
    LIKE_TALK,
    LIKE_QUESTION,
    LIKE_ANSWER,
    LIKE_BEAUTY_TIP,

    BEAUTY_SHOT,
    QUESTION,
    ANSWER,
    REVIEW,
    TALK,
    BEAUTY_TIP,

    SEARCH_USER,

    USED_PRODUCTS,
    POSTED_ARTICLES;

    /**
     * Maps a constant to its text through the switch. Constants with no case, such as
     * EDIT_SKIN_TYPE, LIKE_BRAND, BEAUTY_SHOT or BEAUTY_TIP, return null, and a null argument
     * throws NullPointerException when the switch reads it. Example: ToString(POUCH) returns
     * "SCRAP", not "POUCH".
     */
    public static String ToString(MyPageDetailedType type) {
        String result = null;
        switch (type) {
            case EDIT_MY_INFO:
                result="EDIT_MY_INFO";
                break;
            case FOLLOW:
                result="FOLLOW";
                break;
            case FOLLOWER:
                result="FOLLOWER";
                break;
            case BADGE:
                result="BADGE";
                break;
            // The text differs from the constant name, and ToType accepts "SCRAP" for POUCH, so
            // the two tables must change together.
            case POUCH:
                result="SCRAP";
                break;
            case QUESTION:
                result="QUESTION";
                break;
            case ANSWER:
                result="ANSWER";
                break;
            case REVIEW:
                result="REVIEW";
                break;
            case TALK:
                result="TALK";
                break;
            case UPVOTE_FOR_FEED:
                result="UPVOTE_FOR_FEED";
                break;
            // Written as "ACCUMULATED_MONEY", which ToType reads back as BEAUTY_IQ.
            case BEAUTY_IQ:
                result="ACCUMULATED_MONEY";
                break;
            case CURRENT_SAVE_MONEY:
                result="CURRENT_SAVE_MONEY";
                break;
            case EXPECTED_MONEY:
                result="EXPECTED_MONEY";
                break;
            case SHOW_COMPLATE_RECIPT:
                result="SHOW_COMPLATE_RECIPT";
                break;
            case REFUND_MONEY:
                result="REFUND_MONEY";
                break;
            case MAN_TO_MAN_REQUEST:
                result="MAN_TO_MAN_REQUEST";
                break;
            case TELL_TO_FRIEND:
                result="TELL_TO_FRIEND";
                break;
            case MY_PURCHASED_LIST:
                result="MY_PURCHASED_LIST";
                break;

            case SKIN_TYPE_LIKE_ME:
                result="SKIN_TYPE_LIKE_ME";
                break;

            case LATEST_POPULAR_USER:
                result="LATEST_POPULAR_USER";
                break;

            case SEARCH_USER:
                result="SEARCH_USER";
                break;

            case USED_PRODUCTS:
                result="USED_PRODUCTS";
                break;

            case POSTED_ARTICLES:
                result="POSTED_ARTICLES";
                break;
        }

        return result;
    }

    /**
     * Reverses ToString by exact, case-sensitive comparison, since compareTo returns 0 only for
     * equal strings. Unknown text, including a constant name such as "POUCH" or "EDIT_SKIN_TYPE",
     * gives null, and a null argument throws NullPointerException on the first compareTo. Example:
     * ToType("SCRAP") returns POUCH, while ToType("POUCH") returns null.
     */
    public static MyPageDetailedType ToType(String type) {
        MyPageDetailedType result = null;

        if(type.compareTo("EDIT_MY_INFO") == 0) {
            result = EDIT_MY_INFO;
        } else if(type.compareTo("UPVOTE_FOR_FEED") == 0){
            result = UPVOTE_FOR_FEED;
        } else if(type.compareTo("FOLLOW") == 0){
            result = FOLLOW;
        } else if(type.compareTo("FOLLOWER") == 0){
            result = FOLLOWER;
        } else if(type.compareTo("BADGE") == 0){
            result = BADGE;
        } else if(type.compareTo("SCRAP") == 0){
            result = POUCH;
        } else if(type.compareTo("QUESTION") == 0){
            result = QUESTION;
        } else if(type.compareTo("ANSWER") == 0){
            result = ANSWER;
        } else if(type.compareTo("REVIEW") == 0){
            result = REVIEW;
        } else if(type.compareTo("TALK") == 0){
            result = TALK;
        } else if(type.compareTo("ACCUMULATED_MONEY") == 0){
            result = BEAUTY_IQ;
        } else if(type.compareTo("CURRENT_SAVE_MONEY") == 0){
            result = CURRENT_SAVE_MONEY;
        } else if(type.compareTo("EXPECTED_MONEY") == 0){
            result = EXPECTED_MONEY;
        } else if(type.compareTo("SHOW_COMPLATE_RECIPT") == 0){
            result = SHOW_COMPLATE_RECIPT;
        } else if(type.compareTo("REFUND_MONEY") == 0){
            result = REFUND_MONEY;
        } else if(type.compareTo("MAN_TO_MAN_REQUEST") == 0){
            result = MAN_TO_MAN_REQUEST;
        } else if(type.compareTo("TELL_TO_FRIEND") == 0){
            result = TELL_TO_FRIEND;
        } else if(type.compareTo("MY_PURCHASED_LIST") == 0){
            result = MY_PURCHASED_LIST;
        } else if(type.compareTo("SKIN_TYPE_LIKE_ME") == 0){
            result = SKIN_TYPE_LIKE_ME;
        } else if(type.compareTo("LATEST_POPULAR_USER") == 0){
            result = LATEST_POPULAR_USER;
        } else if(type.compareTo("SEARCH_USER") == 0){
            result = SEARCH_USER;
        } else if(type.compareTo("USED_PRODUCTS") == 0){
            result = USED_PRODUCTS;
        } else if(type.compareTo("POSTED_ARTICLES") == 0){
            result = POSTED_ARTICLES;
        }

        return result;
    }

    /**
     * Rebuilds a constant from the name that writeToParcel wrote; valueOf throws
     * IllegalArgumentException for a string that names no constant, so the parcel must hold
     * name(), not ToString text.
     */
    public static final Creator<MyPageDetailedType> CREATOR = new Creator<MyPageDetailedType>() {
        public MyPageDetailedType createFromParcel(Parcel in) {
            return MyPageDetailedType.valueOf(in.readString());
        }

        public MyPageDetailedType[] newArray(int size) {
            return new MyPageDetailedType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
