package com.drarovel.all_in_one.taxi.utils;

/**
 * Told which vehicle of a rental package the user picked.
 */
public interface CarSelectionInterface {
    void onCarClick(String mapIcon, Integer rideNow, Integer rideLater, String surcharge, String vehicleId, String packageId, int serviceTypeId, int selectedPackagePosition);
}
