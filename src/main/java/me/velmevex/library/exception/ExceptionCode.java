package me.velmevex.library.exception;

/**
 * Codes are grouped by range: HTTP-style statuses and -1 first, then 11xx to 12xx user, 2xxx
 * validation, 3xxx content and 4xxx admin. Four exception classes use the NETWORK_ERROR,
 * UNAUTHORIZED, NOT_FOUND_ERROR and BAD_REQUEST_ERROR codes as their serialVersionUID. Renumbering
 * one of those therefore stops previously serialized exceptions of that class from being read
 * back.
 */
public enum ExceptionCode {

    /** Network error. */
    NETWORK_ERROR(500, "Network Error."),
    /** Unauthorized error. */
    UNAUTHORIZED(401, "Token is not authorized to perform."),
    /** Not found error. */
    NOT_FOUND_ERROR(404, "Not Found Error."),
    /**
     * Bad Request Error.
     */
    BAD_REQUEST_ERROR(400, "Bad Request error."),
    /** Unknown error. */
    UNKNOWN_ERROR(-1, "Unknown Error"),
/****************************************************************************************************
                                    User Error
 ****************************************************************************************************/
    /**
     * Email Already Exist Error.
     */
    DUPLICATED_EMAIL_ERROR(1101, "Email already exists"),
    /**
     * Nickname Already Exist Error.
     */
    DUPLICATED_NICKNAME_ERROR(1102, "Nickname already exists."),
    /**
     * Facebook Already Exist Error.
     */
    DUPLICATED_FACEBOOK_ID_ERROR(1103, "Facebook ID already exists."),

    /**
     * Pouche overFlow Error.
     */
    POUCHE_OVER_FLOW_ERROR(1104, "Pouche can be got max 4."),
    /**
     * black list error.
     */
    BLACK_LIST_ERROR(1105, "User or device is on black list."),

    /**
     * Phonenumber already exists
     */
    DUPLICATED_PHONE_NUMBER_ERROR(1106, "Phonenumber already exists."),

    /**
     * Phonenumber authentification error
     */
    PHONE_NUMBER_AUTHENTIFICATION_ERROR(1107, "Phonenumber authentification error"),

    /**
     * Phonenumber authentification time out error
     */
    PHONE_NUMBER_AUTHENTIFICATION_TIME_OUT_ERROR(1108, "Phonenumber authentification time out error"),

    /**
     * Phonenumber authentification not correct random number error
     */
    PHONE_NUMBER_AUTHENTIFICATION_RANDOM_NUMBER_CORRECTION_ERROR(1109, "Not correct random number error"),

    /**
     * Phonenumber authentification request over error
     */
    PHONE_NUMBER_AUTHENTIFICATION_NUM_OF_REQUEST_OVER_ERROR(1110, "Request phone number authentification over error"),

    /**
     * Phonenumber is not registered to the user error
     */
    PHONE_NUMBER_AUTHENTIFICATION_NOT_REGISTER_PHONE_NUMBER_ERROR(1111, "Request phone number is not registered to the user error"),

    /**
     * Recommender nickname is not exist
     */
    RECOMMENDER_NICKNAME_IS_NOT_EXIST(1112, "Recommender nickname is not existed."),

    /**
     * Recommender is existed in previous account
     */
    RECOMMENDER_EXIST_PREVIOUS_ACCOUNT(1113, "Recommender is existed in previous account"),

    /**
     * Both users are not followed.
     */
    BOTH_NOT_FOLLOWED(1114, "Both users are not followed."),

    /**
     * Referral code is not existed.
     */
    RECOMMENDER_REFERRAL_CODE_IS_NOT_EXIST(1115, "Referral Code is not existed."),

    /**
     * Already registered by facebook.
     */
    ALREADY_REGISTERED_BY_FACEBOOK_ERROR(1201, "Already registered by facebook error"),

    /**
     * Already registered by kakao.
     */
    ALREADY_REGISTERED_BY_KAKAO_ERROR(1202, "Already registered by kakao error"),

    /**
     * Already registered by apple.
     */
    ALREADY_REGISTERED_BY_APPLE_ERROR(1203, "Already registered by apple error"),


/****************************************************************************************************
                                    Model Validation Error
 ****************************************************************************************************/

    /** Validation error. */
    VALIDATE_ERROR(2001, "Validate Error."),


    /**
     * Token not valid error.
     */
    TOKEN_VALIDATE_ERROR(2002, "Token is Not Valid."),

    /**
     * Token Expired Error.
     */
    TOKEN_EXPIRED_ERROR(2003, "Token is Expired."),


/****************************************************************************************************
                                    Content Error
 ****************************************************************************************************/
    /**
     * Duplicated Error.
     */
    CONTENT_DUPLICATED_ERROR(3001, "Content is duplicated."),
    /**
     * Content not founed error.
     */
    CONTENT_NOT_FOUND_ERROR(3002, "Content is not founded."),
    /**
     * Content has expired.
     */
    CONTENT_EXPIRED_ERROR(3003, "Content has expired"),
    /**
     * User point is not enough for participation of plus event.
     */
    USER_POINT_IS_NOT_ENOUGH_ERROR(3010, "User point is not enough for participation of plus event."),
    /**
     * Plus event is already executed.
     */
    PLUS_EVENT_IS_ALREADY_EXECUTED_ERROR(3011, "Plus event is already executed."),

    /**
     * File size overflow exception error.
     */
    FILE_SIZE_OVERFLOW_EXCEPTION(3012, "File size overflow."),
    /**
     * Anonymous payment price is too high.
     */
    PAYMENT_ANONYMOUS_PRICE_OVERFLOW(3100, "anonymous_payment_can_not_be_hgiher_than"),

/***********************************************************************************************************************
Admin Error
 ***********************************************************************************************************************/
    /**
     * id is duplicated error.
     */
    ADMIN_ID_DUPLICATED_ERROR(4001, "id already exists"),

    /**
     * id is not approved error
     */
    ADMIN_ID_NOT_APPROVED_ERROR(4002, "id has not been approved yet");


/****************************************************************************************************
                                    Error Variables
 ****************************************************************************************************/

    private ExceptionCode(int errorCode, String description) {
        // Nothing checks codes here. Duplicates and negatives, such as UNKNOWN_ERROR's -1, are
        // accepted, so a new constant needs an unused number within its group.
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Each constant is one shared instance, so this changes the code for every later use of it
     * across the program. An exception class initialized after such a call takes the changed value
     * as its serialVersionUID.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * This is shared the same way: every later getDescription on this constant returns the new
     * text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * These are not final because the setters above overwrite them.
     */
    private int errorCode;
    private String description;

}
