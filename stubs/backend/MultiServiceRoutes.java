/*
 * Part of the backend stand-in: the multi-service app's own endpoints (configuration, CMS pages,
 * wallet transfer).
 */
package backend;

import com.google.gson.JsonObject;

class MultiServiceRoutes {

    static void register(BackendServer s) {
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

        // A mobile-money transfer from the given account tops up the caller's wallet.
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
            double balance = Double.parseDouble(user.get("wallet_money").getAsString()) + amount;
            user.addProperty("wallet_money", Data.money(balance));
            call.message = "Transfer from account " + account + " received.";
            JsonObject reply = new JsonObject();
            reply.addProperty("wallet_money", Data.money(balance));
            return reply;
        });
    }
}
