package com.drarovel.all_in_one.multiService.customization;

/**
 * Billing stand-in for the Ozow payment gateway, which this build does not include: it answers
 * unpaid (see UnpaidPaymentGateway).
 */
public class Ozow extends UnpaidPaymentGateway {
}
