/*
 * Builds notification card sentences as strings with <b> tags around names and key terms. Most
 * builders pass names through StringUtils.getUserName, while the status, apply and chat-close
 * builders insert names as given. getSingular picks "a" or "an" before job types, and pointsEarned
 * and the status builders turn enum values into text.
 */
package com.galmebex.ui.cards;

import com.galmebex.core.model.card_models.JobApplicationStatus;
import com.galmebex.core.model.card_models.PointsEarnType;
import com.galmebex.core.util.StringUtils;
import com.galmebex.core.util.logs.Logger;

public class Messages {

    public static  String geJobPostRequestMessge(String postname,String job){
        String service = getSingular(job);

        return "<b>" +  StringUtils.getUserName(postname) + "</b> is looking for a new job. Can you help?";
    }
    /**
     * Lower-cases and trims the type, then checks its first character: "Engineer" gives "an",
     * "Driver" gives "a". An empty or blank type throws StringIndexOutOfBoundsException, and null
     * throws NullPointerException.
     */
    public static  String getSingular(String type){

        return isVowel(type.toLowerCase().trim().charAt(0))?"an" :"a" ;
    }

    /**
     * Counts only lowercase a, e, i, o and u, so callers must lower-case first; y is not counted.
     */
    public static boolean isVowel(char ch){
        return ((ch=='a') ||
                (ch=='i') ||
                (ch=='o') ||
                (ch=='u') ||
                (ch=='e'));
    }


    public static  String getJobPostReferredMessage(String postedBy,String refferedTo){
        return "<b>" +   StringUtils.getUserName(postedBy)+"</b> wants to refer you to <b>"+   StringUtils.getUserName(refferedTo) +"</b>. Is it okay?";
    }

    /**
     * The article is computed before branching, so jobType must be non-empty even for general
     * referrals, and count is unboxed, so null throws. In the general case 1 names the person
     * referred to, while a larger count states it, e.g. 3 gives "to 3 people". The non-general
     * case is allowed only in the candidate app and otherwise throws IllegalArgumentException.
     * Counts below 1 fall through to an empty string.
     */
    public static String getReferredByYouMessage(String postedBy,String refferedTo,String jobType,Integer count,boolean isGeneral,boolean isCandidateApp)
    {
        String singular = getSingular(jobType);
        if (isGeneral){
            String userName = StringUtils.getUserName(postedBy);
            if(count==1)
            {
                return "You referred <b>" + userName + "</b> to <b>"+StringUtils.getUserName(refferedTo)+"</b> for a new job";
            }
            if(count>1)
                return "You referred <b>" + userName + "</b> to <b>" + count + " people </b> for a new job";
        }else{
            if(!isCandidateApp)
                throw new IllegalArgumentException(count + " is not valid count");
            String userName = StringUtils.getUserName(postedBy);
            if(count==1)
            {
                return  "You referred <b>" + userName + "</b> to <b>"+StringUtils.getUserName(refferedTo)+"</b> for "+singular+" "+jobType+" job";
            }
            if(count>1)
                return "You referred <b>" + userName + "</b> to <b>" + count + " people </b> for "+singular+" "+jobType+" job";
        }

        return "";
    }

    public static  String getCantHelpReferralMessage(String postedBy,String job){
        return "You declined <b>" +  StringUtils.getUserName(postedBy) + "</b> job post for "+job;
    }

    public static  String getJobPostDeclineMessage(String postedBy,String refferedTo){
        return "<b>" +  StringUtils.getUserName(postedBy)  + "</b> does not want to be referred to <b>"+StringUtils.getUserName(refferedTo)+"</b>";
    }

    public static  String referredTo(String refferedTo,String refferedBy){
        refferedTo=  StringUtils.getUserName(refferedTo);
        return  "<b>" + StringUtils.getUserName(refferedBy) + "</b> thinks you might be able to help <b>"+refferedTo+"</b> find a new job. Can you help?";
    }

    /**
     * Uses the article from getSingular, e.g. job "engineer" gives "is looking to hire an
     * engineer".
     */
    public static  String mangerJobPost(String refferedBy,String job){
        String service = getSingular(job);
        return "<b>" +  StringUtils.getUserName(refferedBy) + "</b> is looking to hire <b>"+service+" "+job+"</b>. Can you help?";
    }

    public static  String referredToManagerPost(String refferedTo,String refferedBy,String job){
        refferedTo=   StringUtils.getUserName(refferedTo);

        return "<b>" +    StringUtils.getUserName(refferedBy)+"</b> thinks you might be able to help <b>"+refferedTo+"</b> hire "+getSingular(job)+" "+job+". Can you help?";
    }

    /**
     * The one-argument form speaks of a chat about a job request; the two-argument overload below
     * reports an application for the named job.
     */
    public static  String acceptJobPost(String name){
        return "<b>" +    StringUtils.getUserName(name) + "</b> would like to chat with you about your new job request";
    }

    public static  String acceptJobPost(String name,String job){

        return "<b>" +   StringUtils.getUserName(name)+"</b> has applied for <b>"+getSingular(job)+" "+job+"</b>";
    }

    /**
     * Offer buying, invitation conversion and the two referral types each get their own sentence;
     * any other type, null included, gives the refund sentence. E.g. 50 with TO_REFER_MORE gives
     * "50 points earned by referring."
     */
    public static String pointsEarned(int point, PointsEarnType type) {
        Logger.v("Message","Amit points type["+type+"]points["+point+"]");
        if(PointsEarnType.TO_BUY_OFFER == type){
            return "<b>"+point+"</b> points earned "+"by buying offer.";

        }else  if(PointsEarnType.APP_INVITATION_CONVERTED == type){
            return "<b>"+point+"</b> points earned "+"by inviting.";
        }
        else  if(PointsEarnType.TO_REFER_MORE==type || PointsEarnType.REFERRAL_REQUEST_APPROVED == type){
            return "<b>"+point+"</b> points earned "+"by referring.";
        }
        else{
            return  "You received <b>"+point+"</b>"+" points refund.";
        }

    }

    /**
     * Maps the status's toString to display text for four known values; a null or other status
     * leaves the bold status empty. The name goes in as given, without getUserName.
     */
    public static String getJobApplicationStatusUpdateMessage(String appiledBy, JobApplicationStatus jobApplicationStatus, String jobTitle) {

        String status = "";
        if(jobApplicationStatus!=null)
        switch (jobApplicationStatus.toString())
        {
            case "APPLIED":
                status="Applied";
                break;

            case "HIRED":
                status="Hired";
                break;

            case "INTERVIEWING":
                status="Interviewing";
                break;

            case "OFFER_MADE":
                status="Offer Made";
                break;
        }

        return("<b>"+appiledBy+"</b> updated "+jobTitle+" job status to <b>"+status+"</b>.");


    }
    /**
     * Same mapping as the job post version; only the wording says job request.
     */
    public static String getJobRequesApplicationStatusUpdateMessage(String appiledBy, JobApplicationStatus jobApplicationStatus, String jobTitle) {

        String status = "";
        if(jobApplicationStatus!=null)
            switch (jobApplicationStatus.toString())
            {
                case "APPLIED":
                    status="Applied";
                    break;

                case "HIRED":
                    status="Hired";
                    break;

                case "INTERVIEWING":
                    status="Interviewing";
                    break;

                case "OFFER_MADE":
                    status="Offer Made";
                    break;
            }

        return("<b>"+appiledBy+"</b> updated "+jobTitle+" job request status to <b>"+status+"</b>.");


    }

    public static String geJobPostApplyMessage(String user_name, String job_title) {
        return("<b>"+user_name+"</b> applied for your <b>"+job_title+"</b> job post.");

    }

    /**
     * The candidate and manager variants build identical text; only the post and request variants
     * differ, in their final words.
     */
    public static String getJobPostChatCloseMessageCandidate(String firstName, String jobTitle) {
        return("<b>"+firstName+"</b> left the chat about <b>"+jobTitle+"</b> job post.");


    }

    public static String getJobPostChatCloseMessageManager(String firstName, String jobTitle) {

        return("<b>"+firstName+"</b> left the chat about <b>"+jobTitle+"</b> job post.");


    }

    public static String getJobRequestChatCloseMessageCandidate(String firstName, String jobTitle) {

        return("<b>"+firstName+"</b> left the chat about <b>"+jobTitle+"</b> job request.");
    }

    public static String getJobRequestChatCloseMessageManager(String firstName, String jobTitle) {
        return("<b>"+firstName+"</b> left the chat about <b>"+jobTitle+"</b> job request.");

    }
}
