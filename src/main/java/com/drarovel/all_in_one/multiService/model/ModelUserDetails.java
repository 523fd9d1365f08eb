/*
 * Read-only holder for a user-details reply: a result and message pair plus a nested data object
 * with the user's id, names, e-mail, password, phone and phone code, profile image, several
 * integer-coded settings, sign-up type, ISO code and country id. No code here assigns anything, so
 * the values arrive only through deserialization, and callers read them through the getters.
 */
package com.drarovel.all_in_one.multiService.model;

/**
 * The logged in user's details (user/UserDetail).
 */
public class ModelUserDetails {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The numeric settings (gender, smoker type, smoker allowance, sign-up type) and the id are
     * plain ints, so a value missing from the reply reads as 0, the same as an explicit 0; the
     * String fields read null instead, so callers must handle null for those.
     */
    public static class DataBean {
        private int id;
        private String first_name;
        private String last_name;
        private String email;
        private String password;
        private String UserPhone;
        private String phone_code;
        private String UserProfileImage;
        private int user_gender;
        private int smoker_type;
        private int allow_other_smoker;
        private int UserSignupType;
        private String isoCode;
        private String country_id;

        public int getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getUserProfileImage() {
            return UserProfileImage;
        }

        public int getUser_gender() {
            return user_gender;
        }

        public int getSmoker_type() {
            return smoker_type;
        }

        public int getAllow_other_smoker() {
            return allow_other_smoker;
        }

        public int getUserSignupType() {
            return UserSignupType;
        }

        public String getIsoCode() {
            return isoCode;
        }

        public String getCountry_id() {
            return country_id;
        }
    }
}
