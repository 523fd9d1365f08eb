package com.drarovel.all_in_one.handyman.Models;

/** The reply of a favourite change; only its arrival is used. */
public class ModelFavoriteDriver {
}
