/*
 * Fixes INR, an ISO 4217 code, as the default currency for job values.
 */
package com.galmebex.core.constants;

public class JobConstants {

  public static final String DEFAULT_CURRENCY="INR";
}
