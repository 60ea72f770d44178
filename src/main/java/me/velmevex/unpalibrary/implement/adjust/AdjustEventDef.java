/*
 * Holds the string constants used to report to the Adjust SDK: keys for session callback
 * parameters, event tokens passed as event codes, keys for per-event callback parameters, and
 * fixed values for those keys. AdjustManager attaches the session keys once a logged-in user is
 * known. Callers pass an Action token, with Key/Value pairs gathered by
 * AdjustManager.ParameterBuilder, to AdjustManager.sendAdjustEvent.
 */
package me.velmevex.unpalibrary.implement.adjust;

public class AdjustEventDef {
    /**
     * Attached through Adjust.addSessionCallbackParameter, so these ride along with every event
     * sent afterwards rather than with a single one.
     */
    public static class SessionParameterKey {
        public static final String USER_UUID = "user_uuid";
        public static final String USER_NICKNAME = "user_nickname";
    }

    /**
     * Each token becomes the argument of new AdjustEvent, so it must match an event token
     * configured for the app in Adjust; changing one sends the event to a different or unknown
     * event.
     */
    public static class Action {
        public static final String REGISTER = "guab2g";     // 회원가입
        public static final String LOGIN = "eaeeru";        // 로그인
        public static final String LOGOUT = "miqtx3";       // 로그아웃
        public static final String UNREGISTER = "o07ixr";   // 회원탈퇴

        public static final String REFERRAL_REGISTER = "iehfcq";    // 추천인 입력
        public static final String GET_REWARD = "bap0yf";           // 모니 지급
        public static final String SPEND_REWARD = "z54tsc";         // 모니 사용

        public static final String ARTICLE_READ = "b79xch";     // 게시물 읽음
        public static final String ARTICLE_WRITE = "vhnmod";    // 게시물 쓰기

        public static final String COMMENT_WRITE = "p2i698";    // 댓글 쓰기
        public static final String COMMENT_REMOVE = "6k702f";   // 댓글 삭제

        public static final String GOODS_PURCHASE = "c2c2fn";   // 상품 구매
    }

    /**
     * Keys for callback parameters of single events; ParameterBuilder drops any key whose value is
     * null or empty, so the key is then absent from the event.
     */
    public static class Key {
        public static final String REFERRAL_CODE = "referral_code";

        public static final String REWARD_TYPE = "reward_type";
        public static final String POINT_AMOUNT = "point_amount";
        public static final String IS_PARTICIPATED = "is_participated";

        public static final String SPEND_TYPE = "spend_type";

        public static final String ARTICLE_UUID = "article_uuid";
        public static final String ARTICLE_TYPE = "article_type";

        public static final String IS_COMMENT_REPLY = "is_comment_reply";

        public static final String CHANNEL = "channel";

        public static final String PAYMENT_METHOD = "payment_method";
    }

    /**
     * Literal values to pair with the Key constants; they are sent unchanged as callback parameter
     * values.
     */
    public static class Value {
        public static final String KAKAO = "kakao";
        public static final String FACEBOOK = "facebook";
        public static final String EMAIL = "email";

        public static final String MOBILE = "mobile";
        public static final String CREDIT_CARD = "credit_card";
        public static final String VBANKING = "vbanking";

        public static final String GOODS = "goods";
        public static final String CHECK_ATTENDANCE = "check_attendance";
        public static final String JOIN_PLUS_EVENT = "join_plus_event";
    }
}
