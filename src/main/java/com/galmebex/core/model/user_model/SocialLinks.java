/*
 * Holds a user's five optional profile links as strings, each mapped by Gson to the JSON key named
 * after it. No format is checked, so any string, empty value or null from the payload is stored
 * as-is.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialLinks implements Serializable {


  /**
   * The JSON key matches the Java name exactly, including the capital O in stackOverflow, so the
   * payload must use that casing.
   */
  @SerializedName("stackOverflow")
  @Expose
  private String stackOverflow;
  @SerializedName("behance")
  @Expose
  private String behance;
  @SerializedName("dribbble")
  @Expose
  private String dribbble;
  @SerializedName("linkedin")
  @Expose
  private String linkedin;
  @SerializedName("website")
  @Expose
  private String website;

  public String getStackOverflow() {
    return stackOverflow;
  }

  public void setStackOverflow(String stackOverflow) {
    this.stackOverflow = stackOverflow;
  }

  public String getBehance() {
    return behance;
  }

  public void setBehance(String behance) {
    this.behance = behance;
  }

  public String getDribbble() {
    return dribbble;
  }

  public void setDribbble(String dribbble) {
    this.dribbble = dribbble;
  }

  public String getLinkedin() {
    return linkedin;
  }

  public void setLinkedin(String linkedin) {
    this.linkedin = linkedin;
  }

  public String getWebsite() {
    return website;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  /**
   * Wraps every link in quotes, so a missing link prints as 'null', which tells an absent link
   * apart from an empty one.
   */
  @Override public String toString() {
    return "SocialLinks{" +
      "stackOverflow='" + stackOverflow + '\'' +
      ", behance='" + behance + '\'' +
      ", dribbble='" + dribbble + '\'' +
      ", linkedin='" + linkedin + '\'' +
      ", website='" + website + '\'' +
      '}';
  }
}
