package com.drarovel.all_in_one.multiService.customization;

/**
 * Billing stand-in for the Flutterwave payment gateway, which this build does not include: it answers
 * unpaid (see UnpaidPaymentGateway).
 */
public class FlutterWavePaymentGatewaySDK extends UnpaidPaymentGateway {
}
