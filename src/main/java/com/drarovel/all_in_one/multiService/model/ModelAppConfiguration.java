/*
 * Models the app configuration reply as a tree of nested beans. The top level holds result,
 * message and data, and DataBean groups the settings by topic: feature switches, login and signup
 * options, languages, countries, drawer links, payment options and service segments. Every class
 * in the tree implements Serializable so the whole reply can be written out as one object; a
 * nested field of a type that is not serializable would make that fail with
 * NotSerializableException. The classes have only getters, and nothing in them assigns the fields.
 */
package com.drarovel.all_in_one.multiService.model;

import java.io.Serializable;
import java.util.List;

/**
 * The configuration reply (user/configuration), kept whole in the session.
 */
public class ModelAppConfiguration implements Serializable {
    /**
     * No serialVersionUID is declared here or in any nested class, so Java derives one from the
     * class shape; adding or removing a field changes it, and copies serialized earlier then fail
     * to read with InvalidClassException.
     */
    private String result;
    private String message;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each list field here must hold a List implementation that is serializable at run time, or
     * serializing the reply fails even though the declared type compiles.
     */
    public static class DataBean implements Serializable {
        private GeneralConfigBean general_config;
        private AppVersionBean app_version;
        private AppMaintainanceBean app_maintainance;
        private List<LanguagesBean> languages;
        private List<CountriesBean> countries;
        private LoginBean login;
        private RegisterBean register;
        private RideConfigBean ride_config;
        private List<NavigationDrawerBean> navigation_drawer;
        private CustomerSupportBean customer_support;
        /**
         * add_card_option is kept as text rather than a boolean, so any meaning of its value is
         * left to the code that reads it.
         */
        private String add_card_option;
        private List<PaymentOptionBean> paymentOption;
        /**
         * Each segment entry carries only a name and a slug.
         */
        private List<SegmentsBean> segments;

        public GeneralConfigBean getGeneral_config() {
            return general_config;
        }

        public AppVersionBean getApp_version() {
            return app_version;
        }

        public AppMaintainanceBean getApp_maintainance() {
            return app_maintainance;
        }

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public List<CountriesBean> getCountries() {
            return countries;
        }

        public LoginBean getLogin() {
            return login;
        }

        public RegisterBean getRegister() {
            return register;
        }

        public RideConfigBean getRide_config() {
            return ride_config;
        }

        public List<NavigationDrawerBean> getNavigation_drawer() {
            return navigation_drawer;
        }

        public CustomerSupportBean getCustomer_support() {
            return customer_support;
        }

        public String getAdd_card_option() {
            return add_card_option;
        }

        public List<PaymentOptionBean> getPaymentOption() {
            return paymentOption;
        }

        public List<SegmentsBean> getSegments() {
            return segments;
        }

        /** A service segment of the taxi home (taxi, delivery...). */
        public static class SegmentsBean implements Serializable {
            private String name;
            private String slug;

            public String getName() {
                return name;
            }

            public String getSlug() {
                return slug;
            }
        }

        /**
         * Feature switches for the whole app; each is a primitive boolean, so a switch that is
         * never assigned reads false, and user_wallet_package is null when it is never assigned.
         */
        public static class GeneralConfigBean implements Serializable {
            private String default_language;
            private boolean wallet;
            private boolean emergency_contact;
            private boolean demo;
            private boolean otp_from_firebase;
            private boolean referral_code_enable;
            private boolean referral_code_mandatory_user_signup;
            private boolean user_document;
            private boolean advance_payment_of_min_bill;
            private boolean handyman_apply_promocode;
            private List<UserWalletPackageBean> user_wallet_package;

            public String getDefault_language() {
                return default_language;
            }

            public boolean isWallet() {
                return wallet;
            }

            public boolean isEmergency_contact() {
                return emergency_contact;
            }

            public boolean isDemo() {
                return demo;
            }

            public boolean isOtp_from_firebase() {
                return otp_from_firebase;
            }

            public boolean isReferral_code_enable() {
                return referral_code_enable;
            }

            public boolean isReferral_code_mandatory_user_signup() {
                return referral_code_mandatory_user_signup;
            }

            public boolean isUser_document() {
                return user_document;
            }

            public boolean isAdvance_payment_of_min_bill() {
                return advance_payment_of_min_bill;
            }

            public boolean isHandyman_apply_promocode() {
                return handyman_apply_promocode;
            }

            public List<UserWalletPackageBean> getUser_wallet_package() {
                return user_wallet_package;
            }

            /**
             * A wallet top-up package; amount stays a string and must be parsed before any
             * arithmetic.
             */
            public static class UserWalletPackageBean implements Serializable {
                private String amount;

                public String getAmount() {
                    return amount;
                }
            }
        }

        /**
         * Version prompt settings; the two flags are independent booleans, and each reads false
         * when it is never assigned.
         */
        public static class AppVersionBean implements Serializable {
            private boolean show_dialog;
            private boolean mandatory;
            private String dialog_message;

            public boolean isShow_dialog() {
                return show_dialog;
            }

            public boolean isMandatory() {
                return mandatory;
            }

            public String getDialog_message() {
                return dialog_message;
            }
        }

        /**
         * Maintenance notice settings, with the same show_dialog and dialog_message pair as
         * AppVersionBean but no mandatory flag.
         */
        public static class AppMaintainanceBean implements Serializable {
            private boolean show_dialog;
            private String dialog_message;

            public boolean isShow_dialog() {
                return show_dialog;
            }

            public String getDialog_message() {
                return dialog_message;
            }
        }

        /**
         * A language entry holding a locale string and a display name.
         */
        public static class LanguagesBean implements Serializable {
            private String locale;
            private String name;

            public String getLocale() {
                return locale;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A country entry with an id, a country code, a dialling code and maxNumPhone, an int that
         * reads 0 when it is never assigned.
         */
        public static class CountriesBean implements Serializable {
            private int id;
            private String name;
            private String country_code;
            private String phonecode;
            private int maxNumPhone;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCountry_code() {
                return country_code;
            }

            public String getPhonecode() {
                return phonecode;
            }

            public int getMaxNumPhone() {
                return maxNumPhone;
            }

        /**
         * Despite its indentation, this override belongs to CountriesBean; it joins the name and
         * the dialling code, so Kenya with +254 gives Kenya (+254), and a missing value prints as
         * null.
         */
        @Override
        public String toString() {
            return name + " (" + phonecode + ")";
        }
        }

        /**
         * Login methods: email, phone and otp are separate flags, so any combination, including
         * none, can arrive.
         */
        public static class LoginBean implements Serializable {
            private boolean email;
            private boolean phone;
            private boolean otp;

            public boolean isEmail() {
                return email;
            }

            public boolean isPhone() {
                return phone;
            }

            public boolean isOtp() {
                return otp;
            }
        }

        /**
         * Signup options, each its own flag: the contact fields, the profile fields, the photo,
         * and the email or phone OTP steps.
         */
        public static class RegisterBean implements Serializable {
            private boolean email;
            private boolean phone;
            private boolean gender;
            private boolean smoker;
            private boolean userImage_enable;
            private boolean user_email_otp;
            private boolean user_phone_otp;

            public boolean isEmail() {
                return email;
            }

            public boolean isPhone() {
                return phone;
            }

            public boolean isGender() {
                return gender;
            }

            public boolean isSmoker() {
                return smoker;
            }

            public boolean isUserImage_enable() {
                return userImage_enable;
            }

            public boolean isUser_email_otp() {
                return user_email_otp;
            }

            public boolean isUser_phone_otp() {
                return user_phone_otp;
            }
        }

        /**
         * Ride settings: category_vehicle_type_module and multiple_rides are independent flags.
         */
        public static class RideConfigBean implements Serializable {
            private boolean category_vehicle_type_module;
            private boolean multiple_rides;

            public boolean isCategory_vehicle_type_module() {
                return category_vehicle_type_module;
            }

            public boolean isMultiple_rides() {
                return multiple_rides;
            }
        }

        /**
         * A drawer entry with a slug, a display name and a url; the url is kept as raw text and is
         * not checked here.
         */
        public static class NavigationDrawerBean implements Serializable {
            private String slug;
            private String name;
            private String url;

            public String getSlug() {
                return slug;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Customer support contact; it carries only a mail address.
         */
        public static class CustomerSupportBean implements Serializable {
            private String mail;

            public String getMail() {
                return mail;
            }
        }

        /**
         * A payment option with a numeric id, a name, a slug and params; params stays an unparsed
         * string.
         */
        public static class PaymentOptionBean implements Serializable {
            private int id;
            private String name;
            private String slug;
            private String params;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSlug() {
                return slug;
            }

            public String getParams() {
                return params;
            }
        }
    }
}
