/*
 * Carries one contact row between the local table and the code that reads it. The server ids, the
 * onHR and onCandidate flags and id are set by no method shown here; only name, phone, pictures
 * and addedOnServer have setters.
 */
package com.galmebex.core.contact_sync.model;

/**
 * A row of the local contact table (candidate_contact_table): a phone-book entry and what the
 * server told of it.
 */
public class Contact {
    /**
     * Has a setter but no getter, so id is visible only through toString.
     */
    private int id;
    private String name;
    private String phone;
    /**
     * The ids and the two flags are boxed types and stay null until assigned, unlike the int
     * fields, which start at 0.
     */
    private Long userID;
    private Long candidateID;
    private Long hrID;
    private Boolean onHR;
    private Boolean onCandidate;
    private String profilePicture;
    private String profilePictureThumb;
    private int addedOnServer;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getUserID() {
        return userID;
    }

    public Long getCandidateID() {
        return candidateID;
    }

    public Long getHrID() {
        return hrID;
    }

    public Boolean getOnHR() {
        return onHR;
    }

    public Boolean getOnCandidate() {
        return onCandidate;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getProfilePictureThumb() {
        return profilePictureThumb;
    }

    public void setProfilePictureThumb(String profilePictureThumb) {
        this.profilePictureThumb = profilePictureThumb;
    }

    public int getAddedOnServer() {
        return addedOnServer;
    }

    public void setAddedOnServer(int addedOnServer) {
        this.addedOnServer = addedOnServer;
    }

    @Override
    public String toString() {
        // Prints only id, name, phone and addedOnServer; the server ids, flags and picture fields
        // are left out.
        return "Contact{id=" + id + ", name='" + name + "', phone='" + phone + "', addedOnServer=" + addedOnServer + "}";
    }
}
