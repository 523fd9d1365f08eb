/*
 * Part of the backend stand-in: the taxi endpoints (address of a point, service types with rental
 * packages, checkout of a package's vehicle and its confirm, bookings with the sections their state
 * switches on, cancel, driver rating, invoice mail, favourite drivers, family members, trip history
 * paged by next_url and ongoing trips), working on the "taxi" data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TaxiRoutes {

    static final int PAGE_SIZE = 2;

    static void register(BackendServer s) {
        JsonObject taxi = s.data.getAsJsonObject("taxi");

        // The address of the nearest known place.
        s.route("user/location", call -> {
            JsonObject reply = new JsonObject();
            reply.add("address", nearest(s.data, call).get("address"));
            return reply;
        });

        // The service types; each rental package's vehicles are priced from its hours and the
        // vehicle's hourly rate.
        s.route("user/cars", call -> {
            call.user();
            JsonArray types = new JsonArray();
            for (JsonElement e : taxi.getAsJsonArray("service_types")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                for (JsonElement p : type.getAsJsonArray("package")) {
                    JsonObject pack = p.getAsJsonObject();
                    JsonArray vehicles = new JsonArray();
                    for (JsonElement v : taxi.getAsJsonArray("vehicles")) {
                        JsonObject vehicle = v.getAsJsonObject().deepCopy();
                        vehicle.addProperty("estimate_fase", Data.money(fare(vehicle, pack)));
                        vehicle.addProperty("service_type_id", type.get("id").getAsInt());
                        JsonObject card = new JsonObject();
                        card.add("base_fare", vehicle.get("base_fare"));
                        vehicle.add("price_card", new JsonArray());
                        vehicle.getAsJsonArray("price_card").add(card);
                        vehicles.add(vehicle);
                    }
                    pack.add("vehicles", vehicles);
                }
                types.add(type);
            }
            JsonObject responseData = new JsonObject();
            responseData.add("service_types", types);
            JsonObject reply = new JsonObject();
            reply.add("response_data", responseData);
            return reply;
        });

        // A checkout of a rental package's vehicle from the known place nearest to the device, at
        // that vehicle's package price.
        s.route("user/checkout", call -> {
            JsonObject type = Data.byId(taxi.getAsJsonArray("service_types"), Integer.parseInt(call.require("service_type_id")));
            JsonObject pack = Data.byId(type.getAsJsonArray("package"), Integer.parseInt(call.require("package_id")));
            JsonObject vehicle = Data.byId(taxi.getAsJsonArray("vehicles"), Integer.parseInt(call.require("vehicle_type_id")));
            JsonObject c = new JsonObject();
            c.addProperty("id", taxi.getAsJsonArray("checkouts").size() + 1);
            c.add("user_id", call.user().get("id"));
            c.add("vehicle", vehicle.get("vehicleTypeName"));
            c.add("package", pack.get("name"));
            c.add("pickup", nearest(s.data, call).get("address"));
            c.addProperty("estimate_bill", Data.money(fare(vehicle, pack)));
            taxi.getAsJsonArray("checkouts").add(c);
            return c;
        });

        // A booking of the checkout for the user or the chosen family member. A chosen favourite
        // driver must be online and is then on the way; without one the booking waits for a driver.
        s.route("user/confirm", call -> {
            JsonObject c = Data.byId(taxi.getAsJsonArray("checkouts"), Integer.parseInt(call.require("checkout")));
            if (!c.get("user_id").equals(call.user().get("id")) || c.has("booking_id")) {
                throw new BackendServer.Failure("This checkout cannot be booked.");
            }
            JsonObject b = new JsonObject();
            b.add("id", taxi.get("next_booking_id"));
            taxi.addProperty("next_booking_id", b.get("id").getAsInt() + 1);
            b.add("user_id", c.get("user_id"));
            b.addProperty("segment_id", "1");
            b.addProperty("booking_status", "1001");
            b.add("vehicle", c.get("vehicle"));
            b.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            b.add("pickup", c.get("pickup"));
            b.add("drop", c.get("package"));
            b.addProperty("distance", "");
            b.addProperty("duration", "");
            b.addProperty("map_image", "");
            b.add("receipt", new JsonArray());
            b.getAsJsonArray("receipt").add(pair("Estimate", c.get("estimate_bill").getAsString()));
            if (call.param("driver_id") != null) {
                b.add("driver_id", Data.byId(favourites(taxi, call, true), Integer.parseInt(call.param("driver_id"))).get("id"));
                b.addProperty("booking_status", "1002");
            }
            if (call.param("family_member_id") != null) {
                JsonObject member = Data.byId(taxi.getAsJsonArray("family_members"), Integer.parseInt(call.param("family_member_id")));
                if (!member.get("user_id").equals(c.get("user_id"))) {
                    throw new BackendServer.Failure("No record with id " + call.param("family_member_id") + ".");
                }
                b.add("family_member_id", member.get("id"));
            }
            c.add("booking_id", b.get("id"));
            taxi.getAsJsonArray("bookings").add(b);
            call.message = "Booking confirmed.";
            return b;
        });

        s.route("user/booking/history/detail", call -> details(booking(taxi, call, call.require("booking_id")), taxi));

        s.route("user/cancel-reasons", call -> {
            JsonObject booking = booking(taxi, call, call.require("booking_id"));
            String segment = call.require("segment_id");
            JsonArray reasons = new JsonArray();
            for (JsonElement e : taxi.getAsJsonArray("cancel_reasons")) {
                if (e.getAsJsonObject().get("segment_id").getAsString().equals(segment)) {
                    reasons.add(e);
                }
            }
            int status = status(booking);
            JsonObject reply = new JsonObject();
            reply.addProperty("cancel_charges", status == 1002 || status == 1003 ? taxi.get("cancel_charges").getAsString() : "0");
            reply.add("response_data", reasons);
            return reply;
        });

        s.route("user/booking/cancel", call -> {
            JsonObject booking = booking(taxi, call, call.require("booking_id"));
            Data.byId(taxi.getAsJsonArray("cancel_reasons"), Integer.parseInt(call.require("cancel_reason_id")));
            if (status(booking) > 1003) {
                throw new BackendServer.Failure("This booking can no longer be cancelled.");
            }
            booking.addProperty("booking_status", "1006");
            booking.addProperty("cancel_reason_id", call.param("cancel_reason_id"));
            call.message = "Booking cancelled.";
            return new JsonObject();
        });

        s.route("user/booking/invoice/*", call -> {
            String id = call.path.substring(call.path.lastIndexOf('/') + 1);
            JsonObject booking = booking(taxi, call, id);
            String email = call.require("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new BackendServer.Failure("The email must be a valid email address.");
            }
            if (status(booking) != 1005) {
                throw new BackendServer.Failure("The invoice is ready once the ride is completed.");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("booking_id", id);
            mail.addProperty("email", email);
            taxi.getAsJsonArray("invoice_mails").add(mail);
            call.message = "Invoice sent to " + email + ".";
            return new JsonObject();
        });

        // One rating of a completed ride's driver.
        s.route("user/rate-to-driver", call -> {
            JsonObject booking = booking(taxi, call, call.require("booking_id"));
            double rating = Double.parseDouble(call.require("rating"));
            if (rating < 1 || rating > 5) {
                throw new BackendServer.Failure("Please give the driver 1 to 5 stars.");
            }
            if (status(booking) != 1005 || !booking.has("driver_id") || booking.has("user_rating")) {
                throw new BackendServer.Failure("Only a completed ride's driver can be rated, once.");
            }
            booking.addProperty("user_rating", rating);
            call.message = "Thank you for rating the driver.";
            return new JsonObject();
        });

        s.route("user/favourite/drivers", call -> favourites(taxi, call, false));
        s.route("user/favourite/delete", call -> {
            JsonObject user = call.user();
            JsonArray favourites = taxi.getAsJsonArray("favourite_drivers");
            for (JsonElement e : favourites) {
                if (e.getAsJsonObject().get("user_id").equals(user.get("id")) && e.getAsJsonObject().get("driver_id").getAsString().equals(call.require("driver_id"))) {
                    favourites.remove(e);
                    call.message = "Driver removed from your favourites.";
                    return new JsonObject();
                }
            }
            throw new BackendServer.Failure("This driver is not one of your favourites.");
        });
        s.route("user/favouritedrivers", call -> {
            call.require("checkout");
            return favourites(taxi, call, true);
        });

        s.route("user/ListFamilyMember", call -> {
            int user = call.user().get("id").getAsInt();
            JsonArray members = new JsonArray();
            for (JsonElement e : taxi.getAsJsonArray("family_members")) {
                if (e.getAsJsonObject().get("user_id").getAsInt() == user) {
                    members.add(e);
                }
            }
            if (members.size() == 0) {
                throw new BackendServer.Failure("No family member yet.");
            }
            return members;
        });

        s.route("user/AddFamilyMember", call -> {
            int user = call.user().get("id").getAsInt();
            JsonObject member = new JsonObject();
            member.addProperty("id", taxi.get("next_member_id").getAsInt());
            taxi.addProperty("next_member_id", member.get("id").getAsInt() + 1);
            member.addProperty("user_id", user);
            member.addProperty("name", call.require("name"));
            member.addProperty("phoneNumber", call.require("phoneNumber"));
            String age = call.require("age");
            if (!age.matches("\\d{1,3}")) {
                throw new BackendServer.Failure("The age must be a number.");
            }
            member.addProperty("age", age);
            if (!call.require("gender").matches("[12]")) {
                throw new BackendServer.Failure("The gender is invalid.");
            }
            member.addProperty("gender", call.param("gender"));
            member.addProperty("dob", call.param("dob"));
            member.addProperty("notes", call.param("notes"));
            if (!"1".equals(call.param("child_terms"))) {
                throw new BackendServer.Failure("Please accept the terms for the family member.");
            }
            taxi.getAsJsonArray("family_members").add(member);
            call.message = member.get("name").getAsString() + " added.";
            return member;
        });

        s.route("user/DeleteFamilyMember", call -> {
            int user = call.user().get("id").getAsInt();
            JsonArray members = taxi.getAsJsonArray("family_members");
            JsonObject member = Data.byId(members, Integer.parseInt(call.require("id")));
            if (member.get("user_id").getAsInt() != user) {
                throw new BackendServer.Failure("No record with id " + call.param("id") + ".");
            }
            members.remove(member);
            call.message = member.get("name").getAsString() + " removed.";
            return new JsonObject();
        });

        // Past bookings of a segment (segment_id, else type), newest first, PAGE_SIZE a page; next_url
        // names the next page.
        s.route("user/booking/history", call -> {
            String segment = call.param("segment_id") != null ? call.param("segment_id") : call.param("type") != null ? call.param("type") : "1";
            int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
            JsonArray past = rows(taxi, call, segment, true);
            if (past.size() == 0) {
                throw new BackendServer.Failure("No past rides.");
            }
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(past.size(), page * PAGE_SIZE); i++) {
                rows.add(past.get(past.size() - 1 - i));
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("next_url", page * PAGE_SIZE < past.size()
                    ? "https://api.example" + BackendServer.API + "user/booking/history?page=" + (page + 1) : "");
            JsonObject reply = new JsonObject();
            reply.add("booking_data", rows);
            reply.add("extra_data", extra);
            return reply;
        });

        // The ongoing bookings of a segment, newest first.
        s.route("user/booking/history/active", call -> {
            JsonArray ongoing = rows(taxi, call, call.require("segment_id"), false);
            if (ongoing.size() == 0) {
                throw new BackendServer.Failure("No ongoing rides.");
            }
            JsonArray rows = new JsonArray();
            for (int i = ongoing.size() - 1; i >= 0; i--) {
                rows.add(ongoing.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("booking_data", rows);
            return reply;
        });
    }

    /** The known place nearest to the call's latitude and longitude. */
    static JsonObject nearest(JsonObject data, BackendServer.Call call) {
        double lat = Double.parseDouble(call.require("latitude"));
        double lng = Double.parseDouble(call.require("longitude"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = Math.hypot(p.get("lat").getAsDouble() - lat, p.get("lng").getAsDouble() - lng);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /** A vehicle's price for a rental package: its base fare and its hourly rate for the hours. */
    static double fare(JsonObject vehicle, JsonObject pack) {
        return vehicle.get("base_fare").getAsDouble() + vehicle.get("hourly_rate").getAsDouble() * pack.get("hours").getAsInt();
    }

    /** History rows of the user's bookings of a segment, oldest first: the finished or the ongoing ones. */
    static JsonArray rows(JsonObject taxi, BackendServer.Call call, String segment, boolean finished) {
        int user = call.user().get("id").getAsInt();
        JsonArray rows = new JsonArray();
        for (JsonElement e : taxi.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("user_id").getAsInt() == user && b.get("segment_id").getAsString().equals(segment) && (status(b) >= 1005) == finished) {
                rows.add(row(b));
            }
        }
        return rows;
    }

    static JsonObject booking(JsonObject taxi, BackendServer.Call call, String id) {
        JsonObject booking = Data.byId(taxi.getAsJsonArray("bookings"), Integer.parseInt(id));
        if (booking.get("user_id").getAsInt() != call.user().get("id").getAsInt()) {
            throw new BackendServer.Failure("No record with id " + id + ".");
        }
        return booking;
    }

    static int status(JsonObject booking) {
        return booking.get("booking_status").getAsInt();
    }

    static String statusText(int status) {
        switch (status) {
            case 1001: return "Looking for a driver";
            case 1002: return "Driver on the way";
            case 1003: return "Driver arrived";
            case 1004: return "Ride started";
            case 1005: return "Ride completed";
            case 1006: return "Cancelled by you";
            default: return "No driver found";
        }
    }

    static JsonObject pair(String label, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("highlighted_text", label);
        p.addProperty("value_text", value);
        return p;
    }

    static JsonObject section(boolean visible, JsonElement data) {
        JsonObject section = new JsonObject();
        section.addProperty("visibility", visible);
        section.add("data", data);
        return section;
    }

    /** The sections of the details screen, switched on by the booking's state. */
    static JsonObject details(JsonObject b, JsonObject taxi) {
        int status = status(b);
        JsonObject map = new JsonObject();
        map.add("map_image", b.get("map_image"));
        JsonObject d = new JsonObject();
        d.add("holder_map_image", section(!b.get("map_image").getAsString().isEmpty(), map));
        d.add("holder_booking_description", section(true, pair(b.get("vehicle").getAsString() + " \u00b7 " + b.get("created_at").getAsString(), statusText(status))));
        d.add("holder_pickdrop_location", section(true, pair(b.get("pickup").getAsString(), b.get("drop").getAsString())));
        boolean member = b.has("family_member_id");
        JsonObject m = member ? Data.byId(taxi.getAsJsonArray("family_members"), b.get("family_member_id").getAsInt()) : null;
        d.add("holder_family_member", section(member, member ? pair(m.get("name").getAsString(), m.get("phoneNumber").getAsString()) : null));
        boolean driver = b.has("driver_id") && status >= 1002 && status <= 1005;
        JsonObject dr = driver ? Data.byId(taxi.getAsJsonArray("drivers"), b.get("driver_id").getAsInt()) : null;
        d.add("holder_driver", section(driver, driver ? pair(dr.get("name").getAsString(), dr.get("vehicle_number").getAsString() + "  \u2605 " + dr.get("rating").getAsString()
                + (b.has("user_rating") ? "  \u00b7 you rated " + b.get("user_rating").getAsString() : "")) : null));
        d.add("holder_metering", section(status == 1004 || status == 1005, pair(b.get("distance").getAsString(), b.get("duration").getAsString())));
        d.add("holder_receipt", section(status == 1005, b.get("receipt")));
        JsonObject buttons = new JsonObject();
        buttons.addProperty("track", status >= 1002 && status <= 1004);
        buttons.addProperty("cancel", status <= 1003);
        buttons.addProperty("mail_invoice", status == 1005);
        buttons.addProperty("support", true);
        buttons.addProperty("coupon", status <= 1003);
        d.add("button_visibility", buttons);
        return d;
    }

    /** A history row. */
    static JsonObject row(JsonObject b) {
        JsonObject r = new JsonObject();
        r.add("id", b.get("id"));
        r.add("pickup", b.get("pickup"));
        r.add("drop", b.get("drop"));
        r.add("created_at", b.get("created_at"));
        r.addProperty("status_text", statusText(status(b)));
        return r;
    }

    static JsonArray favourites(JsonObject taxi, BackendServer.Call call, boolean onlineOnly) {
        JsonObject user = call.user();
        JsonArray drivers = new JsonArray();
        for (JsonElement e : taxi.getAsJsonArray("favourite_drivers")) {
            JsonObject driver = Data.byId(taxi.getAsJsonArray("drivers"), e.getAsJsonObject().get("driver_id").getAsInt());
            if (e.getAsJsonObject().get("user_id").equals(user.get("id")) && (!onlineOnly || driver.get("online").getAsBoolean())) {
                drivers.add(driver);
            }
        }
        if (drivers.size() == 0) {
            throw new BackendServer.Failure(onlineOnly ? "None of your favourite drivers is online." : "No favourite driver yet.");
        }
        return drivers;
    }
}
