package com.drarovel.all_in_one.taxi;

/**
 * The reply to adding a family member (user/AddFamilyMember).
 */
public class Model_Add_Family {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
