/*
 * Gathers user-facing error texts so screens show the same wording for general failures, dropped
 * connections and deactivated jobs.
 */
package com.galmebex.core.constants;

public class ConstantMessages {

  public static final String ERROR_MESSAGE = "Something went wrong. Please try again.";
  public static final String EXCEPTION_MESSAGE =
      "Oops! Looks like your internet connection dropped. Please try again.";
  public static final String INVALID_JOB = "Job is deactivated.";
}
