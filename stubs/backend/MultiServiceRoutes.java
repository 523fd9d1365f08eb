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

        // A mobile-money transfer from the given account (a billing stand-in: unpaid unless set paid);
        // the app credits the wallet itself through wallet/addMoney.
        s.route("user/YoPaymentRequest", call -> {
            call.user();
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
            call.message = "Transfer from account " + account + " received.";
            return new JsonObject();
        });
    }
}
