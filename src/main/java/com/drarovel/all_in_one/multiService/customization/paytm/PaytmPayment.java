package com.drarovel.all_in_one.multiService.customization.paytm;

import com.drarovel.all_in_one.multiService.customization.UnpaidPaymentGateway;

/**
 * Billing stand-in for the Paytm payment gateway, which this build does not include: it answers
 * unpaid (see UnpaidPaymentGateway).
 */
public class PaytmPayment extends UnpaidPaymentGateway {
}
