/*
 * Part of the backend stand-in: the multi-service app's own endpoints (configuration, CMS pages,
 * wallet transfer), the payments its billing stand-ins took, and Telr's record of paid pages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class MultiServiceRoutes {

    static void register(BackendServer s) {
        // The payments taken and not yet credited to a wallet (kept in the data as "payments").
        if (!s.data.has("payments")) {
            s.data.add("payments", new JsonArray());
        }
        s.route("user/configuration", call -> s.data.getAsJsonObject("configuration"));

        s.route("user/cms/pages", call -> {
            String slug = call.require("slug");
            JsonObject page = s.data.getAsJsonObject("cms_pages").getAsJsonObject(slug);
            if (page == null) {
                throw new BackendServer.Failure("No page is added for " + slug + ".");
            }
            JsonObject reply = page.deepCopy();
            reply.addProperty("slug", slug);
            return reply;
        });

        // A mobile-money transfer from the given account (a billing stand-in: unpaid unless set paid);
        // the app then asks wallet/addMoney to credit it.
        s.route("user/YoPaymentRequest", call -> {
            JsonObject user = call.user();
            String account = call.require("account_no");
            double amount;
            try {
                amount = Double.parseDouble(call.require("amount"));
            } catch (NumberFormatException e) {
                throw new BackendServer.Failure("The amount must be a number.");
            }
            if (amount <= 0) {
                throw new BackendServer.Failure("The amount must be more than zero.");
            }
            s.charge();
            paid(s, user.get("id").getAsString(), amount);
            call.message = "Transfer from account " + account + " received.";
            return new JsonObject();
        });

        // Telr's gateway: its payment page (the stand-in in com.telr) records here the request of a
        // page it answered paid, under the user the request names.
        s.route("/gateway/mobile.xml", call -> {
            paid(s, call.json.getAsJsonObject("app").get("user").getAsString(),
                    Double.parseDouble(call.json.getAsJsonObject("tran").get("amount").getAsString()));
            return new JsonObject();
        });
    }

    private static void paid(BackendServer s, String userId, double amount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("user_id", userId);
        payment.addProperty("amount", Data.money(amount));
        s.data.getAsJsonArray("payments").add(payment);
    }

    /** Uses up a payment of the amount taken from the user, else refuses. */
    static void usePayment(BackendServer s, String userId, double amount) {
        JsonArray payments = s.data.getAsJsonArray("payments");
        for (int i = 0; i < payments.size(); i++) {
            JsonObject payment = payments.get(i).getAsJsonObject();
            if (payment.get("user_id").getAsString().equals(userId) && payment.get("amount").getAsString().equals(Data.money(amount))) {
                payments.remove(i);
                return;
            }
        }
        throw new BackendServer.Failure("No payment of " + Data.money(amount) + " was received.");
    }
}
