// Stand-in for droidninja filepicker's picker screen (not served): it has no file list, so it
// returns no choice (RESULT_CANCELED).
package droidninja.filepicker;

import android.app.Activity;
import android.os.Bundle;

public class FilePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
