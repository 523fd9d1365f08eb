/*
 * Connects each annotated view field of CheckOutActivity to its view in an inflated layout and
 * later disconnects them. bind performs one lookup and one cast per field, and unbind sets those
 * same fields back to null. The activity calls ButterKnife.bind(this) in onCreate, which reaches
 * bind with the activity as both target and source. As a result, every field is non-null before
 * any listener or data setup touches it.
 */
package com.drarovel.all_in_one.delivery;

import android.view.View;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;

/**
 * The type parameter lets this one binder fill the fields of CheckOutActivity or of any subclass
 * of it.
 */
public class CheckOutActivity$$ViewBinder<T extends CheckOutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is fetched with findRequiredView, so a layout that lacks any of these ids makes
   * binding fail at once instead of leaving a null field behind; the quoted description names the
   * field in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. castView converts it to the declared field type, such
    // as TypeFaceGoogleBold for dropoffDelivery or PlaceHolderView for the package and price
    // lists, so a view of another class under the same id is rejected as well.
    View view;
    view = finder.findRequiredView(source, R.id.ivCarType, "field 'ivCarType'");
    target.ivCarType = finder.castView(view, R.id.ivCarType, "field 'ivCarType'");
    view = finder.findRequiredView(source, R.id.tvCarModel, "field 'tvCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tvCarModel, "field 'tvCarModel'");
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tvVehicleDetails, "field 'tvVehicleDetails'");
    target.tvVehicleDetails = finder.castView(view, R.id.tvVehicleDetails, "field 'tvVehicleDetails'");
    view = finder.findRequiredView(source, R.id.tvRequestType, "field 'tvRequestType'");
    target.tvRequestType = finder.castView(view, R.id.tvRequestType, "field 'tvRequestType'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.pickupfrom, "field 'pickupfrom'");
    target.pickupfrom = finder.castView(view, R.id.pickupfrom, "field 'pickupfrom'");
    view = finder.findRequiredView(source, R.id.pick_address_txt, "field 'pickAddressTxt'");
    target.pickAddressTxt = finder.castView(view, R.id.pick_address_txt, "field 'pickAddressTxt'");
    view = finder.findRequiredView(source, R.id.ll_pickup_delivery, "field 'llPickupDelivery'");
    target.llPickupDelivery = finder.castView(view, R.id.ll_pickup_delivery, "field 'llPickupDelivery'");
    view = finder.findRequiredView(source, R.id.iv_step_drop_done, "field 'ivStepDropDone'");
    target.ivStepDropDone = finder.castView(view, R.id.iv_step_drop_done, "field 'ivStepDropDone'");
    view = finder.findRequiredView(source, R.id.dropoff_delivery, "field 'dropoffDelivery'");
    target.dropoffDelivery = finder.castView(view, R.id.dropoff_delivery, "field 'dropoffDelivery'");
    view = finder.findRequiredView(source, R.id.tv_drop_point, "field 'tvDropPoint'");
    target.tvDropPoint = finder.castView(view, R.id.tv_drop_point, "field 'tvDropPoint'");
    view = finder.findRequiredView(source, R.id.placeholderPackages, "field 'placeholderPackages'");
    target.placeholderPackages = finder.castView(view, R.id.placeholderPackages, "field 'placeholderPackages'");
    view = finder.findRequiredView(source, R.id.placeholderPhotos, "field 'placeholderPhotos'");
    target.placeholderPhotos = finder.castView(view, R.id.placeholderPhotos, "field 'placeholderPhotos'");
    view = finder.findRequiredView(source, R.id.tvCouponText, "field 'tvCouponText'");
    target.tvCouponText = finder.castView(view, R.id.tvCouponText, "field 'tvCouponText'");
    view = finder.findRequiredView(source, R.id.cvCouponRoot, "field 'cvCouponRoot'");
    target.cvCouponRoot = finder.castView(view, R.id.cvCouponRoot, "field 'cvCouponRoot'");
    view = finder.findRequiredView(source, R.id.cvPaymentMethod, "field 'cvPaymentMethod'");
    target.cvPaymentMethod = finder.castView(view, R.id.cvPaymentMethod, "field 'cvPaymentMethod'");
    view = finder.findRequiredView(source, R.id.tvPaymentName, "field 'tvPaymentName'");
    target.tvPaymentName = finder.castView(view, R.id.tvPaymentName, "field 'tvPaymentName'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    // root is the parent the activity passes to Snackbar for its messages, so it must be bound
    // even though it shows no data itself.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_mover, "field 'tvMover'");
    target.tvMover = finder.castView(view, R.id.tv_mover, "field 'tvMover'");
    view = finder.findRequiredView(source, R.id.tv_additional_mover, "field 'tv_additional_mover'");
    target.tv_additional_mover = finder.castView(view, R.id.tv_additional_mover, "field 'tv_additional_mover'");
    view = finder.findRequiredView(source, R.id.tv_mover_charges, "field 'tv_mover_charges'");
    target.tv_mover_charges = finder.castView(view, R.id.tv_mover_charges, "field 'tv_mover_charges'");
    view = finder.findRequiredView(source, R.id.placeHolderPriceDetails, "field 'placeHolderPriceDetails'");
    target.placeHolderPriceDetails = finder.castView(view, R.id.placeHolderPriceDetails, "field 'placeHolderPriceDetails'");
    view = finder.findRequiredView(source, R.id.loading_ride_type_text, "field 'loadingRideTypeText'");
    target.loadingRideTypeText = finder.castView(view, R.id.loading_ride_type_text, "field 'loadingRideTypeText'");
    // The loading overlay, its label, the pulse animation and the cancel card make up the waiting
    // view that the activity shows after a booking is confirmed.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.pulsator, "field 'pulsator'");
    target.pulsator = finder.castView(view, R.id.pulsator, "field 'pulsator'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.tv_est, "field 'tv_est'");
    target.tv_est = finder.castView(view, R.id.tv_est, "field 'tv_est'");
  }

  /**
   * Releases every bound reference so the activity holds no views once unbound. It only assigns
   * null, so it does not depend on how far bind got, and any field read afterwards is null.
   */
  @Override
  public void unbind(T target) {
    target.ivCarType = null;
    target.tvCarModel = null;
    target.tvWeight = null;
    target.tvVehicleDetails = null;
    target.tvRequestType = null;
    target.tvDate = null;
    target.pickupfrom = null;
    target.pickAddressTxt = null;
    target.llPickupDelivery = null;
    target.ivStepDropDone = null;
    target.dropoffDelivery = null;
    target.tvDropPoint = null;
    target.placeholderPackages = null;
    target.placeholderPhotos = null;
    target.tvCouponText = null;
    target.cvCouponRoot = null;
    target.cvPaymentMethod = null;
    target.tvPaymentName = null;
    target.btnConfirm = null;
    target.root = null;
    target.tvMover = null;
    target.tv_additional_mover = null;
    target.tv_mover_charges = null;
    target.placeHolderPriceDetails = null;
    target.loadingRideTypeText = null;
    target.loadingLayout = null;
    target.pulsator = null;
    target.cancel = null;
    target.tv_est = null;
  }
}
