// Stand-in for droidninja filepicker's FilePickerBuilder (not served): a() = getInstance(); the
// options are ignored; a(Activity) = pickFile starts FilePickerActivity for request code 234.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static FilePickerBuilder a() {
        return new FilePickerBuilder();
    }

    /**
     * Each option setter in this stub returns the builder and drops its argument, unlike the
     * library, which stores the options for the picker.
     */
    public FilePickerBuilder a(int maxCount) { return this; }
    public FilePickerBuilder a(boolean b) { return this; }
    public FilePickerBuilder b(boolean b) { return this; }
    public FilePickerBuilder a(ArrayList<String> selectedPaths) { return this; }
    public FilePickerBuilder a(String title) { return this; }
    public FilePickerBuilder a(String title, String[] extensions, int icon) { return this; }
    public FilePickerBuilder a(String title, String[] extensions) { return this; }
    public FilePickerBuilder a(droidninja.filepicker.models.a.b_2 sortBy) { return this; }
    public FilePickerBuilder b(int theme) { return this; }

    public void a(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), 234);
    }
}
