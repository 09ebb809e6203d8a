/*
 * Names the string keys under which intent extras such as the source screen, notification payload
 * and job application id are stored and read.
 */
package com.galmebex.core.constants;

/**
 * This file has all intent values for activities.
 */

public class ActivitySource {

  public static final String JOBAPPLICATIONID = "job_application_id";
  public static final String INTENT_FILTER = "intent_filter";

  public static final String SOURCE = "source";
  public static final String NOTIFICATION_SCREEN = "notification_screen";
  public static final String NOTIFICATION_DATA = "notification_data";
}
