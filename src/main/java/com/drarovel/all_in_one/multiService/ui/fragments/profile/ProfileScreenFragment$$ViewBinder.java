/*
 * Copies views from an inflated layout into the profile fragment's fields, and clears them again.
 * bind looks up 25 view ids in source, one per field, casts each view to that field's type and
 * assigns it. unbind sets the same 25 fields to null. ButterKnife.bind(this, view) in the
 * fragment's onCreateView reaches bind with the inflated root as source, so the fields can be used
 * only after that call has returned.
 */
package com.drarovel.all_in_one.multiService.ui.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;

/**
 * The bound on T lets bind and unbind write the fragment's package-private fields directly. Each
 * field named in the assignments must exist on the fragment with a compatible type, or these
 * assignments do not compile.
 */
public class ProfileScreenFragment$$ViewBinder<T extends com.drarovel.all_in_one.multiService.ui.fragments.profile.ProfileScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved in field order. findRequiredView raises an exception that carries the
   * description text, such as "field 'rlWallet'", when an id is absent from source. So a layout
   * that lacks one of these views stops binding at that field, and the fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; only the cast result is kept, in the target's
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.rlWallet, "field 'rlWallet'");
    // castView takes its return type from the field it is assigned to, so rlWallet receives a
    // RelativeLayout. A view of an incompatible class makes the assignment fail with an exception
    // instead of storing the wrong type.
    target.rlWallet = finder.castView(view, R.id.rlWallet, "field 'rlWallet'");
    view = finder.findRequiredView(source, R.id.rlPaymentMethods, "field 'rlPaymentMethods'");
    target.rlPaymentMethods = finder.castView(view, R.id.rlPaymentMethods, "field 'rlPaymentMethods'");
    view = finder.findRequiredView(source, R.id.rlEmergencyContacts, "field 'rlEmergencyContacts'");
    target.rlEmergencyContacts = finder.castView(view, R.id.rlEmergencyContacts, "field 'rlEmergencyContacts'");
    view = finder.findRequiredView(source, R.id.rlInviteFriends, "field 'rlInviteFriends'");
    target.rlInviteFriends = finder.castView(view, R.id.rlInviteFriends, "field 'rlInviteFriends'");
    view = finder.findRequiredView(source, R.id.rlHomeLocation, "field 'rlHomeLocation'");
    target.rlHomeLocation = finder.castView(view, R.id.rlHomeLocation, "field 'rlHomeLocation'");
    view = finder.findRequiredView(source, R.id.rlWork, "field 'rlWork'");
    target.rlWork = finder.castView(view, R.id.rlWork, "field 'rlWork'");
    view = finder.findRequiredView(source, R.id.rlMoreFavoriteLocations, "field 'rlMoreFavoriteLocations'");
    target.rlMoreFavoriteLocations = finder.castView(view, R.id.rlMoreFavoriteLocations, "field 'rlMoreFavoriteLocations'");
    view = finder.findRequiredView(source, R.id.rlContactUs, "field 'rlContactUs'");
    target.rlContactUs = finder.castView(view, R.id.rlContactUs, "field 'rlContactUs'");
    view = finder.findRequiredView(source, R.id.rlFaq, "field 'rlFaq'");
    target.rlFaq = finder.castView(view, R.id.rlFaq, "field 'rlFaq'");
    view = finder.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs'");
    target.rlAboutUs = finder.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'");
    view = finder.findRequiredView(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'");
    target.rlPrivacyPolicy = finder.castView(view, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'");
    view = finder.findRequiredView(source, R.id.rlRedundPolicy, "field 'rlRedundPolicy'");
    target.rlRedundPolicy = finder.castView(view, R.id.rlRedundPolicy, "field 'rlRedundPolicy'");
    view = finder.findRequiredView(source, R.id.rlTermsOfService, "field 'rlTermsOfService'");
    target.rlTermsOfService = finder.castView(view, R.id.rlTermsOfService, "field 'rlTermsOfService'");
    view = finder.findRequiredView(source, R.id.rlUpdatePassword, "field 'rlUpdatePassword'");
    target.rlUpdatePassword = finder.castView(view, R.id.rlUpdatePassword, "field 'rlUpdatePassword'");
    view = finder.findRequiredView(source, R.id.rlLanguage, "field 'rlLanguage'");
    target.rlLanguage = finder.castView(view, R.id.rlLanguage, "field 'rlLanguage'");
    view = finder.findRequiredView(source, R.id.rlLogout, "field 'rlLogout'");
    target.rlLogout = finder.castView(view, R.id.rlLogout, "field 'rlLogout'");
    // The remaining lookups follow the same two-step pattern for the text views, the avatar image
    // and the live-chat row; none of them is treated as optional.
    view = finder.findRequiredView(source, R.id.tvTotalBookings, "field 'tvTotalBookings'");
    target.tvTotalBookings = finder.castView(view, R.id.tvTotalBookings, "field 'tvTotalBookings'");
    view = finder.findRequiredView(source, R.id.tvWalletBalance, "field 'tvWalletBalance'");
    target.tvWalletBalance = finder.castView(view, R.id.tvWalletBalance, "field 'tvWalletBalance'");
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tvWorkLocation, "field 'tvWorkLocation'");
    target.tvWorkLocation = finder.castView(view, R.id.tvWorkLocation, "field 'tvWorkLocation'");
    view = finder.findRequiredView(source, R.id.tvHomeLocation, "field 'tvHomeLocation'");
    target.tvHomeLocation = finder.castView(view, R.id.tvHomeLocation, "field 'tvHomeLocation'");
    view = finder.findRequiredView(source, R.id.rllivechat, "field 'rllivechat'");
    target.rllivechat = finder.castView(view, R.id.rllivechat, "field 'rllivechat'");
  }

  /**
   * Clears the target's references to all 25 views, so the fragment stops holding the view
   * hierarchy. From then on every bound field reads as null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.rlWallet = null;
    target.rlPaymentMethods = null;
    target.rlEmergencyContacts = null;
    target.rlInviteFriends = null;
    target.rlHomeLocation = null;
    target.rlWork = null;
    target.rlMoreFavoriteLocations = null;
    target.rlContactUs = null;
    target.rlFaq = null;
    target.rlAboutUs = null;
    target.rlPrivacyPolicy = null;
    target.rlRedundPolicy = null;
    target.rlTermsOfService = null;
    target.rlUpdatePassword = null;
    target.rlLanguage = null;
    target.rlLogout = null;
    target.tvTotalBookings = null;
    target.tvWalletBalance = null;
    target.ivImage = null;
    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.tvEmail = null;
    target.tvWorkLocation = null;
    target.tvHomeLocation = null;
    target.rllivechat = null;
  }
}
