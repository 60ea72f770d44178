// Stand-in for the Kakao SDK (com.kakao.usermgmt.response.model): a Kakao user's account data.
package com.kakao.usermgmt.response.model;

public class UserAccount {
    private final String email;

    public UserAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
