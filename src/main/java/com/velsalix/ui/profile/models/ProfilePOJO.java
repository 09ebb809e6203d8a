/*
 * Parses the user's own profile from JSON: identity and text fields, plan and subscription
 * strings, experience years and months, skills, social links, referral counts and a list of
 * monthly entries. Most keys are optional and default to "" or 0. Several keys are read in their
 * own try blocks, so a bad value is reset instead of failing the whole parse. Points and mx are
 * not read from JSON but derived from the valid monthly entries. The referral success percentage
 * is computed after the main parse, and any unguarded exception makes fromJson return null.
 */
package com.velsalix.ui.profile.models;

import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfilePOJO {
    private String userID ;
    private String name ;
    private String photo ;
    private String industry ;
    private String jobTitle;
    private String designation ;
    private String email ;
    private String aboutMe ;
    private String education ;
    private long lastUpdated ;
    private String planCode ;
    private String planDesc ;
    private String planRenewNow ;
    private String packageStatus ;
    private String subscriptionId ;
    int years, months;
    /**
     * Created once and only appended to in fromJson, so parsing twice into one instance duplicates
     * the skills.
     */
    private List<String> skills = new ArrayList<>() ;
    /**
     * Sum of the counts of the valid monthlyMx entries, not a JSON value.
     */
    private int points ;
    /**
     * Number of valid monthlyMx entries, not a JSON value.
     */
    private int mx ;
    private int rank ;
    private int referralsMade ;
    private int referralsSuccess ;
    /**
     * Rounded percentage of successful referrals, set only at the end of fromJson.
     */
    private int referralsSuccessPercentage;
    /**
     * Read from "mxAvg", with different defaults for a missing key and an unreadable value.
     */
    private int mxAvg ;
    private ArrayList<BaseMxPOJO> monthlyMx ;

    public SocialLinks getSocialLinks() {
        return socialLinks;
    }

    public void setSocialLinks(SocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    /**
     * Starts as an empty SocialLinks; fromJson only sets the links that arrive non-empty.
     */
    private SocialLinks socialLinks = new SocialLinks();

    public int getYears() {
        return years;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public int getPoints() {
        return points;
    }

    public int getMx() {
        return mx;
    }

    public int getRank() {
        return rank;
    }

    public int getReferralsMade() {
        return referralsMade;
    }

    public int getReferralsSuccess() {
        return referralsSuccess;
    }

    public int getMxAvg() {
        return mxAvg;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIndustry() {
        return industry;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public ArrayList<BaseMxPOJO> getMonthlyMx() {
        return monthlyMx;
    }

    public int getReferralsSuccessPercentage() {
        return referralsSuccessPercentage;
    }

    public void setReferralsSuccessPercentage(int referralsSuccessPercentage) {
        this.referralsSuccessPercentage = referralsSuccessPercentage;
    }
     public String getPlanDesc() {
         return planDesc;
     }

     public void setPlanDesc(String planDesc) {
         this.planDesc = planDesc;
     }

     public String getPlanCode() {
         return planCode;
     }

     public void setPlanCode(String planCode) {
         this.planCode = planCode;
     }

     public String getPackageStatus() {
         return packageStatus;
     }

     public void setPackageStatus(String packageStatus) {
         this.packageStatus = packageStatus;
     }

     public String getSubscriptionId() {
         return subscriptionId;
     }

     public void setSubscriptionId(String subscriptionId) {
         this.subscriptionId = subscriptionId;
     }

    public String getPlanRenewNow() {
        return planRenewNow;
    }

    public void setPlanRenewNow(String planRenewNow) {
        this.planRenewNow = planRenewNow;
    }

    public ProfilePOJO fromJson(JSONObject jsonObject) {
        try {
            // Without an "id", the current time in milliseconds becomes the id, so two parses of
            // the same id-less JSON give different ids.
            userID = jsonObject.has("id") ? jsonObject.getString("id") : System.currentTimeMillis() + "" ;
            name = jsonObject.has("name") ? jsonObject.getString("name") : "" ;
            photo = jsonObject.has("photo") ? jsonObject.getString("photo") : "" ;
            industry = jsonObject.has("industry") ? jsonObject.getString("industry") : "" ;
            designation = jsonObject.has("designation") ? jsonObject.getString("designation") : "" ;
            jobTitle = jsonObject.has("currentJobTitle") ? jsonObject.getString("currentJobTitle") : "" ;
            email = jsonObject.has("email") ? jsonObject.getString("email") : "" ;
            aboutMe = jsonObject.has("aboutMe") ? jsonObject.getString("aboutMe") : "" ;
            education = jsonObject.has("education") ? jsonObject.getString("education") : "" ;
            // If any read here throws, only planCode and planDesc are reset. Keys read before the
            // failure keep their values and later ones stay null; for example, a failure at
            // planCode leaves planRenewNow null.
            try {
                subscriptionId = jsonObject.has("subscriptionId") ? jsonObject.getString("subscriptionId") : "";
                packageStatus = jsonObject.has("packageStatus") ? jsonObject.getString("packageStatus") : "";
                planCode = jsonObject.has("planCode") ? jsonObject.getString("planCode") : "";
                planDesc = jsonObject.has("planDesc") ? jsonObject.getString("planDesc") : "";
                planRenewNow = jsonObject.has("planRenewNow") ? jsonObject.getString("planRenewNow") : "";
            } catch (Exception exc){
                planCode = "";
                planDesc = "";
            }
            try {
                years = jsonObject.has("years") ? jsonObject.getInt("years") : 0 ;
            } catch (Exception exc){
                years = 0;
            }
            try {
                months = jsonObject.has("months") ? jsonObject.getInt("months") : 0 ;
            } catch (Exception exc){
                months = 0;
            }
            try {
                // One bad element stops the loop but keeps the skills added before it; the error
                // is printed and parsing continues.
                JSONArray temp = jsonObject.has("skills") ? jsonObject.getJSONArray("skills") : new JSONArray();
                for (int j = 0 ; j < temp.length() ; j++) {
                    skills.add(temp.getString(j));
                }
            } catch (Exception exc){
                exc.printStackTrace();
            }
            // getString renders the socialLinks value as text, so a value whose text is "null"
            // skips the block; otherwise the value is read as an object with getJSONObject.
            if(jsonObject.has("socialLinks") && !jsonObject.getString("socialLinks").equals("null")){
                JSONObject temp1;
                if(jsonObject.has("socialLinks")){
                    temp1= jsonObject.has("socialLinks") ? jsonObject.getJSONObject("socialLinks") : new JSONObject();
                }else {
                    temp1 = new JSONObject();
                }
                // Each of the five keys is read with getString, which throws when the key is
                // absent, so a socialLinks object lacking any of them makes the whole fromJson
                // return null. An empty value leaves the existing link untouched.
                if(temp1.getString("stackOverflow")!=null && !temp1.getString("stackOverflow").isEmpty()){
                    socialLinks.setStackOverflow(temp1.getString("stackOverflow"));
                }
                if(temp1.getString("behance")!=null && !temp1.getString("behance").isEmpty()){
                    socialLinks.setBehance(temp1.getString("behance"));
                }
                if(temp1.getString("dribbble")!=null && !temp1.getString("dribbble").isEmpty()){
                    socialLinks.setDribbble(temp1.getString("dribbble"));
                }
                if(temp1.getString("linkedin")!=null && !temp1.getString("linkedin").isEmpty()){
                    socialLinks.setLinkedin(temp1.getString("linkedin"));
                }
                if(temp1.getString("website")!=null && !temp1.getString("website").isEmpty()){
                    socialLinks.setWebsite(temp1.getString("website"));
                }

            }
            // The literal text "null" becomes an empty string. These fields cannot be null here,
            // because each one defaults to "" above.
            name = name.isEmpty() || name.equals("null") ? "" : name ;
            photo = photo.isEmpty() || photo.equals("null") ? "" : photo;
            industry = industry.isEmpty() || industry.equals("null") ? "" : industry ;
            designation = designation.isEmpty() || designation.equals("null") ? "" : designation ;
            email = email.isEmpty() || email.equals("null") ? "" : email ;
            aboutMe = aboutMe.isEmpty() || aboutMe.equals("null") ? "" : aboutMe ;
            jobTitle = jobTitle.isEmpty() || jobTitle.equals("null") ? "" : jobTitle ;
            planDesc = Utils.isEmpty(planDesc) ? "" : planDesc ;
            planCode = Utils.isEmpty(planCode) ? "" : planCode ;
            lastUpdated = jsonObject.has("lastUpdated") ? jsonObject.getLong("lastUpdated") : 0 ;
            JSONArray temp ;
            // Replaced on each call, unlike skills.
            monthlyMx = new ArrayList<>();
            temp = jsonObject.has("monthlyMx") ? jsonObject.getJSONArray("monthlyMx") : new JSONArray();
            int totalCount = 0 ;
            for (int i = 0 ; i < temp.length() ; i++) {
                BaseMxPOJO monthlyMxPOJO = new BaseMxPOJO();
                monthlyMxPOJO.fromJson(temp.getJSONObject(i)) ;
                // An entry whose count failed to parse still passes if its date or month was read,
                // adding 1 to mx and 0 to points. For example, valid counts 4 and 6 plus one entry
                // with date and month both 0 give points 10 and mx 2.
                if (monthlyMxPOJO.isValidPOJO()) {
                    //Add to local
                    monthlyMx.add(monthlyMxPOJO);
                    totalCount += monthlyMxPOJO.getCount() ;
                }
            }
            //Points
            points = totalCount ;
            //Mx
            mx = monthlyMx.size() ;
            //Rank
            rank = jsonObject.has("rank") ? jsonObject.getInt("rank") : 0 ;
            //Referral made
            try {
                referralsMade = jsonObject.has("referralsMade") ? jsonObject.getInt("referralsMade") : 0;
            } catch (Exception e){
                referralsMade = 0;
            }
            //Referrals Success
            try {
                referralsSuccess = jsonObject.has("referralsSuccess") ? jsonObject.getInt("referralsSuccess") : 0;
            } catch (Exception e){
                referralsSuccess = 0;
            }
            //Mx avg
            try {
                // mxAvg is 10 when the key is absent, but 0 when its value cannot be read as an
                // int.
                mxAvg = jsonObject.has("mxAvg") ? jsonObject.getInt("mxAvg") : 10;
            } catch (Exception e){
                mxAvg = 0;
            }
        }
        catch (Exception e) {
            // Reached for failures outside the guarded blocks, such as a non-integer rank or a
            // monthlyMx element that is not an object. The percentage below is then never
            // computed.
            e.printStackTrace();
            return null ;
        }
        try {
            // Both counts must be positive. For example, 3 made and 2 successful gives
            // round(66.67) = 67, while more successes than referrals gives a value above 100.
            if (referralsMade > 0 && referralsSuccess > 0) {
                referralsSuccessPercentage = (int) Math.round(((double) referralsSuccess / (double) referralsMade) * 100);
            }
            else {
                referralsSuccessPercentage = 0 ;
            }
        }
        catch (Exception e) {

        }
        return this ;
    }

}
