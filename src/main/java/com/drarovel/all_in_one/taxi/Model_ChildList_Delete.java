package com.drarovel.all_in_one.taxi;

/**
 * The reply to deleting a family member (user/DeleteFamilyMember).
 */
public class Model_ChildList_Delete {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
