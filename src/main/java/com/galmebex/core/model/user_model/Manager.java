/*
 * Extends User with a ManagerInfo object carried under the JSON key managerInfo, with a getter and
 * setter for it.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Manager extends User {

  @SerializedName("managerInfo") @Expose private ManagerInfo managerInfo;

  public ManagerInfo getManagerInfo() {
    return managerInfo;
  }

  public void setManagerInfo(ManagerInfo managerInfo) {
    this.managerInfo = managerInfo;
  }
}
