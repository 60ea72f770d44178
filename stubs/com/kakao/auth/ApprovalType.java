// Stand-in for the Kakao SDK (com.kakao.auth): the app's approval type.
package com.kakao.auth;

public enum ApprovalType {
    INDIVIDUAL
}
