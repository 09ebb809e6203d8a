/*
 * Collects app-wide keys, labels and flags in one holder, grouped into nested classes by topic
 * such as notification types, redirect targets and referral defaults. The top-level fields are
 * public static and not final, so they act as process-wide shared state that any code can read or
 * overwrite. The only logic is JobType.getJobPostedBy, which folds notification type strings into
 * the two posted-by labels.
 */
package com.galmebex.core.constants;

import java.util.ArrayList;
import java.util.List;

public class Constants {

  /**
   * Starts as null, so readers must handle the unset case before unboxing it. Being static, any
   * value set here lasts until the process ends.
   */
  public static Long USERIDFORPIPELINE = null;
  /**
   * One mutable list is shared by the whole process, and nothing here clears it, so code that adds
   * to it must also reset it.
   */
  public static List<Long> previousGroupIds = new ArrayList<>();
  public static boolean iconToShow = true;
  public static String KEY_AVN_BUY = "avnBuyInfo";

  public static String EXTRA_MOBILE = "mobile";
  /**
   * The call-state tag values differ from their names; for example, the incoming start tag is
   * dialCall. Compare against these constants rather than against text built from the names.
   */
  public static String EXTRA_CALL_STATE = "callState";
  public static String EXTRA_DIAL_STATUS = "dialStatus";
  public static String CALL_STATE_INCOMING_START = "dialCall";
  public static String CALL_STATE_INCOMING_END = "incomingEnd";
  public static String CALL_STATE_OUT_START = "outGoingCallStart";
  public static String CALL_STATE_OUT_END = "outGoingCallEnd";
  public static String CALL_STATE_MISSED = "missedCall";

  /**
   * The binary literals give the sequence 0 to 5: no insert 0, outgoing start 1, outgoing end 2,
   * incoming start 3, incoming end 4, missed 5. Each state is a distinct small int, not a
   * combinable bit flag, since 3 equals 1 | 2.
   */
  public static int STATE_NO_INSERT = 0b0;
  public static int STATE_OUTGOING_START = 0b1;
  public static int STATE_OUTGOING_END = 0b10;
  public static int STATE_INCOMING_START = 0b11;
  public static int STATE_INCOMING_END = 0b100;
  public static int STATE_MISSED_CALL = 0b101;

  public static class SocialLink {
    public static final String LINKEDIN = "LinkedIn";
    public static final String STACKOVERFLOW = "Stack Overflow";
    public static final String DRIBBLE = "Dribbble";
    public static final String BEHANCE = "Behance";
    public static final String OWN_WEBSITE = "Own Website";
  }

  public static String F_ALL = "All";

  public static String KEY_POPUP_OBJ_ID = "user_id";
  public static String KEY_POPUP_FULLNAME = "user_name";
  public static String KEY_POPUP_IMAGE = "user_image";
  public static String KEY_POPUP_BASECONTACT = "popup_basecontact";
  public static String KEY_THREE_TABS_SHOWN = "is_three_tabs_shown";

  public static class Referral {
    public static final int DEFAULT_FREE_REFERRAL_ALLOWED = 3;
    public static final int DEFAULT_POINTS_BURN_PER_REFERRAL = 20;
  }

  public static class App {
    public static final String MANAGER = "MANAGER";
    public static final String CANDIDATE = "CANDIDATE";
  }

  public static final class NotificationType {
    public static final String AGENCY_MSG = "AGENCY_MSG";
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String GUEST_JOB_APPLY = "GUEST_JOB_APPLY";
    public static final String CANDIDATE_JOB_APPLY = "CANDIDATE_JOB_APPLY";
    public static final String BROADCAST = "BROADCAST";
    public static final String CANDIDATE_JOB_POST = "CANDIDATE_JOB_POST";
    public static final String CANDIDATE_JOB_POST_REFERRAL = "CANDIDATE_JOB_POST_REFERRAL";
    public static final String CANDIDATE_JOB_POST_REFERRAL_APPROVAL =
        "CANDIDATE_JOB_POST_REFERRAL_APPROVAL";
    public static final String CANDIDATE_JOB_POST_REFERRAL_DECLAINED =
        "CANDIDATE_JOB_POST_REFERRAL_DECLAINED";
    public static final String MANAGER_JOB_POST = "MANAGER_JOB_POST";
    public static final String MANAGER_JOB_POST_REFERRAL = "MANAGER_JOB_POST_REFERRAL";
    public static final String MANAGER_JOB_ACCEPT = "MANAGER_JOB_ACCEPT";
    public static final String JOB_APPLICATION_STATUS_UPDATED = "JOB_APPLICATION_STATUS_UPDATED";
    public static final String JOB_REQUEST_APPLICATION_STATUS_UPDATED =
        "JOB_REQUEST_APPLICATION_STATUS_UPDATED";
    public static final String AGENCY_INVITE_MANAGER = "AGENCY_INVITE_MANAGER";
    public static final String MANAGER_INVITE_ACCEPT = "MANAGER_INVITE_ACCEPT";
    public static final String AGENCY_REVOKED = "AGENCY_REVOKED";
    public static final String POINTS_EARNED = "POINTS_EARNED";
    public static final String JOB_POST_CHAT_CLOSED_BY_MANAGER = "JOB_POST_CHAT_CLOSED_BY_MANAGER";
    public static final String JOB_POST_CHAT_CLOSED_BY_CANDIDATE =
        "JOB_POST_CHAT_CLOSED_BY_CANDIDATE";
    public static final String JOB_REQUEST_CHAT_CLOSED_BY_MANAGER =
        "JOB_REQUEST_CHAT_CLOSED_BY_MANAGER";
    public static final String JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE =
        "JOB_REQUEST_CHAT_CLOSED_BY_CANDIDATE";
    public static final String NEW_CONTACT_JOINED = "NEW_CONTACT_JOINED";
    /**
     * Unlike its siblings, this is the key under which a notification's type is stored, not a type
     * value.
     */
    public static final String NOTIFICATION_TYPE = "type";
    public static final String PAID_REFERRAL_DECLINED = "PAID_REFERRAL_DECLINED";
  }

  public static final class Redirection {
    /**
     * REDIRECT_TO is the key, and the remaining entries are screen names to pair with it.
     */
    public static final String REDIRECT_TO = "REDIRECT_TO";
    public static final String PROFILE_SCREEN = "PROFILE_SCREEN";
    public static final String CHAT_SCREEN = "CHAT_SCREEN";
    public static final String HOME_SCREEN = "HOME_SCREEN";
    public static final String REWARD_SCREEN = "REWARDS_SCREEN";
    public static final String IN_APP_NOTIFICATION = "IN_APP_NOTIFICATION";
  }

  public static final class JobType {
    public static final String CANDIDATE = "BY_CANDIDATE";
    public static final String MANAGER = "BY_MANAGER";

    /**
     * Maps a notification type or posted-by label to BY_MANAGER or BY_CANDIDATE. For example,
     * MANAGER_JOB_POST_REFERRAL gives BY_MANAGER, and CANDIDATE_JOB_POST gives BY_CANDIDATE. Any
     * unlisted string, including BY_CANDIDATE itself, skips every case and comes back unchanged. A
     * null argument throws NullPointerException, because a String switch calls hashCode.
     */
    public static String getJobPostedBy(String type) {
      String postedBy = type;
      switch (type) {
        case NotificationType.MANAGER_JOB_POST:
        case NotificationType.MANAGER_JOB_POST_REFERRAL:
        case MANAGER:
          postedBy = MANAGER;
          break;
        case NotificationType.CANDIDATE_JOB_POST:
        case NotificationType.CANDIDATE_JOB_POST_REFERRAL:
          postedBy = CANDIDATE;
          break;
      }
      return postedBy;
    }
  }

  public static final class Purchase {
    public static final String JOB_POST_CREDITED = "JOB_POST_CREDITED";
  }

  /**
   * name() returns Assigned or Revoked exactly as spelled, and valueOf needs that same case.
   */
  public enum accAction {
    Assigned, Revoked
  }

  public static class FCM {
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String SYNC_WITH_SERVER = "SYNC_WITH_SERVER";
  }

  public static final class DEVICE_FROM {
    public static final String iOS = "iOS";
    public static final String ANDROID = "Android";
    public static final String WEB = "Web";
  }
}
