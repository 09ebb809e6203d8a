// Stand-in for QuickBlox SDK's QBDialogCustomData: extra fields of a dialog.
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class QBDialogCustomData implements Serializable {
    private final HashMap<String, Object> fields = new HashMap<>();

    public void setFields(Map<String, Object> fields) {
        this.fields.clear();
        this.fields.putAll(fields);
    }
}
