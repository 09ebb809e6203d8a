/*
 * Static helpers shared across the app: empty checks, debug printing gated by IS_TRIAL, network
 * and package queries, and launching outside screens such as the store, dialer, SMS, email and the
 * contacts editor. checkForceUpdate compares a server version code with the installed one and can
 * show a blocking dialog. Contacts belonging to Google groups are read in two steps: groupCursor
 * finds member contact ids, the ids are joined with commas, and contactsCursor then reads phone
 * rows for them. Several statics are shared between calls: the dialog texts written by
 * checkForceUpdate and read by its listeners, permissionMessage, and customDialog, which the
 * invite dialog's listeners dismiss.
 */
package com.galmebex.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galmebex.R;
import com.galmebex.core.constants.Constants;
import com.galmebex.core.in_app_purchase.model.Product;
import com.galmebex.core.model.user_model.CandidateForceUpdate;
import com.galmebex.core.model.user_model.HiringForceUpdate;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.core.network.model.request.ContactForm;
import com.galmebex.core.network.model.request.FilterSelectionOptions;
import com.galmebex.core.network.model.request.InvalidContacts;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.ui.customdialog.LovelyCustomDialog;
import com.galmebex.ui.customdialog.LovelyStandardDialog;
import com.galmebex.ui.customdialog.ViewConfigurator;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * This is Application Utility class
 */

public class Utils {
    /**
     * Gates every console print in getErrors and sout; while false, both methods print nothing.
     */
    public static boolean IS_TRIAL = false;
    public static boolean IS_PRODUCTION = true;
    public static String CANDIDATE_APP_LINK = "https://app.example/invite";

    /**
     * Joins group ids and contact ids into the IN (...) lists of the contact queries.
     */
    private static final String SEPARATOR = ",";

    /**
     * Holds the most recent invite dialog so its anonymous listeners can dismiss it; each call to
     * showForNotVelsalixUser replaces it.
     */
    private static LovelyCustomDialog customDialog;


    /**
     * Because addProperty stores the Gson output as a string, the product appears as an escaped
     * JSON string inside the outer object, not as a nested object.
     */
    public static String getDeveloperPayload(Manager manager, Product product) {
        JsonObject payload = new JsonObject();
        payload.addProperty("userId", manager.getObjectId());
        payload.addProperty("app", "MANAGER");
        payload.addProperty("phone", manager.getPhone());
        payload.addProperty("product", new Gson().toJson(product));

        return payload.toString();
    }

    /**
     * Null, blank or whitespace-only strings, the literal text "null", and empty maps, lists and
     * arrays count as empty. Any other object counts as non-empty unless it equals "null".
     * Example: "  " gives true, "null" gives true, "0" gives false, and an empty Set falls to the
     * last branch and gives false.
     */
    public static boolean isEmpty(Object obj) {
        boolean isEmpty = true;
        if (obj != null) {
            if (obj instanceof String) {
                String strItem = (String) obj;
                // Trimming first makes whitespace-only strings count as empty.
                if (strItem.trim().length() != 0 && !strItem.equals("null"))
                    isEmpty = false;
            } else if (obj instanceof Map<?, ?>) {
                Map<?, ?> map = (Map<?, ?>) obj;
                isEmpty = map.isEmpty();
            } else if (obj instanceof List<?>) {
                List<?> list = (List<?>) obj;
                isEmpty = list.isEmpty();
            } else if (obj instanceof Object[]) {
                Object[] objArray = (Object[]) obj;
                // A zero-length array is empty; any length above zero is not.
                isEmpty = !(objArray.length > 0);
            } else {
                if (!obj.equals("null"))
                    isEmpty = false;
            }
        }
        return isEmpty;
    }

    /**
     * The full stack trace string is built on every call, but it is printed only when IS_TRIAL is
     * set.
     */
    public static void getErrors(Exception exception) {
        String error = "Dev Error App::" + android.util.Log.getStackTraceString(exception);
        if (IS_TRIAL)
            System.err.println(error);
    }

    public static void sout(String string) {
        try {
            if (IS_TRIAL)
                System.out.println("Dev : " + string);
        } catch (Exception e) {
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so that case, like a
     * network that is neither connected nor connecting, returns false.
     */
    public static boolean isOnline(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;

    }

    /**
     * The flag is always persisted. Only a true value also posts the "SyncInBetween" event on the
     * bus, and a failure in posting is printed rather than rethrown, so the saved flag stays in
     * place.
     */
    public static void setSavedContact(Context context, boolean b) {
        new SessionMyManager(context).setSaveContact(b);
        if (b)
            try {
                BusProvider.getInstance().post("SyncInBetween");
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public static boolean isSavedContact(Context context) {
        return new SessionMyManager(context).isSaveContact();
    }

    /**
     * Removes letters and hyphens from versionName, so "2.4.1-beta" becomes "2.4.1". Returns an
     * empty string when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {

        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns 0 when the lookup fails, so checkForceUpdate would then treat any positive server
     * code as newer.
     */
    public static Integer getAppVersionCode(Context context) {
        Integer code = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void openStore(Context context, String url) {
        try {
            if (!(url.startsWith("http://") || url.startsWith("https://")))
                url = "http://" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * The context must be an Activity, because both paths cast it in order to finish it. The
     * market: scheme is tried first; when no app handles it, the Play Store web page for this
     * package opens instead.
     */
    public static void openStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            // Unlike the other launch helpers this intent has no NEW_TASK flag, so it depends on
            // the Activity context.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Same market-first fallback as openStore(Context), but it leaves the caller running and works
     * from any context because of NEW_TASK.
     */
    public static void openStorePackage(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the installed app through its launcher intent. When the package has none, a market
     * details intent is used instead. If starting either intent throws, openStorePackage is tried,
     * and it is not guarded by a catch.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openStorePackage(context, packageName);
            Utils.getErrors(e);
        }
    }

    /**
     * Written by checkForceUpdate and read later by the dialog's click listeners, so a second call
     * overwrites what an earlier dialog's buttons use.
     */
    private static String message, title, downloadButton, currentVersion, closeButton, laterButton;
    /**
     * Default limit in MiB for the isFileSize overloads that take no limit.
     */
    static double MAX_MB_SIZE = 5;// maximum size in MB

    /**
     * Accepts CandidateForceUpdate or HiringForceUpdate. For each, a blank title, message or
     * yes/no label is replaced with the string resource, and any other type is logged and ignored.
     * The dialog is shown only when the installed version code is below the server's.
     */
    public static void checkForceUpdate(final Context context, Object object, int appIcon) {
        if (object instanceof CandidateForceUpdate) {
            CandidateForceUpdate updates = (CandidateForceUpdate) object;
            title = updates.getTITLE().isEmpty() ? context.getResources().getString(R.string.dialog_title) : updates.getTITLE();
            message = updates.getMESSAGE().isEmpty() ? context.getResources().getString(R.string.dialog_message) : updates.getMESSAGE();
            currentVersion = updates.getVERSION_CODE();
            downloadButton = updates.getBTN_YES().isEmpty() ? context.getResources().getString(R.string.btnContinue) : updates.getBTN_YES();
            closeButton = updates.getBTN_NO().isEmpty() ? context.getResources().getString(R.string.btnExit) : updates.getBTN_NO();
            laterButton = updates.getBTN_LATER();
        } else if (object instanceof HiringForceUpdate) {
            HiringForceUpdate updates = (HiringForceUpdate) object;
            title = updates.getTITLE().isEmpty() ? context.getResources().getString(R.string.dialog_title) : updates.getTITLE();
            message = updates.getMESSAGE().isEmpty() ? context.getResources().getString(R.string.dialog_message) : updates.getMESSAGE();
            currentVersion = updates.getVERSION_CODE();
            downloadButton = updates.getBTN_YES().isEmpty() ? context.getResources().getString(R.string.btnContinue) : updates.getBTN_YES();
            closeButton = updates.getBTN_NO().isEmpty() ? context.getResources().getString(R.string.btnExit) : updates.getBTN_NO();
            laterButton = updates.getBTN_LATER();
        } else {
            getErrors(new Exception("Object not Relevant to forceUpdate"));
            return;
        }
        // The parse sits outside the try, so a non-numeric VERSION_CODE throws
        // NumberFormatException to the caller. Example: server "42" with installed 41 shows the
        // dialog; installed 42 shows nothing.
        final Integer webVersion = Integer.valueOf(currentVersion);
        Integer appCode = getAppVersionCode(context);
        try {
            if (appCode < webVersion) {
                final LovelyStandardDialog dialog = new LovelyStandardDialog(context,
                        LovelyStandardDialog.ButtonLayout.HORIZONTAL).setIcon(appIcon)
                        .setPositiveButtonColor(context.getResources().getColor(R.color.colorPrimary))
                        .setNegativeButtonColor(context.getResources().getColor(R.color.light_gray))
                        .setNeutralButtonColor(context.getResources().getColor(R.color.light_gray))
                        .setCancelable(false).setMessage(message);

                dialog.setTitle(title);
                // openStore(Context) casts the context to Activity and finishes it, so this button
                // leaves the current screen.
                dialog.setPositiveButton(downloadButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStore(context);
                    }
                });

                // Finishes the activity and launches the home screen, which takes the user out of
                // the app.
                dialog.setNegativeButton(closeButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                        startHomeScreen(context);
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });

                // The neutral "later" button is added only for a non-empty label. A null label
                // throws here, the empty catch absorbs it, and the dialog shows without that
                // button.
                try {
                    if (!laterButton.equalsIgnoreCase(""))
                        dialog.setNeutralButton(laterButton, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                } catch (Exception e) {
                }

                dialog.show();
            }
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * CLEAR_TASK takes effect only together with NEW_TASK, which is why both are set; setFlags
     * replaces any earlier flags and addFlags then adds the second.
     */
    public static void startHomeScreen(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
    }

    /**
     * Compares this package id, ignoring case, with a fixed id for the candidate app.
     */
    public static boolean isCandidateApp(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.velsalix");
    }

    /**
     * Compares this package id, ignoring case, with a fixed id for the hiring app.
     */
    public static boolean isHiringApp(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.multplyrhr");
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to email apps. An empty address leaves
     * the data unset, and a missing handler is ignored silently.
     */
    public static void sendEmail(Context context, String send_email) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        if (!isEmpty(send_email))
            emailIntent.setData(Uri.parse("mailto:" + send_email)); // only email apps should handle this
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * The layout is hidden only when chat_app, trimmed, equals "Web" ignoring case; null, empty
     * and any other value keep it visible. Example: " web " gives GONE.
     */
    public static void hideChatLayoutIfWebOnly(String chat_app, View chatLayout) {
        if (isEmpty(chat_app))
            chatLayout.setVisibility(View.VISIBLE);
        else if (!chat_app.trim().equalsIgnoreCase("Web"))
            chatLayout.setVisibility(View.VISIBLE);
        else
            chatLayout.setVisibility(View.GONE);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is the "not installed" signal.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isInstalled;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Binary units: 1 KiB = 1024 bytes and 1 MiB = 1,048,576 bytes.
     */
    private static final long KiB = 1024;
    private static final long MiB = KiB * 1024;
    /**
     * Up to two decimals, with trailing zeros dropped: 1.50 prints as "1.5" and 2.0 as "2".
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");

    /**
     * Throws IllegalArgumentException for directories or missing paths. The thresholds are strict,
     * so exactly 1024 bytes prints "1024 B" while 1536 bytes prints "1.5 KiB".
     */
    public static String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        double file_size = (double) file.length();

        String size;
        if (file_size > MiB) {
            size = format.format(file_size / MiB) + " MiB";
        } else if (file_size > KiB) {
            size = format.format(file_size / KiB) + " KiB";
        } else {
            size = format.format(file_size) + " B";
        }

        return size;
    }

    /**
     * Same formatting as getFileSize, applied to a raw byte count.
     */
    public static String getSize(double file_size) {
        String size;
        if (file_size > MiB) {
            size = format.format(file_size / MiB) + " MiB";
        } else if (file_size > KiB) {
            size = format.format(file_size / KiB) + " KiB";
        } else {
            size = format.format(file_size) + " B";
        }

        return size;
    }

    /**
     * Returns true when the file exceeds MAX_MB_SIZE MiB.
     */
    public static boolean isFileSize(File file) {
        return isFileSize(file, MAX_MB_SIZE);
    }

    /**
     * True only when the file is over 1 MiB and its size in MiB, rounded to two decimals through
     * format, is above the limit. Example with limit 5: 5.004 MiB rounds to 5, which is not above
     * 5, so false; 5.01 MiB gives true.
     */
    public static boolean isFileSize(File file, double size) {
        boolean isFileSize = false;
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        double file_size = (double) file.length();

        if (file_size > MiB && Double.parseDouble(format.format(file_size / MiB)) > size)
            isFileSize = true;
        return isFileSize;
    }

    /**
     * Byte-count form using the default MAX_MB_SIZE limit.
     */
    public static boolean isFileSize(double file_size) {
        return isFileSize(file_size, MAX_MB_SIZE);
    }

    /**
     * Zero bytes returns false explicitly. Otherwise the rule is the same as the File overload:
     * over 1 MiB and rounded MiB above the limit.
     */
    public static boolean isFileSize(double file_size, double size) {
        boolean isFileSize = false;
        if (file_size == 0.0)
            isFileSize = false;
        else if (file_size > MiB && Double.parseDouble(format.format(file_size / MiB)) > size)
            isFileSize = true;
        return isFileSize;
    }


    /**
     * Compared, ignoring case, with each row's ACCOUNT_TYPE_AND_DATA_SET, so only rows synced from
     * Google accounts are counted.
     */
    private static String ACCOUNT_GOOGLE_TYPE = "com.google";

    /**
     * First collects the contact ids of every member of the given groups, then hands them as one
     * comma-joined string to contactGroupGroupContacts. The result always holds a single
     * InvalidContacts entry.
     */
    public static List<InvalidContacts> contactsCountFromGoogleGroupIds(Context context, List<Long> group_ids, String search) {
        Cursor cursor = groupCursor(context, group_ids, search);
        List<String> g_contact_ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            g_contact_ids.add(String.valueOf(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))));
        }
        cursor.close();

        List<InvalidContacts> invalidContacts = contactGroupGroupContacts(context, TextUtils.join(SEPARATOR, g_contact_ids), search);
        return invalidContacts;
    }

    /**
     * Handles only Google-account phone rows. Each normalized number is counted once; a row whose
     * number repeats, or whose reading or normalizing throws, adds its CONTACT_ID to
     * invalidContacts. Example: Google rows with numbers A, A and an unreadable one give one valid
     * number, plus the ids of the second and third rows. The sets keep each id once.
     */
    private static List<InvalidContacts> contactGroupGroupContacts(Context context, String contact_ids, String search) {
        List<InvalidContacts> list = new ArrayList<>();
        LinkedHashSet<String> alreadyAdded = new LinkedHashSet<>();
        LinkedHashSet<String> invalidContacts = new LinkedHashSet<>();
        Cursor cursorDevice = contactsCursor(context, contact_ids, search);
        while (cursorDevice.moveToNext()) {
            String lookUpKey = cursorDevice.getString(cursorDevice.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            String accountType = cursorDevice.getString(cursorDevice.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE_AND_DATA_SET));
            try {
                // A null account type throws here and the outer catch skips the row.
                if (accountType.equalsIgnoreCase(ACCOUNT_GOOGLE_TYPE)) {
                    try {
                        String phone = cursorDevice.getString(cursorDevice.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phone = PhoneNumberValidator.extractIndianPhoneNumber(phone);
                        // Throwing sends a duplicate down the same path as a failed read or
                        // normalization, so both end up in invalidContacts.
                        if (alreadyAdded.contains(phone))
                            throw new Exception();
                        else
                            alreadyAdded.add(phone);
                    } catch (Exception exception) {
                        invalidContacts.add(lookUpKey);
                    }
                }
            } catch (Exception e2) {
            }
        }
        cursorDevice.close();
        list.add(new InvalidContacts(alreadyAdded.size(), invalidContacts.size(), invalidContacts));
        return list;
    }

    /**
     * Same group-to-contact-id step as contactsCountFromGoogleGroupIds, but it returns the
     * contacts themselves.
     */
    public static List<ContactForm> loadContactsFromGoogleGroupByIds(Context context, List<Long> group_ids, String search) {
        Cursor cursor = groupCursor(context, group_ids, search);
        List<String> g_contact_ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            g_contact_ids.add(String.valueOf(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID))));
        }
        cursor.close();

        return loadGroupGroupContacts(context, TextUtils.join(SEPARATOR, g_contact_ids), search);
    }

    /**
     * Each phone row becomes a ContactForm holding the display name and the normalized number, and
     * rows whose read or normalization throws are skipped. Duplicates are then removed by
     * ContactForm.equals; if that step throws, the list is returned without removing them.
     */
    private static List<ContactForm> loadGroupGroupContacts(Context context, String contact_ids, String search) {
        ContactForm contact;
        Cursor cursor;
        List<ContactForm> contacts = new ArrayList<>();
        cursor = contactsCursor(context, contact_ids, search);

        while (cursor.moveToNext()) {
            try {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone = PhoneNumberValidator.extractIndianPhoneNumber(phone);
                contact = new ContactForm(name, phone);
                contacts.add(contact);

            } catch (Exception e) {
            }
        }
        cursor.close();
        try {
            contacts = removeDuplicates(contacts);
        } catch (Exception e) {

        }
        return contacts;
    }

    /**
     * The group ids are numbers joined straight into the IN clause. The search argument plays no
     * part in this query.
     */
    private static Cursor groupCursor(Context context, List<Long> group_ids, String search) {
        String ids = TextUtils.join(SEPARATOR, group_ids);
        // Binding the group-membership MIME type limits the result to membership rows, so each
        // CONTACT_ID read from it belongs to a member of one of the groups.
        String selection = ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " IN(" + ids + ") AND " + ContactsContract.Data.MIMETYPE + " = ? ";
        String orderBy = null;
        return context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, selection, new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}, orderBy);
    }

    /**
     * Reads phone rows for the given contact ids that have a phone number. A non-empty search adds
     * a name-or-number LIKE filter with two bound arguments; for example, search "98" binds "%98%"
     * to both.
     */
    private static Cursor contactsCursor(Context context, String ids, String search) {
        String group_id_by = "";
        String[] selectionArgs = null;
        if (isEmpty(search))
            group_id_by += "";
        else {
            // search text is passed as selection arguments, not concatenated into the SQL
            group_id_by += " AND (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?) ";
            selectionArgs = new String[]{"%" + search + "%", "%" + search + "%"};
        }

        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " IN (" + ids + ") " + group_id_by + " AND " + ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " > 0 ", selectionArgs, null);

    }

    /**
     * Keeps the first occurrence of each element in its original order, using equals through
     * contains, which costs quadratic time for long lists.
     */
    public static <T> ArrayList<T> removeDuplicates(List<T> l) {
        ArrayList<T> arlist = new ArrayList<T>();
        for (T i : l) {
            if (!arlist.contains(i))
                arlist.add(i);
        }
        return arlist;
    }

    /**
     * Reads the device-wide auto-sync switch and prints it through sout, which prints only when
     * IS_TRIAL is set.
     */
    public static boolean isMasterSyncOn() {
        boolean isMasterSyncOn = ContentResolver.getMasterSyncAutomatically();
        sout("isMasterSyncOn :: " + isMasterSyncOn);
        return isMasterSyncOn;
    }

    /**
     * Static, so it keeps the message from an earlier call when neither app id matches; it starts
     * as the candidate message.
     */
    static int permissionMessage = R.string.candidate_master_sync_msg;

    /**
     * Does nothing while master sync is on. Otherwise it shows a non-cancelable dialog: the
     * positive button opens the system sync settings, and the negative listener performs no action
     * of its own.
     */
    public static void showMasterSyncPermissionDialog(final Activity context) {
        if (!isMasterSyncOn()) {
            if (isCandidateApp(context))
                permissionMessage = R.string.candidate_master_sync_msg;
            else if (isHiringApp(context))
                permissionMessage = R.string.hr_master_sync_msg;
            final LovelyStandardDialog dialog = new LovelyStandardDialog(context)
                    .setCancelable(false)
                    .setTitle("").setMessage(permissionMessage).setTopViewShowHide(View.GONE)
                    .setPositiveButtonColor(context.getResources().getColor(R.color.colorPrimary))
                    .setNegativeButtonColor(context.getResources().getColor(R.color.light_gray));

            dialog.setPositiveButton(context.getResources().getString(R.string.btnShowMe), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
                    context.startActivity(intent);
                }
            });

            dialog.setNegativeButton(context.getResources().getString(R.string.btnLater), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            dialog.show();
        }
    }

    /**
     * Shows the invite layout. The close and cancel controls only dismiss it, while the invite
     * button shares the referral link through shareCandidateAppLink and then dismisses it. The
     * view configurator is empty, so the layout is shown as inflated.
     */
    public static void showForNotVelsalixUser(final Context context, final String refarralCode) {
        final ViewConfigurator viewConfigurator = new ViewConfigurator<View>() {
            @Override
            public void configureView(View v) {
            }
        };
        customDialog = new LovelyCustomDialog(context)
                .setView(R.layout.custom_invite_dialog)
                .setTopViewShowHide(View.GONE)
                .setCancelable(true)
                .configureView(viewConfigurator)
                .setListener(R.id.imgClose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .setListener(R.id.btnInvite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareCandidateAppLink(context, refarralCode);
                        customDialog.dismiss();
                    }
                })
                .setListener(R.id.btnCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
        customDialog.show();
    }


    /**
     * Scales by display density: 16 dp at density 2.0 gives 32 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The view is made visible first, so an empty URL still shows the gray globe. A non-empty URL
     * loads the icon matched to its domain, with the regular globe as placeholder and on error.
     */
    public static void showImageSocial(Context context, String url, CircleImageView circleImageView) {
        circleImageView.setVisibility(View.VISIBLE);
        if (!isEmpty(url) && circleImageView != null) {
            String domainName = getUrlDomainName(url.toLowerCase());
            try {
                Picasso.with(context)
                        .load(getImageId(context, domainName))
                        .placeholder(R.drawable.ic_globe)
                        .error(R.drawable.ic_globe)
                        .into(circleImageView);
            } catch (Exception e) {
                Picasso.with(context)
                        .load(R.drawable.ic_globe)
                        .error(R.drawable.ic_globe)
                        .into(circleImageView);
            }
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_globe_gray)
                    .error(R.drawable.ic_globe_gray)
                    .into(circleImageView);
        }
    }

    /**
     * Unlike showImageSocial, an empty URL hides the view instead of showing a gray globe.
     */
    public static void showImage(Context context, String url, CircleImageView circleImageView) {
        if (!isEmpty(url)) {
            String domainName = getUrlDomainName(url.toLowerCase());
            try {
                Picasso.with(context).load(getImageId(context, domainName))
                        .placeholder(R.drawable.ic_globe)
                        .error(R.drawable.ic_globe)
                        .into(circleImageView);
            } catch (Exception e) {
                Picasso.with(context)
                        .load(R.drawable.ic_globe)
                        .error(R.drawable.ic_globe)
                        .into(circleImageView);
            }
            circleImageView.setVisibility(View.VISIBLE);
        } else
            circleImageView.setVisibility(View.GONE);
    }

    /**
     * Looks up a drawable named "sc_" plus the domain, so domain "example" looks for "sc_example".
     * getIdentifier returns 0 when there is no such drawable, and that case falls back to the
     * globe.
     */
    public static int getImageId(Context context, String domainName) {
        int id = R.drawable.ic_globe;
        try {
            id = context.getResources().getIdentifier("sc_" + domainName, "drawable", context.getPackageName());
            if (id == 0)
                id = R.drawable.ic_globe;
            return id;
        } catch (Exception e) {
            return id;
        }
    }

    public static String getUrlDomainName(String url) {
        String domainName;
        try {
            if (!(url.startsWith("http://") || url.startsWith("https://")))
                url = "http://" + url;
            URL netUrl = new URL(url);
            String host = netUrl.getHost();
            // The lazy pattern removes everything up to the first dot after a leading "www", so
            // "www2." is stripped as well.
            domainName = host.replaceFirst("^www.*?\\.", "");
            String[] domains = domainName.split("\\.");
            if (domains.length == 1)
                domainName = domains[0];
            else {
                domainName = domains[domains.length - 2];
                if (domainName.toLowerCase().equalsIgnoreCase("co"))
                    domainName = domains[domains.length - 3];
            }
        } catch (MalformedURLException e) {
            domainName = url;
        }
        return domainName;
    }



    /**
     * An empty code only shows a toast. Online, a short link carrying referralCode as metadata is
     * generated and shared together with the invite message, and a failure shows a toast. Offline,
     * the message is shared with the Play Store web page for this package.
     */
    public static void shareCandidateAppLink(Context context, String referralCode) {

        if (isEmpty(referralCode))
            Toast.makeText(context, "Something goes wrong with app link.", Toast.LENGTH_LONG).show();
        else {
            String message = context.getResources().getString(R.string.invite_message) + " Referral code: " + referralCode;
            if (isOnline(context)) {
                Intent intent = new Intent();

                // A URI with only the custom scheme set becomes the $deeplink_path control
                // parameter of the link.
                final Uri.Builder builder = new Uri.Builder();
                builder.scheme("velsalix") ;
                intent.setData(builder.build());

                final Branch branch = Branch.a(context.getApplicationContext(), "key_live_placeholder");
                branch.d();
                BranchUniversalObject buo = new BranchUniversalObject().setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .addContentMetadata("referralCode", referralCode);
                LinkProperties lp = new LinkProperties()
                        .a("sms")
                        .addControlParameter("$deeplink_path", intent.getData().toString() );
                // The callback runs after link generation finishes, so the share chooser starts
                // with NEW_TASK, because the context may not be an Activity.
                buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        branch.e();
                        if (error == null) {
                            Branch.b(context.getApplicationContext());
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
                            sendIntent.setType("text/plain");
                            Intent shareIntent = Intent.createChooser(sendIntent, "Share using?");
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(shareIntent);
                        } else {
                            Toast.makeText(context, "Failed to create invite link. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // Without a network, no short link can be generated, so the plain store page
                // address is shared instead.
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share using?");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
     * permission is needed. Failures are swallowed.
     */
    public static void openCallIntent(Context context, String phone) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Uri.fromParts encodes the phone as the scheme-specific part of an sms: URI. Failures go to
     * getErrors.
     */
    public static void openSMSIntent(Context context, String phone) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(smsIntent);
        } catch (Exception e) {
            getErrors(e);
        }
    }

    /**
     * Opens the system screen for a new contact. Name and email are added only when non-empty,
     * while the phone is always added, even when null.
     */
    public static void openSaveIntent(Context context, String name, String email, String phone){
        try {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
            if (!isEmpty(name))
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            if (!isEmpty(email))
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Appends the contact id to the Contacts URI and opens the system edit screen for that
     * contact.
     */
    public static void openEditIntent(Context context, long contact_id){
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);

            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact_id);

            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Joins the names of Google-account options, each in single quotes: names A and B give
     * "'A','B'". The substring drops the trailing comma. When no option qualifies, substring(0,
     * -1) throws, and the catch leaves the result as an empty string.
     */
    public static String getStringCommaSeperated(LinkedHashMap<String, FilterSelectionOptions> filterSelectionOptions) {
        String adding_string = "";
        try {
            StringBuilder builder = new StringBuilder();
            for (FilterSelectionOptions s : filterSelectionOptions.values()) {
                if (s.isGAccount()) {
                    builder.append("'" + s.getName() + "'");
                    builder.append(",");
                }
            }
            adding_string = builder.substring(0, builder.length() - ",".length());
        } catch (Exception e) {
        }
        return adding_string;
    }

    /**
     * With isGAccAvailable true, keeps the F_ALL entry and the Google-account entries, keyed by
     * name. With false, keeps entries that are neither F_ALL nor Google accounts, keyed by
     * objectId. Input order is kept, and for a repeated key the last entry wins.
     */
    public static LinkedHashMap<String, FilterSelectionOptions> getMyAccounts(LinkedHashMap<String, FilterSelectionOptions> filterSelectionOptions, boolean isGAccAvailable) {
        LinkedHashMap<String, FilterSelectionOptions> filterOptions = new LinkedHashMap<>();
        for (FilterSelectionOptions s : filterSelectionOptions.values()) {
            if (isGAccAvailable) {
                if (s.getName().equalsIgnoreCase(Constants.F_ALL)) {
                    filterOptions.put(s.getName(), s);
                } else if (s.isGAccount())
                    filterOptions.put(s.getName(), s);
            } else if (!s.getName().equalsIgnoreCase(Constants.F_ALL) && !s.isGAccount()) {
                filterOptions.put(s.getObjectId(), s);
            }
        }
        return filterOptions;
    }

}
