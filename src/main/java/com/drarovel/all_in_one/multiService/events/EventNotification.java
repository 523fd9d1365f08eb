package com.drarovel.all_in_one.multiService.events;

/**
 * Posted on EventBus for each push that arrives; the home shell counts promotion pushes by type.
 * Title, body and JSON of the push are handed in too, but no subscriber reads them.
 */
public class EventNotification {
    private final String type;

    public EventNotification(String title, String body, String json, String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
