/*
 * Part of the backend stand-in: the delivery endpoints (vehicles, checkout priced from its drops,
 * drop details with their photos, confirm, driver search status, auto-cancel, active booking),
 * working on the "delivery" data; bookings join the taxi bookings with segment 2, and the taxi
 * drivers with a delivery vehicle take them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DeliveryRoutes {

    static void register(BackendServer s) {
        JsonObject delivery = s.data.getAsJsonObject("delivery");
        JsonArray bookings = s.data.getAsJsonObject("taxi").getAsJsonArray("bookings");

        s.route("user/delivery/vehicleType", call -> {
            call.user();
            return delivery.getAsJsonArray("vehicles");
        });

        // A checkout for a vehicle from a pickup to one or more drops ("|" between addresses):
        // the vehicle's base fare plus its charge per drop.
        s.route("user/delivery/checkout", call -> {
            JsonObject user = call.user();
            JsonObject vehicle = Data.byId(delivery.getAsJsonArray("vehicles"), Integer.parseInt(call.require("vehicle_type_id")));
            String[] drops = call.require("drop_locations").split("\\|");
            double base = vehicle.get("base_fare").getAsDouble();
            double perDrop = vehicle.get("per_drop").getAsDouble();
            double total = base + perDrop * drops.length;
            String currency = delivery.get("currency").getAsString();
            JsonObject c = new JsonObject();
            c.addProperty("id", delivery.get("next_checkout_id").getAsInt());
            delivery.addProperty("next_checkout_id", c.get("id").getAsInt() + 1);
            c.add("user_id", user.get("id"));
            c.add("vehicle_type_id", vehicle.get("id"));
            c.add("additional_mover_charge", vehicle.get("mover_charge"));
            c.addProperty("estimate_bill", currency + " " + Data.money(total));
            c.addProperty("amount", total);
            JsonArray receipt = new JsonArray();
            receipt.add(TaxiRoutes.pair("Base fare", Data.money(base)));
            receipt.add(TaxiRoutes.pair(drops.length + " drop(s) x " + Data.money(perDrop), Data.money(perDrop * drops.length)));
            receipt.add(TaxiRoutes.pair("Total", currency + " " + Data.money(total)));
            c.add("estimate_receipt", receipt);
            JsonObject details = new JsonObject();
            details.add("icon", vehicle.get("icon"));
            details.add("name", vehicle.get("name"));
            details.add("weight", vehicle.get("weight"));
            c.add("vehicle_details", details);
            JsonObject request = new JsonObject();
            request.addProperty("type", "Ride now");
            request.addProperty("date", "");
            request.addProperty("time", "");
            c.add("request_type", request);
            JsonObject location = new JsonObject();
            location.add("pickup", point(call.require("pickup_location")));
            location.add("drop", point(drops[drops.length - 1]));
            c.add("location", location);
            JsonArray packages = new JsonArray();
            if (call.param("product_id") != null) {
                JsonObject item = Data.byId(delivery.getAsJsonArray("products"), Integer.parseInt(call.param("product_id"))).deepCopy();
                item.addProperty("quantity", call.require("quantity"));
                packages.add(item);
            }
            c.add("packages", packages);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", 1);
            c.add("selectedPaymentMethod", payment);
            JsonArray dropDetails = new JsonArray();
            for (int i = 0; i < drops.length; i++) {
                JsonObject drop = new JsonObject();
                drop.addProperty("id", i + 1);
                drop.addProperty("drop_location", drops[i].trim());
                dropDetails.add(drop);
            }
            c.add("delivery_drop_details", dropDetails);
            delivery.getAsJsonArray("checkouts").add(c);
            return c;
        });

        s.route("user/delivery/checkout-details", call -> {
            JsonObject reply = new JsonObject();
            reply.add("delivery_drop_details", checkout(delivery, call, call.require("checkout_id")).get("delivery_drop_details"));
            return reply;
        });

        s.route("user/delivery/checkout/store-drop-details", call -> {
            JsonObject c = checkout(delivery, call, call.require("checkout_id"));
            JsonObject drop = Data.byId(c.getAsJsonArray("delivery_drop_details"), Integer.parseInt(call.require("delivery_checkout_detail_id")));
            for (String part : new String[]{"product_image_one", "product_image_two"}) {
                if (!call.files.containsKey(part) || call.files.get(part).length == 0) {
                    throw new BackendServer.Failure("The " + part + " photo is required.");
                }
            }
            drop.addProperty("product_data", call.require("product_data"));
            drop.addProperty("receiver_name", call.require("receiver_name"));
            drop.addProperty("receiver_phone", call.require("receiver_phone"));
            drop.addProperty("additional_notes", call.param("additional_notes"));
            drop.addProperty("product_image_one_bytes", call.files.get("product_image_one").length);
            drop.addProperty("product_image_two_bytes", call.files.get("product_image_two").length);
            call.message = "Drop details saved.";
            return new JsonObject();
        });

        // A booking of the checkout, waiting for a driver.
        s.route("user/confirm/delivery", call -> {
            JsonObject c = checkout(delivery, call, call.require("checkout"));
            for (JsonElement d : c.getAsJsonArray("delivery_drop_details")) {
                if (!d.getAsJsonObject().has("receiver_name")) {
                    throw new BackendServer.Failure("Please add the details of every drop.");
                }
            }
            String method = call.require("payment_method_id");
            Data.byId(s.data.getAsJsonObject("configuration").getAsJsonArray("paymentOption"), Integer.parseInt(method));
            int movers = Integer.parseInt(call.require("additional_movers"));
            JsonObject b = new JsonObject();
            b.addProperty("id", delivery.get("next_booking_id").getAsInt());
            delivery.addProperty("next_booking_id", b.get("id").getAsInt() + 1);
            b.add("user_id", c.get("user_id"));
            b.addProperty("segment_id", "2");
            b.addProperty("booking_status", "1001");
            b.addProperty("booking_type", "1");
            b.add("checkout_id", c.get("id"));
            b.addProperty("payment_method_id", method);
            b.addProperty("amount", Data.money(c.get("amount").getAsDouble() + movers * c.get("additional_mover_charge").getAsDouble()));
            b.add("vehicle", c.getAsJsonObject("vehicle_details").get("name"));
            b.add("vehicle_type_id", c.get("vehicle_type_id"));
            b.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            b.add("pickup", c.getAsJsonObject("location").getAsJsonObject("pickup").getAsJsonObject("address").get("name"));
            b.add("drop", c.getAsJsonObject("location").getAsJsonObject("drop").getAsJsonObject("address").get("name"));
            b.addProperty("distance", "");
            b.addProperty("duration", "");
            b.addProperty("map_image", "");
            b.add("receipt", c.get("estimate_receipt"));
            bookings.add(b);
            call.message = "Booking confirmed.";
            return b;
        });

        s.route("check-booking-status", call -> {
            JsonObject b = TaxiRoutes.booking(s.data.getAsJsonObject("taxi"), call, call.require("booking_id"));
            // A waiting booking is taken by an online driver with its vehicle; with none it waits.
            for (JsonElement e : s.data.getAsJsonObject("taxi").getAsJsonArray("drivers")) {
                JsonObject driver = e.getAsJsonObject();
                if (TaxiRoutes.status(b) == 1001 && driver.get("online").getAsBoolean() && b.has("vehicle_type_id")
                        && b.get("vehicle_type_id").equals(driver.get("delivery_vehicle_id"))) {
                    b.addProperty("booking_status", "1002");
                    b.add("driver_id", driver.get("id"));
                }
            }
            call.message = TaxiRoutes.statusText(TaxiRoutes.status(b));
            return status(b);
        });

        s.route("user/booking/autocancel", call -> {
            JsonObject b = TaxiRoutes.booking(s.data.getAsJsonObject("taxi"), call, call.require("booking_id"));
            if (TaxiRoutes.status(b) == 1001) {
                b.addProperty("booking_status", "1016");
                call.message = "No driver accepted the booking, so it was cancelled.";
            }
            return status(b);
        });

        s.route("user/booking/active", call -> {
            int user = call.user().get("id").getAsInt();
            String segment = call.require("segment_type");
            JsonArray active = new JsonArray();
            for (int i = bookings.size() - 1; i >= 0; i--) {
                JsonObject b = bookings.get(i).getAsJsonObject();
                if (b.get("user_id").getAsInt() == user && b.get("segment_id").getAsString().equals(segment)
                        && TaxiRoutes.status(b) >= 1001 && TaxiRoutes.status(b) <= 1004) {
                    active.add(status(b));
                }
            }
            if (active.size() == 0) {
                throw new BackendServer.Failure("No active booking.");
            }
            return active;
        });
    }

    static JsonObject point(String address) {
        JsonObject name = new JsonObject();
        name.addProperty("name", address.trim());
        JsonObject point = new JsonObject();
        point.add("address", name);
        return point;
    }

    static JsonObject status(JsonObject b) {
        JsonObject reply = new JsonObject();
        reply.add("id", b.get("id"));
        reply.addProperty("booking_id", b.get("id").getAsString());
        reply.add("booking_status", b.get("booking_status"));
        return reply;
    }

    static JsonObject checkout(JsonObject delivery, BackendServer.Call call, String id) {
        JsonObject c = Data.byId(delivery.getAsJsonArray("checkouts"), Integer.parseInt(id));
        if (!c.get("user_id").equals(call.user().get("id"))) {
            throw new BackendServer.Failure("No record with id " + id + ".");
        }
        return c;
    }
}
