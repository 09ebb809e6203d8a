/*
 * Groups app-wide constants: app identity, sync-account and provider names, file settings, tab
 * indices, network and package keys, and the Firebase Analytics event keys and values used by
 * App's AVN methods. Many fields are public static but not final, so any code can reassign them at
 * runtime.
 */
package com.velsalix.core;

import android.accounts.Account;

public class Constants {
    /**
     * Mutable global flag that starts as false and is shared by any code that reads or sets it.
     */
    public static boolean isChatClosedByOpponent=false;
    public static final class App {
        public final static String TYPE = "CANDIDATE";
        public final static String RESPOND ="respond";
        public final static String NAME = "Velsalix";
    }

    /**
     * Names for the sync account and its content providers.
     */
    public static class SyncContactAccount{
        //ACCOUNT MIME TYPE
        public final static String ACCOUNT_MIME_TYPE = "vnd.android.cursor.item/com.velsalix";
        /**
         * Content provider authority.
         */
        public static final String BASE_PROVIDER_AUTHORITY = "com.velsalix.provider";
        /**
         * The base authority with ".contact" appended.
         */
        public static final String CONTACT_PROVIDER_AUTHORITY = "com.velsalix.provider.contact";

        /**
         * Account name
         */
        public static final String ACCOUNT_NAME = "Velsalix";

        /**
         * Account type
         */
        public static final String ACCOUNT_TYPE = "com.velsalix";

        public static final String ACCOUNT_TOKEN = "12345";

        /**
         * Builds a new Account on each call from ACCOUNT_NAME and ACCOUNT_TYPE; Account equality
         * uses name and type, so these instances compare equal.
         */
        public static Account getAccount(){
            return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
        }
    }

    /**
     * Storage folder settings and thumbnail compression targets: quality 80 and width 170.
     */
    public static class Files {
        public static final String PROFILE_PICTURE_FOLDER_KEY = "profile";
        public static final String FILE_STORAGE_PATH = "/Velsalix";
        public static final int DEFAULT_THUMB_COMPRESSION_TARGET_QUALITY = 80;
        public static final int DEFAULT_THUMB_COMPRESSION_TARGET_WIDTH = 170;
    }

    public static class ProfileTargetPage {
        public static final String NETWORK = "network";
        public static final String TARGET = "target";
    }

    public static class NewsSource{
        public static final String KEY_SOURCE = "newsSource";
        public static final String NOTIFICATION = "NOTIFICATION";
    }

   /**
    * Index values 0 and 1 that select the create or respond job-request view.
    */
   public static  class JOB_REQUEST_FRAGMENT{
        public static final int  CREATE = 0;
        public static final int RESPOND = 1;
    }

    public static class REFER_CODE{

    }

    /**
     * Index values 0, 1 and 2 for the reward, activity and history views.
     */
    public static class REWARDS_FRAGMENTS{

        public static final int REWARD = 0;
        public static final int ACTIVITY = 1;
        public static final int HISTORY = 2;
    }

    public static class EXTRA_STRING{
        public static String KEY_OPEN_RESPOND_TAB_AFTER_APPLY = "FromRefferalFragmentApplyWithResume";
    }

    /**
     * Holds network filter keys, trial and live status strings, and the AVN package identifiers.
     */
    public static class ACTION_NETWORK_PROFILE{

        public static String ALL = "my_all";
        public static String HIRING = "my_hiring";
        public static String SEEKING = "my_seeking";
        public static String REFER = "my_refer";
        public static String STR_TRIAL_START = "trial";
        public static String STR_TRIAL_EXPIRE = "trial_expired";
        public static String STR_LIVE_START = "live";
        public static String STR_LIVE_EXPIRE = "expired";
        public static String KEY_NETWORK_TYPE = "network_type";
        public static String KEY_BASE_CONTACT = "base_contact";
        public static String KEY_CANDIDATE = "base_candidate";
        /**
         * Numeric package ids: annual is 1 and lifetime is 2; SUCCESS_CODE, by contrast, is the
         * string "0".
         */
        public static int PACKAGE_ANNUAL = 1;
        public static int PACKAGE_LIFETIME = 2;
        public static String SUCCESS_CODE = "0";
        public static String KEY_AVN_BUY = "avnBuyInfo";
        public static String KEY_VISIBILITY = "key_visibility";
        public static String VISIBLE_PUBLIC = "Public";
        public static String VISIBLE_PRIVATE = "Private";
        public static String AVNFREETRIAL = "AVNFREETRIAL";
        public static String AVNANNUAL = "AVNANNUAL";
        public static String AVNLIFETIME = "AVNLIFETIME";
        public static String PREAVNLIFETIME = "PREAVNLIFETIME";

    }

    /**
     * The first three keys are Firebase event names; the rest are parameter keys filled by App's
     * AVN methods and getUserInfoForEvents.
     */
    public static class FA_KEYS{
        public static String KEY_AVN_TRIAL = "avn_trial";
        public static String KEY_AVN_ANNUAL = "avn_annual";
        public static String KEY_AVN_LIFETIME = "avn_lifetime";
        public static String KEY_AVN_PACKAGE_NAME = "package_name";
        public static String KEY_AVN_PACKAGE_DESC = "package_desc";
        public static String KEY_AVN_STATUS = "status";
        public static String KEY_AVN_FULLNAME = "fullname";
        public static String KEY_AVN_EMAIL = "email";
        public static String KEY_AVN_MOBILE = "mobile";
    }

    /**
     * Package names and descriptions for the three AVN events; the VAL_STATUS_* strings are the
     * status values, and the trial event always uses VAL_STATUS_SUCCESS.
     */
    public static class FA_VALUES{
        public static String VAL_TRIAL = "Trial";
        public static String VAL_ANNUAL = "Annual";
        public static String VAL_LIFETIME = "Lifetime";
        public static String VAL_DESC_7_TRIAL = "7 Days Trial";
        public static String VAL_DESC_ANNUAL = "One Year Membership";
        public static String VAL_DESC_LIFETIME = "Lifetime Membership";
        public static String VAL_STATUS_NONE = "Buy Now";
        public static String VAL_STATUS_SUCCESS = "Payment Success";
        public static String VAL_STATUS_FAILURE = "Payment Failure";
    }

}
