/*
 * Deserialization target with getters only; MainScreenActivity lists the vehicles in this list's
 * order and uses the checked row index to pick one.
 */
package com.drarovel.all_in_one.delivery;

import java.util.List;

/**
 * The delivery vehicles (user/delivery/vehicleType), each with its charge for one extra mover.
 */
public class ModelDeliveryVehicles {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String weight;
        /**
         * Kept as text and forwarded unparsed as the "charges" extra of the drop details screen.
         */
        private String mover_charge;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }

        public String getMover_charge() {
            return mover_charge;
        }
    }
}
