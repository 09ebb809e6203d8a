/*
 * Static helpers for the profile screens: alert dialogs that report choices through the two nested
 * callback interfaces, EditText checks that return trimmed text or an empty string and mark the
 * field with an error, date formatting, asset reading and a static current-user id. A lazily
 * created instance keeps the first Context given to getInstance and carries the keyboard and
 * date-parsing helpers. The only shared state is currentInstance and currentUserID.
 */
package com.velsalix.ui.profile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.core.session.SessionManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class FuncUtils {
    /**
     * Set on the first getInstance call and static, so it outlives any single screen.
     */
    static FuncUtils currentInstance;
    /**
     * Null until setCurrentUserID is called; getCurrentUserID returns it unchanged.
     */
    static Long currentUserID;
    /**
     * Shared default page size of 20; it is public and not final, so any caller can change it.
     */
    public static int PAGE_DEFAULT_SIZE = 20;
    Context context;

    /**
     * Shows a dialog with one text field, prefilled with initialVal when that is non-null. Done
     * passes the untrimmed text to onDoneClicked only when the text is not blank; otherwise the
     * field shows error_message and the dialog stays open.
     */
    public static void showSingleInputDialog(Context context, String title, String message, final String error_message, String hint, final SingleInputCommunicator communicator, String initialVal) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        final EditText edittext = new EditText(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 5, 20, 5);
        edittext.setLayoutParams(lp);
        edittext.setHint(hint);
        if (initialVal != null) {
            edittext.setText(initialVal);
        }
        alertDialog.setMessage(message);
        alertDialog.setTitle(title);
        alertDialog.setView(edittext);

        // Also registered on the builder so that the positive button exists; the click handler set
        // after show replaces the default handling.
        final DialogInterface.OnClickListener doneListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String value = edittext.getText().toString();
                    if (value.trim().length() > 0) {
                        communicator.onDoneClicked(value);
                        dialog.dismiss();
                    } else {
                        edittext.setError(error_message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        alertDialog.setPositiveButton("Done", doneListener);

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                communicator.onCancelClicked();
            }
        });

        final AlertDialog alert = alertDialog.create();
        alert.show();
        // The positive button exists only after show. Replacing its click listener here bypasses
        // the automatic dismissal AlertDialog applies to button clicks, which keeps the dialog
        // open on blank input.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doneListener.onClick(alert, AlertDialog.BUTTON_POSITIVE);
            }
        });
    }

    public static void showNotifyDialog(Context context, String message, final FuncUtilsCommunicator communicator) {
        AlertDialog.Builder uiDialog = new AlertDialog.Builder(context);

        // The title is the app name followed by " ALERT".
        uiDialog.setTitle(context.getString(R.string.app_name) + " ALERT");

        uiDialog.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // OK dismisses the dialog and then calls onOKClicked; the yes and no callbacks are
                // not used here.
                communicator.onOKClicked();
            }
        });
        AlertDialog alert = uiDialog.create();
        alert.show();
    }

    public static void showToast(Context context, String message) {
        // Null, empty or whitespace-only messages show nothing.
        if (message == null || message.trim().length() == 0) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns the trimmed address when the text matches the platform email pattern, and an empty
     * string otherwise. The pattern is tested on the untrimmed text, so a leading space fails. The
     * error is set only when errorString is non-empty, and an exception also yields an empty
     * string.
     */
    public static String isValidMailET(Context context, EditText ET, String errorString){
        try{
            String email = ET.getText().toString();
            if( email != null && email.trim().length() != 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                return email.trim();
            }
            if( errorString != null && errorString.length() != 0) {
                ET.setError(errorString);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns the trimmed text. When the text is blank, it sets errorStringINT on the field and
     * returns an empty string; unlike the email check, an empty error string is still applied.
     */
    public static String isValidET(Context context, EditText ET, String errorStringINT){
        try{
            String text = ET.getText().toString();
            if( text != null && text.trim().length() != 0){
                return text.trim();
            }
            if( errorStringINT != null) {
                ET.setError(errorStringINT);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Follows the same rule as the three-argument form; the error goes on the EditText, not on
     * TIL_view.
     */
    public static String isValidET(Context context, EditText ET, TextInputLayout TIL_view,  String errorStringINT){
        try{
            String text = ET.getText().toString();
            if( text != null && text.trim().length() != 0){
                return text.trim();
            }
            if( errorStringINT != null) {
                ET.setError(errorStringINT);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Yes calls onYesClicked and relies on the dialog's default dismissal; No calls onNoClicked
     * and then cancels the dialog.
     */
    public static void showYesOrNoDialog(Context context, String title, String message, final FuncUtilsCommunicator funcUtilsCommunicator) {
        AlertDialog.Builder uiDialog = new AlertDialog.Builder(context);

        uiDialog.setTitle(title);

        uiDialog.setMessage(message).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                funcUtilsCommunicator.onYesClicked();

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                funcUtilsCommunicator.onNoClicked();
                dialog.cancel();
            }
        });
        AlertDialog alert = uiDialog.create();
        alert.show();

    }





    public FuncUtils(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for the life of the process; contexts passed later
     * are ignored.
     */
    public static FuncUtils getInstance(Context context) {
        if (currentInstance == null) {
            currentInstance = new FuncUtils(context);
        }
        return currentInstance;
    }

    /**
     * Asks the activity's window to keep the soft keyboard hidden; any failure, such as a null
     * activity, is only logged.
     */
    public void hideSoftKeyboard(Activity activity) {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses with the date-time pattern when the string contains a space, and with the date-only
     * pattern otherwise. A parse failure or null input returns the current time instead.
     */
    private long getMSfromDate(String inputDateString) {
        String dateFormat1 = "yyyy-MM-dd HH:mm:ss";
        String dateFormat2 = "yyyy-MM-dd";
        SimpleDateFormat dif1 = new SimpleDateFormat(dateFormat1);
        SimpleDateFormat dif2 = new SimpleDateFormat(dateFormat2);
        long ms;
        try {
            Date d = inputDateString.contains(" ") ? dif1.parse(inputDateString) : dif2.parse(inputDateString);
            ms = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            ms = System.currentTimeMillis();
        }

        return ms;
    }

    /**
     * Formats in the default time zone and locale; if formatting throws, the raw millisecond count
     * is returned as text.
     */
    public static String getDateFromMS(long ms, String dataPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
        String s = "";
        try {
            s = sdf.format(new Date(ms));
        } catch (Exception e) {
            e.printStackTrace();
            s = "" + ms;
        }
        return s;
    }

    /**
     * Returns the two-digit month, 01 to 12, or "1" on error.
     */
    public static String getXAxisNumber(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String s = "";
        try {
            s = sdf.format(new Date(ms));
        } catch (Exception e) {
            e.printStackTrace();
            s = "1";
        }
        return s;
    }

    /**
     * Returns the abbreviated month name in the default locale, with the same "1" fallback.
     */
    public static String getXAxisMonth(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        String s = "";
        try {
            s = sdf.format(new Date(ms));
        } catch (Exception e) {
            e.printStackTrace();
            s = "1";
        }
        return s;
    }

    /**
     * Reads an asset file line by line and joins the lines with no separator, so line breaks are
     * lost. On any error it returns the text read so far, which may be empty, and discards the
     * exception.
     */
    public static String readFromFile(Context context, String fileName) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder data = new StringBuilder();
        try {
            inputStream = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);

            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                data.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                // Each stream is closed if it was opened; an exception while closing skips the
                // remaining closes and is discarded.
                if (inputStreamReader != null) inputStreamReader.close();
                if (inputStream != null) inputStream.close();
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return data.toString();
    }

    /**
     * A time on the same calendar day as now shows as hh:mm aa. Another day in the same year shows
     * as dd MMM, and any other year as dd MMM yyyy. Year, month and day are compared in the
     * default time zone.
     */
    public static void configureDateView(TextView detailTV, long ms) {

        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal3 = Calendar.getInstance();
            cal1.setTime(new Date(ms));
            cal3.setTime(new Date(System.currentTimeMillis()));
            if (cal1.get(Calendar.YEAR) == cal3.get(Calendar.YEAR)) {
                if (cal1.get(Calendar.MONTH) == cal3.get(Calendar.MONTH)) {
                    if (cal1.get(Calendar.DAY_OF_MONTH) == cal3.get(Calendar.DAY_OF_MONTH)) {
                        String formattedDate = FuncUtils.getDateFromMS(ms, "hh:mm aa");
                        detailTV.setText(formattedDate);
                        return;
                    }

                }
                String formattedDate = FuncUtils.getDateFromMS(ms, "dd MMM");
                detailTV.setText(formattedDate);
            } else {
                String formattedDate = FuncUtils.getDateFromMS(ms, "dd MMM yyyy");
                detailTV.setText(formattedDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object id of the user held in the SessionManager session.
     */
    public static Long getMyID(Context context) {
        return SessionManager.getSession().getUser().getObjectId();
    }

    public static Long getCurrentUserID(Context context) {
        return currentUserID;
    }

    /**
     * Stores the id, boxed, in the static field that getCurrentUserID reads.
     */
    public static void setCurrentUserID(Context context, long user_id) {
        currentUserID = user_id;
    }

    /**
     * showYesOrNoDialog calls the yes and no methods and showNotifyDialog calls onOKClicked, so
     * implementers supply all three.
     */
    public interface FuncUtilsCommunicator {
        void onYesClicked();

        void onNoClicked();

        void onOKClicked();
    }
    /**
     * Callbacks for showSingleInputDialog: Done with non-blank text, or Cancel.
     */
    public interface SingleInputCommunicator {
        void onDoneClicked(String value);

        void onCancelClicked();
    }
}
