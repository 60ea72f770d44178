/*
 * Holds the library's shared constants: the S3 object URL template, help and legal document URLs,
 * feed field keys, query limits and link keys. Most of these are static fields read directly. The
 * per-document getters build a URL from a base, a language suffix from getLanguageTag and .html,
 * while the privacy getters return fixed URLs. S3_URL depends on JobDef values when the class
 * loads, so changing JobDef.SERVER afterwards does not change it.
 */
package me.velmevex.unpalibrary.implement.aws;

import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.type.Language;

public class ParseDef {
    /**
     * Chosen once, when the class loads: the server setting (JobDef.SERVER) when it is set, else
     * from JobDef.TEST_MODE. It contains one %s for the object key, as in String.format(S3_URL, key).
     */
    static String S3_URL = JobDef.SERVER != null ? JobDef.SERVER + "/%s" : JobDef.TEST_MODE ? TestServerConfig.S3_URL :ProductServerConfig.S3_URL;

    /**
     * Used only when JobDef.SERVER is null and JobDef.TEST_MODE is false.
     */
    static class ProductServerConfig {
        static final String S3_URL = "https://cdn.company.example/%s";
    }

    /**
     * Used only when JobDef.SERVER is null and JobDef.TEST_MODE is true.
     */
    static class TestServerConfig {
        /**
         * A path-style S3 URL: the regional endpoint, then the bucket name from
         * JobDef.AWS_S3_BUCKET_NAME, then the object key.
         */
        static final String S3_URL = "https://s3-ap-southeast-1.amazonaws.com/" + JobDef.AWS_S3_BUCKET_NAME +  "/%s";
    }

    /**
     * These base URLs carry no extension; the getters below append a language suffix and then
     * .html.
     */
    private static String URL_FACEBOOK_HELP_LIKE_TEXT = "http://content.company.example/content/facebook_like_help";
    private static String URL_FACEBOOK_HELP_SHARE_TEXT = "http://content.company.example/content/facebook_share_help";

    private static String URL_MODULE_EXPERIENCE_TEXT = "http://content.company.example/content/experience_agreement";
    private static String URL_COMPANY_INFO_TEXT = "http://content.company.example/content/company";
    private static String URL_SERVICE_TEXT = "http://content.company.example/content/term";
    private static String URL_REGAL_NOTICE_TEXT = "http://content.company.example/content/legal_notice";
    private static String URL_FINANCIAL_TRANSACTION = "http://content.company.example/content/electronic-financial-transaction";

    // 커머스 배송지 등급별 가입 도움말
    public static String URL_LEVEL_BEHAVIOR_DESC_URL_COMMERCE = "http://content.company.example/content/levelBehaviorDescUrl.html";

    // 컨텐츠 후기 등급별 가입 도움말
    public static String URL_LEVEL_BEHAVIOR_DESC_URL_REVIEW = "http://content.company.example/content/levelBehaviorDescUrl_content.html";

    // 커머스 배송지 등급 혜택
    public static String URL_LEVEL_BENEFIT_DESC_URL = "http://content.company.example/content/levelBenefitDescUrl.html";

    // 커머스 배송지 등급 유지기간
    public static String URL_LEVEL_PERIOD_DESC_URL = "http://content.company.example/content/levelPeriodDescUrl.html";

    // 주문서 배송비 도움말
    public static String URL_SHIPMENT_INFO_DESC_URL = "http://content.company.example/content/shipmentInfoDescUrl.html";

    // 영수증 후기 배너 도움말
    public static String URL_REVIEW_BANNER_DESC_URL = "https://content.company.example/content/reviewBannerDescUrl.html";

    // 저작권 약관
    public static String URL_REVIEW_COPYRIGHT_AGREEMENT_DESC_URL = "https://static.company.example/content/reviewCopyrightAgreementDescUrl_App.html";

    /**
     * The read permissions requested at Facebook login, which are only the email permission.
     */
    public static String[] FACEBOOK_READ_PERMISSION = new String[]{"email"};

    /**
     * Appended after the language suffix, so the suffix always sits before the extension.
     */
    private static String URL_EXTENSION_STRING = ".html";

    public static String VIDEO_EXTENTION = ".mp4";
    public static String ERROR_MESSAGE = "MONY_LIBRARY";

    public static String OBJECT_ID = "objectId";

    // 최대 파우치 참조 멤버 변수 카운트
    public static final int MAX_POUCH_COUNT = 4;

    /**
     * Takes one %s for the YouTube video id, filled in with String.format.
     */
    public static final String YOUTUBE_THUMBNIAL_DOWNLOAD_URL_FORMAT = "http://img.youtube.com/vi/%s/hqdefault.jpg";

    /**
     * Key names, as strings, for feed and activity content fields.
     */
    public static String FEED_SAVED_TIME = "savedTime";
    public static String FEED_CONTENT_TITLE = "contentTitle";
    public static String FEED_CONTENT_MEDIA_LIST = "medias";

    public static String FEED_ACTIVITY_CONTENT_BRAND = "brand";
    public static String FEED_ACTIVITY_CONTENT_PRODUCT = "product";
    public static String FEED_ACTIVITY_CONTENT_MARK = "mark";
    public static String FEED_ACTIVITY_CONTENT_TAGS = "tags";
    public static String FEED_ACTIVITY_CONTENT_RATING = "rating";
    public static String FEED_ACTIVITY_CONTENT_PROS = "pros";
    public static String FEED_ACTIVITY_CONTENT_CONS = "cons";
    public static String FEED_ACTIVITY_CONTENT_RECOMMENDATION = "recommendation";
    public static String FEED_ACTIVITY_CONTENT_SEARCH_PRODUCT = "searchProduct";
    public static String FEED_ACTIVITY_CONTENT_SEARCH_PRODUCTS = "searchProducts";
    public static String FEED_ACTIVITY_CONTENT_CATEGORY_KEY = "categoryKey";
    public static String FEED_ACTIVITY_CONTENT_IS_EVENT_REVIEW = "isEventReview";
    public static String FEED_ACTIVITY_CONTENT_QUESTION_TAGS = "questionTags";

    public static String GCM_TARGET = "gcm_target";
    public static String FEED_TYPE = "feedType";

    /**
     * Example: with Language.tw this returns the like-help base followed by _zh-TW and .html. With
     * null or any other language it returns the base followed directly by .html.
     */
    public static String getFacebookHelpLikeTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_FACEBOOK_HELP_LIKE_TEXT);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    /**
     * This getter and the five after it are built the same way as getFacebookHelpLikeTextUrl, each
     * on its own base URL.
     */
    public static String getFacebookHelpShareTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_FACEBOOK_HELP_SHARE_TEXT);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    public static String getModuleExperienceTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_MODULE_EXPERIENCE_TEXT);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    public static String getCompanyInfoTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_COMPANY_INFO_TEXT);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    public static String getServiceTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_SERVICE_TEXT);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    public static String getRegalNoticeTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_REGAL_NOTICE_TEXT);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    public static String getFinancialTransactionTextUrl(Language configLanguage) {
        StringBuilder sb = new StringBuilder();

        sb.append(URL_FINANCIAL_TRANSACTION);

        String LANGUAGE_TAG = getLanguageTag(configLanguage);

        sb.append(LANGUAGE_TAG);
        sb.append(URL_EXTENSION_STRING);

        return sb.toString();
    }

    /**
     * Returns the suffix that goes between the base and .html: _zh-TW for tw, _zh-CN for cn, and
     * an empty string for null or any other language.
     */
    private static String getLanguageTag(Language configLanguage) {
        if(configLanguage == null) {
            return "";
        }

        // 중국어 외에는 기본 문서로 세팅.
        String LANGUAGE_TAG = "";

        switch (configLanguage) {
            case tw:
                LANGUAGE_TAG = "_zh-TW";
                break;
            case cn:
                LANGUAGE_TAG = "_zh-CN";
                break;
            default:
                break;
        }
        return LANGUAGE_TAG;
    }

    /**
     * These four getters return fixed URLs with no language variant, so no language argument is
     * taken.
     */
    public static String getPrivacyOptionalWithSignUpTextUrl() {
        return "https://html.company.example/content/privacy_login_optional.html";
    }

    public static String getPrivacyTextUrl() {
        return "https://html.company.example/content/privacy.html";
    }

    public static String getPrivacyThirdPartyAgreementTextUrl() {
        return "https://html.company.example/content/privacy_thirdparty_agreement.html";
    }

    public static String getPrivacyWithSignUpTextUrl() {
        return "https://html.company.example/content/privacy_login.html";
    }


    public static final int QUERY_LIMIT_ARTICLE = 10;
    public static final int QUERY_LIMIT_SEARCH_BRAND = 3;
    public static final int QUERY_LIMIT_MIDDLE = 15;
    public static final int QUERY_LIMIT_DEFAULT = 20;

    /**
     * Kept in tel: URI form instead of as a bare number.
     */
    public static final String CUSTOMER_CENTER_NUMBER = "tel:0000-0000";

    public static String LINK_PATH_REFERRAL = "referral";
    public static String LINK_QUERY_PARAMETER_KEY_REFERRAL_CODE = "referral_code";
}
