/*
 * Holds shared numeric codes and string action tags that screens compare when one activity reports
 * back to another. Every member is a compile-time constant, and the class has no behaviour.
 */
package com.galmebex.core.constants;

/**
 * This file has all activity results codes.
 */

public class ActivityResult {

  /**
   * The int codes are static final primitives, so the compiler copies their values into each class
   * that reads them. After a value changes here, those classes must be rebuilt before they see it.
   */
  public static final int ADD_CONTACT_TO_PIPELINE = 4000;
  public static final int ADD_GROUP_NEW001 = 8888;
  public static final int ADD_PIPELINE = 6000;
  public static final int CANDIDATE_JOB_REQUEST_TO_MANAGER = 5000;
  public static final int CHAT_ACTION_REQUEST = 1500;
  public static final int CHAT_CLOSE = 2;
  public static final int DOUBLE_OPT_IN_ACTION = 2000;
  public static final int DOUBLE_OPT_IN_DECLINED = 3000;
  public static final int EDIT_PROFILE_REQUEST = 7000;
  public static final int EXTERNAL_PERMISSION_REQUEST = 1987;
  public static final int SEND_INVITE_REQUEST = 2500;
  public static final int SUBMIT_FEEDBACK = 1000;
  public static final int MY_UPGRADE_PREMIUM = 2123;
  public static final int MY_UPGRADE_PREMIUM_MORE_OPTION = 2124;
  public static final int JOB_REFERRAL = 8000;
  public static final int JOB_POST_REQUEST_CODE = 9000;
  public static final int JOB_NOTIFIY_CODE = 9001;
  /**
   * Each ACTION_ string has the same text as its name, so a value read back from an extra can be
   * compared with equals against these constants.
   */
  public static final String ACTION_ACCEPTED = "ACTION_ACCEPTED";
  public static final String ACTION_APPLIED = "ACTION_APPLIED";
  public static final String ACTION_CANT_HELP = "ACTION_CANT_HELP";
  public static final String ACTION_REFERRED = "ACTION_REFERRED";
  public static final String ACTION_REMINDER_SAVED = "ACTION_REMINDER_SAVED";
  public static final int ACTION_REWARDS_SUCCESS = 229;
  public static final String ACTION_TAKEN = "ACTION_TAKEN";

  public static final String REWARDS_ACTION_TAKEN = "REWARDS_ACTION_TAKEN";
  public static final int PURCHASE_POST = 227;
  public static final int NOTIFICATION_ACTION_TAKEN = 228;
  public static final int MAKE_PAYMENT = 229;
}
