package com.drarovel.all_in_one.common.food_grocery.data.local;

/**
 * EventBus event: a push about a food or grocery order arrived.
 */
public class OrderNotification {

    public int order_id;
    public int notification_id;

    public OrderNotification(int order_id, int notification_id) {
        this.order_id = order_id;
        this.notification_id = notification_id;
    }
}
