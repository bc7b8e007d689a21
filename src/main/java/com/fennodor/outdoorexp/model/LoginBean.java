/*
 * Holds the account identity from a password login, nested under content as account, email and
 * login id.
 */
package com.fennodor.outdoorexp.model;

/**
 * Reply of loginByPasswd: {"code": 2017, "content": {"userAccount": ..., "email": ..., "loginId": ...}}.
 */
public class LoginBean extends BaseEntity {

    /**
     * Stays null when the reply has no content object, so getContent() must be checked before
     * reading the fields.
     */
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        public String userAccount;
        public String email;
        public String loginId;

        public String getUserAccount() {
            return userAccount;
        }

        public String getEmail() {
            return email;
        }

        public String getLoginId() {
            return loginId;
        }
    }
}
