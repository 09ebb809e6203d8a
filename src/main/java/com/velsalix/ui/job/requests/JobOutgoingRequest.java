/*
 * Holds an outgoing request's id, status, posting time, cities and skills, and turns them into
 * display strings. getStatus treats a null status as false. The skill and location formatters join
 * names with ", " and fall back to a fixed message when the list is null or empty.
 */
package com.velsalix.ui.job.requests;

import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.util.DateUtils;

import java.util.Date;
import java.util.List;

public class JobOutgoingRequest {
    Integer objectId;
    Boolean status;
    Long postedOn;
    List<City> cities;
    List<Skill> skills;

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public Long getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(Long postedOn) {
        this.postedOn = postedOn;
    }

    public Boolean getStatus() {
        // A null status is returned as false, so callers never unbox null.
        return status != null && status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    /**
     * The separator is added after every name except the last. For example, skills A, B and C give
     * "A, B, C", and a single skill A gives just "A".
     */
    public String getFormattedSkills() {
        String formattedSkills = "";
        if (getSkills() != null && getSkills().size() > 0) {

            for (int i = 0; i < getSkills().size(); i++) {
                formattedSkills += getSkills().get(i).getName();
                if (i < getSkills().size() - 1) {
                    formattedSkills += ", ";
                }
            }
        } else {
            formattedSkills = "No skills mentioned";
        }
        return formattedSkills;

    }

    /**
     * Follows the same joining rule as getFormattedSkills, but over city names.
     */
    public String getFormattedLocations() {
        String formattedCities = "";
        if (getCities() != null && getCities().size() > 0) {
            for (int i = 0; i < getCities().size(); i++) {
                formattedCities += getCities().get(i).getName();
                if (i < getCities().size() - 1) {
                    formattedCities += ", ";
                }
            }
        } else {
            formattedCities = "No locations mentioned";
        }
        return formattedCities;
    }

    public String getFormattedPostedOnDate() {
        // postedOn is treated as epoch milliseconds. A null postedOn throws a NullPointerException
        // when it is unboxed.
        return DateUtils.getIndianFormatDate(new Date(getPostedOn()));
    }
}
