// Stand-in for QuickBlox SDK's QBUser.
package com.quickblox.users.model;

import java.io.Serializable;

/**
 * Keeps only id, login, passwords, email, full name and phone; the SDK's QBUser also carries
 * fields such as website, tags and custom data.
 */
public class QBUser implements Serializable {
    private Integer id;
    private String login;
    private String password;
    private String oldPassword;
    private String email;
    private String fullName;
    private String phone;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "QBUser{id=" + id + ", login=" + login + ", fullName=" + fullName + "}";
    }
}
