/*
 * Part of the backend stand-in: the handyman endpoints (services of a segment, providers,
 * favourites, time slots, promo codes, saved cards, bookings, static map), working on the
 * "handyman" part of the seed data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class HandymanRoutes {

    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    static void register(BackendServer s) {
        JsonObject h = s.data.getAsJsonObject("handyman");

        s.route("user/handyman/services", call -> {
            call.user();
            JsonObject seg = segment(h, call.require("segment_id"));
            JsonObject reply = seg.deepCopy();
            reply.remove("title");
            reply.add("arr_services", reply.remove("services"));
            return reply;
        });

        s.route("user/handyman/favourite-providers", call -> {
            JsonObject user = call.user();
            List<JsonObject> list = providers(h, call);
            list.removeIf(p -> !isFavourite(h, user, call.require("segment_id"), p));
            return page(list, 1, h.get("page_limit").getAsInt());
        });

        s.route("user/handyman/providers", call -> {
            call.user();
            int pageNo = Integer.parseInt(call.require("page"));
            return page(providers(h, call), Math.max(pageNo, 1), h.get("page_limit").getAsInt());
        });

        s.route("user/handyman/provider-profile", call -> {
            JsonObject user = call.user();
            String segmentId = call.require("segment_id");
            JsonObject seg = segment(h, segmentId);
            JsonObject p = provider(h, segmentId, call.require("provider_id"));
            JsonObject reply = p.deepCopy();
            for (String hidden : new String[]{"segments", "prices", "slot_times", "days_off", "popularity"}) {
                reply.remove(hidden);
            }
            reply.addProperty("rating", p.get("ratings").getAsDouble() == 0 ? null : Data.money(p.get("ratings").getAsDouble()));
            reply.addProperty("is_favourite", isFavourite(h, user, segmentId, p) ? "1" : "");
            reply.addProperty("currency", seg.get("currency").getAsString());
            JsonArray services = new JsonArray();
            for (JsonElement e : seg.getAsJsonArray("services")) {
                JsonObject service = e.getAsJsonObject().deepCopy();
                service.addProperty("amount", price(seg, p, service.get("id").getAsInt()));
                service.addProperty("count", 0);
                service.addProperty("hourly_charges", seg.get("hourly_amount").getAsDouble());
                services.add(service);
            }
            reply.add("arr_services", services);
            return reply;
        });

        s.route("user/handyman/favourite-provider", call -> {
            JsonObject user = call.user();
            String segmentId = call.require("segment_id");
            JsonObject p = provider(h, segmentId, call.require("provider_id"));
            String action = call.require("action");
            JsonArray favourites = h.getAsJsonArray("favourites");
            boolean present = isFavourite(h, user, segmentId, p);
            if (action.equals("1") && !present) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", user.get("id").getAsInt());
                f.addProperty("segment_id", Integer.parseInt(segmentId));
                f.addProperty("provider_id", p.get("id").getAsInt());
                favourites.add(f);
            } else if (action.equals("2") && present) {
                favourites.remove(favouriteIndex(h, user, segmentId, p));
            } else if (!action.equals("1") && !action.equals("2")) {
                throw new BackendServer.Failure("Unknown action " + action + ".");
            }
            call.message = action.equals("1") ? "Added to favourites." : "Removed from favourites.";
            return new JsonObject();
        });

        s.route("user/handyman/time-slots", call -> {
            call.user();
            String segmentId = call.require("segment_id");
            JsonObject p = "1".equals(call.param("auto_assign"))
                    ? nearest(h, segmentId, num(call, "latitude"), num(call, "longitude"))
                    : provider(h, segmentId, call.require("provider_id"));
            JsonObject driver = new JsonObject();
            driver.addProperty("driver_id", p.get("id").getAsInt());
            for (String f : new String[]{"first_name", "last_name", "profile_image", "latitude", "longitude"}) {
                driver.add(f, p.get(f));
            }
            JsonArray week = new JsonArray();
            for (int day = 0; day < 7; day++) {
                LocalDate date = next(day);
                JsonObject d = new JsonObject();
                d.addProperty("id", p.get("id").getAsInt() * 10 + day);
                d.addProperty("day_title", DAYS[day]);
                JsonArray slots = new JsonArray();
                if (!p.getAsJsonArray("days_off").contains(new JsonParser().parse("" + day))) {
                    JsonArray times = p.getAsJsonArray("slot_times");
                    for (int k = 0; k < times.size(); k++) {
                        int slotId = (p.get("id").getAsInt() * 10 + day) * 100 + k;
                        if (booked(h, slotId, date.toString())) {
                            continue;
                        }
                        String from = times.get(k).getAsString();
                        JsonObject slot = new JsonObject();
                        slot.addProperty("id", slotId);
                        slot.addProperty("from_time", from);
                        slot.addProperty("slot_time_text", from + " - " + String.format("%02d", (Integer.parseInt(from.substring(0, 2)) + 1) % 24) + from.substring(2));
                        slots.add(slot);
                    }
                }
                d.add("service_time_slot", slots);
                week.add(d);
            }
            JsonObject reply = new JsonObject();
            reply.add("driver_details", driver);
            reply.add("time_slots", week);
            return reply;
        });

        s.route("user/handyman/apply-promo", call -> {
            call.user();
            JsonObject seg = segment(h, call.require("segment_id"));
            double total = total(seg, null, JsonParser.parseString(call.require("service_details")).getAsJsonArray());
            double discount = discount(h, call.require("promo_code"), total);
            JsonObject reply = new JsonObject();
            reply.addProperty("total_price", Data.money(total));
            reply.addProperty("discounted_price", Data.money(discount));
            reply.addProperty("final_price", Data.money(total - discount));
            return reply;
        });

        s.route("user/handyman/confirm-booking", call -> {
            JsonObject user = call.user();
            String segmentId = call.require("segment_id");
            JsonObject seg = segment(h, segmentId);
            // auto-assign books the provider whose slots were offered: a slot id starts with its provider's id
            JsonObject p = "1".equals(call.param("auto_assign")) || "".equals(call.param("driver_id")) || call.param("driver_id") == null
                    ? provider(h, segmentId, "" + Integer.parseInt(call.require("service_time_slot_detail_id").trim()) / 1000)
                    : provider(h, segmentId, call.require("driver_id"));
            JsonArray services = JsonParser.parseString(call.require("service_details")).getAsJsonArray();
            if (services.size() == 0) {
                throw new BackendServer.Failure("Select at least one service.");
            }
            double total = total(seg, p, services);
            if ("Fixed".equals(seg.get("price_type_text").getAsString()) && total < seg.get("minimum_booking_amount").getAsDouble()) {
                throw new BackendServer.Failure("The minimum booking amount is " + Data.money(seg.get("minimum_booking_amount").getAsDouble()) + ".");
            }
            int slotId = Integer.parseInt(call.require("service_time_slot_detail_id").trim());
            String date = call.require("booking_date");
            LocalDate day = LocalDate.parse(date);
            int dayIndex = day.getDayOfWeek().getValue() % 7;
            if (slotId / 100 != p.get("id").getAsInt() * 10 + dayIndex || slotId % 100 >= p.getAsJsonArray("slot_times").size()
                    || p.getAsJsonArray("days_off").contains(new JsonParser().parse("" + dayIndex))) {
                throw new BackendServer.Failure("This time slot is not offered on " + date + ".");
            }
            if (booked(h, slotId, date)) {
                throw new BackendServer.Failure("This time slot is already booked.");
            }
            double discount = call.param("promo_code") == null || call.param("promo_code").trim().isEmpty() ? 0 : discount(h, call.param("promo_code").trim(), total);
            double pay = Double.parseDouble(Data.money(total - discount));   // the amount the screen shows
            String method = call.require("payment_method_id");
            if (method.equals("2")) {
                // The card must be one of the user's saved cards.
                Data.find(user.has("cards") ? user.getAsJsonArray("cards") : new JsonArray(), "id", call.require("card_id"));
                s.charge();
            } else if (method.equals("3")) {
                double wallet = Double.parseDouble(user.get("wallet_money").getAsString());
                if (wallet < pay) {
                    throw new BackendServer.Failure("Not enough money in the wallet.");
                }
                user.addProperty("wallet_money", Data.money(wallet - pay));
            } else if (!method.equals("1")) {
                throw new BackendServer.Failure("Select a payment option.");
            }
            JsonArray bookings = h.getAsJsonArray("bookings");
            JsonObject b = new JsonObject();
            b.addProperty("id", bookings.size() + 1);
            b.addProperty("user_id", user.get("id").getAsInt());
            b.addProperty("segment_id", seg.get("id").getAsInt());
            b.addProperty("provider_id", p.get("id").getAsInt());
            b.addProperty("slot_id", slotId);
            b.addProperty("booking_date", date);
            b.add("services", services);
            b.addProperty("total", Data.money(total));
            b.addProperty("discount", Data.money(discount));
            b.addProperty("final_amount", Data.money(pay));
            b.addProperty("payment_method_id", Integer.parseInt(method));
            b.addProperty("drop_location", call.param("drop_location"));
            b.addProperty("additional_notes", call.param("additional_notes"));
            bookings.add(b);
            call.message = "Booking confirmed with " + p.get("first_name").getAsString() + " on " + date + ".";
            return b;
        });

        s.route("user/handyman/booking-details", call -> {
            JsonObject user = call.user();
            JsonObject b = Data.byId(h.getAsJsonArray("bookings"), Integer.parseInt(call.require("booking_id"))).deepCopy();
            if (b.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                throw new BackendServer.Failure("No booking " + call.param("booking_id") + ".");
            }
            JsonObject p = Data.byId(h.getAsJsonArray("providers"), b.get("provider_id").getAsInt());
            JsonObject seg = segment(h, b.get("segment_id").getAsString());
            StringBuilder text = new StringBuilder();
            for (JsonElement e : b.getAsJsonArray("services")) {
                JsonObject row = e.getAsJsonObject();
                text.append(row.get("quantity").getAsInt()).append(" x ")
                        .append(Data.byId(seg.getAsJsonArray("services"), row.get("service_id").getAsInt()).get("name").getAsString()).append("\n");
            }
            b.addProperty("provider_name", p.get("first_name").getAsString() + " " + p.get("last_name").getAsString());
            b.addProperty("services_text", text.toString().trim());
            return b;
        });

        // The user's bookings, newest first, as rows of the past-orders list (asked with the app's
        // handyman module id, not a segment).
        s.route("user/handyman/get-orders", call -> {
            int user = call.user().get("id").getAsInt();
            JsonArray bookings = h.getAsJsonArray("bookings");
            JsonArray rows = new JsonArray();
            for (int i = bookings.size() - 1; i >= 0; i--) {
                JsonObject b = bookings.get(i).getAsJsonObject();
                if (b.get("user_id").getAsInt() == user) {
                    JsonObject row = new JsonObject();
                    row.add("id", b.get("id"));
                    row.add("pickup", segment(h, b.get("segment_id").getAsString()).get("title"));
                    row.add("drop", b.get("drop_location"));
                    row.add("created_at", b.get("booking_date"));
                    row.addProperty("status_text", "Booked");
                    rows.add(row);
                }
            }
            if (rows.size() == 0) {
                throw new BackendServer.Failure("No bookings yet.");
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("next_url", "");
            JsonObject reply = new JsonObject();
            reply.add("booking_data", rows);
            reply.add("extra_data", extra);
            return reply;
        });

        s.route("user/handyman/static-map", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("image", "https://maps.example/staticmap?markers=" + call.require("origin") + "|" + call.require("destination"));
            return reply;
        });
    }

    static JsonObject segment(JsonObject h, String id) {
        return Data.byId(h.getAsJsonArray("segments"), Integer.parseInt(id.trim()));
    }

    static JsonObject provider(JsonObject h, String segmentId, String id) {
        JsonObject p = Data.byId(h.getAsJsonArray("providers"), Integer.parseInt(id.trim()));
        if (!p.getAsJsonArray("segments").contains(new JsonParser().parse(segmentId.trim()))) {
            throw new BackendServer.Failure("This provider does not serve this segment.");
        }
        return p;
    }

    static double num(BackendServer.Call call, String name) {
        return Double.parseDouble(call.require(name));
    }

    /** The segment's providers for the list: with distance and price, in the order asked for. */
    static List<JsonObject> providers(JsonObject h, BackendServer.Call call) {
        String segmentId = call.require("segment_id");
        JsonObject seg = segment(h, segmentId);
        double lat = num(call, "latitude"), lng = num(call, "longitude");
        // under provider pricing only the providers pricing every chosen service are listed
        List<String> chosen = new ArrayList<>();
        String types = call.param("service_types");
        if (seg.get("price_card_owner").getAsInt() == 2 && types != null && types.startsWith("[")) {
            for (JsonElement t : JsonParser.parseString(types).getAsJsonArray()) {
                chosen.add(t.getAsJsonObject().get("service_type_id").getAsString());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("segments").contains(new JsonParser().parse(segmentId))
                    && chosen.stream().allMatch(id -> p.getAsJsonObject("prices").has(id))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "first_name", "last_name", "latitude", "longitude"}) {
                    row.add(f, p.get(f));
                }
                row.addProperty("rating", Data.money(p.get("ratings").getAsDouble()));
                row.addProperty("distance", String.format(Locale.ROOT, "%.1f", distance(lat, lng, p)));
                row.addProperty("amount", Data.money(price(seg, p, 0)));
                row.addProperty("price_type", seg.get("price_type_text").getAsString());
                row.addProperty("hourly_amount", Data.money(seg.get("hourly_amount").getAsDouble()));
                row.addProperty("minimum_amount", Data.money(seg.get("minimum_booking_amount").getAsDouble()));
                row.addProperty("popularity", p.get("completed_jobs").getAsInt());
                list.add(row);
            }
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(r -> r.get("distance").getAsDouble());
        if ("1".equals(call.param("popularity"))) {
            order = Comparator.comparingInt((JsonObject r) -> r.get("popularity").getAsInt()).reversed();
        } else if ("1".equals(call.param("price_high_to_low"))) {
            order = Comparator.comparingDouble((JsonObject r) -> r.get("amount").getAsDouble()).reversed();
        } else if ("1".equals(call.param("price_low_to_high"))) {
            order = Comparator.comparingDouble(r -> r.get("amount").getAsDouble());
        }
        list.sort(order.thenComparingInt(r -> r.get("id").getAsInt()));
        return list;
    }

    static JsonObject page(List<JsonObject> all, int pageNo, int limit) {
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * limit; i < Math.min(all.size(), pageNo * limit); i++) {
            rows.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current_page", pageNo);
        page.addProperty("total_pages", Math.max(1, (all.size() + limit - 1) / limit));
        page.addProperty("limit", limit);
        page.add("data", rows);
        return page;
    }

    static double distance(double lat, double lng, JsonObject p) {
        return Data.km(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
    }

    static JsonObject nearest(JsonObject h, String segmentId, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement e : h.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("segments").contains(new JsonParser().parse(segmentId.trim()))
                    && (best == null || distance(lat, lng, p) < distance(lat, lng, best))) {
                best = p;
            }
        }
        if (best == null) {
            throw new BackendServer.Failure("No provider is available here.");
        }
        return best;
    }

    /** A service's price: the provider's own under provider pricing, else the catalogue's; id 0: the cheapest. */
    static double price(JsonObject seg, JsonObject p, int serviceId) {
        double cheapest = Double.MAX_VALUE;
        for (JsonElement e : seg.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            String id = service.get("id").getAsString();
            double amount = seg.get("price_card_owner").getAsInt() == 2 && p != null && p.getAsJsonObject("prices").has(id)
                    ? p.getAsJsonObject("prices").get(id).getAsDouble() : service.get("amount").getAsDouble();
            if (serviceId == service.get("id").getAsInt()) {
                return amount;
            }
            cheapest = Math.min(cheapest, amount);
        }
        if (serviceId != 0) {
            throw new BackendServer.Failure("No service " + serviceId + " in this segment.");
        }
        return cheapest;
    }

    static double total(JsonObject seg, JsonObject p, JsonArray services) {
        double total = 0;
        for (JsonElement e : services) {
            JsonObject row = e.getAsJsonObject();
            int quantity = row.get("quantity").getAsInt();
            if (quantity < 1) {
                throw new BackendServer.Failure("The quantity must be at least 1.");
            }
            double price = price(seg, p, row.get("service_id").getAsInt());
            // An hourly segment is charged by the hour after the job: its services cost nothing at booking.
            total += "Hourly".equals(seg.get("price_type_text").getAsString()) ? 0 : price * quantity;
        }
        return total;
    }

    static double discount(JsonObject h, String code, double total) {
        JsonObject promo = null;
        for (JsonElement e : h.getAsJsonArray("promo_codes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                promo = e.getAsJsonObject();
            }
        }
        if (promo == null) {
            throw new BackendServer.Failure("The promo code " + code + " is not valid.");
        }
        // Rounded as shown, so the final price is the total less the discount the screen shows.
        return Double.parseDouble(Data.money(Math.min(total * promo.get("percent").getAsDouble() / 100, promo.get("max_discount").getAsDouble())));
    }

    static boolean isFavourite(JsonObject h, JsonObject user, String segmentId, JsonObject p) {
        return favouriteIndex(h, user, segmentId, p) >= 0;
    }

    static int favouriteIndex(JsonObject h, JsonObject user, String segmentId, JsonObject p) {
        JsonArray favourites = h.getAsJsonArray("favourites");
        for (int i = 0; i < favourites.size(); i++) {
            JsonObject f = favourites.get(i).getAsJsonObject();
            if (f.get("user_id").getAsInt() == user.get("id").getAsInt() && f.get("segment_id").getAsString().equals(segmentId.trim())
                    && f.get("provider_id").getAsInt() == p.get("id").getAsInt()) {
                return i;
            }
        }
        return -1;
    }

    static boolean booked(JsonObject h, int slotId, String date) {
        for (JsonElement e : h.getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("slot_id").getAsInt() == slotId && e.getAsJsonObject().get("booking_date").getAsString().equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** The next date (today included) falling on this day of the week, 0 = Sunday. */
    static LocalDate next(int day) {
        LocalDate date = LocalDate.now();
        while (date.getDayOfWeek() != DayOfWeek.of(day == 0 ? 7 : day)) {
            date = date.plusDays(1);
        }
        return date;
    }
}
