package com.drarovel.all_in_one.multiService.customization.CCAvenue;

/**
 * The CCAvenue configuration reply. AddMoneyToWalletActivity only declares a field of this type.
 */
public class CcVenueModel {
}
