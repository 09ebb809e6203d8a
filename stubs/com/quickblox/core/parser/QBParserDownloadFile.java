// Stand-in for QuickBlox SDK's QBParserDownloadFile: a downloaded blob is read as a stream.
package com.quickblox.core.parser;

import com.quickblox.core.query.Query;

import java.io.ByteArrayInputStream;

public class QBParserDownloadFile extends QBJsonParser {
    public QBParserDownloadFile(Query<?> query) {
    }

    @Override
    public Object parse(Object answer) {
        return new ByteArrayInputStream((byte[]) answer);
    }
}
