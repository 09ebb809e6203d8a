/*
 * Builds ChatMetaData for a notification Intent by parsing the JSON string extra
 * "notification_data". It takes the job application id from the message, the source from the
 * extras, and marks the job type by comparing the post's author with the signed-in user.
 */
package com.velsalix.core.util;

import android.content.Intent;

import com.velsalix.core.session.SessionManager;
import com.galmebex.core.chat.ChatMetaData;

import org.json.JSONObject;

public class FeedCardUtil {

    public static ChatMetaData getChatMetaData(Intent intent) {
        //default values
        long jobApplicationId = 0;
        String jobType = "CANDIDATE_POST";
        String source = "notification_screen";

        try {
            // Missing extras or invalid JSON throw here and are caught, keeping all defaults; a
            // failure further down keeps values already set, e.g. the id when "jobPost" is absent.
            JSONObject notification = new JSONObject(intent.getExtras().getString("notification_data"));
            if (notification != null) {
                JSONObject jsonMessage = notification.getJSONObject("message");
                jobApplicationId = jsonMessage.getLong("objectId");
                if (intent.getExtras() != null) {
                    source = intent.getExtras().getString("source", source);
                }
                JSONObject jobPostObject = jsonMessage.getJSONObject("jobPost");
                JSONObject postedBy = jobPostObject.getJSONObject("postedBy");
                long postedById = postedBy.getLong("objectId");
                // The post's author equals the signed-in user gives CANDIDATE_POST; any other
                // author gives MANAGER_POST.
                jobType = postedById == SessionManager.getSession().getUser().getObjectId() ?
                        "CANDIDATE_POST" : "MANAGER_POST";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChatMetaData chatMetaData = new ChatMetaData();
        chatMetaData.setJobApplicationId(jobApplicationId);
        chatMetaData.setSource(source);
        chatMetaData.setJobType(jobType);
        return chatMetaData;
    }
}
