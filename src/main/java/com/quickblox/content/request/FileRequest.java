/*
 * Base for requests that answer with one QBFile: it keeps the file being sent, registers it as the
 * original object, and sets the parser to read a QBFileWrap, decoding status through the status
 * deserializer.
 */
package com.quickblox.content.request;

import com.quickblox.content.deserializer.QBFileStatusDeserializer;
import com.quickblox.content.model.QBFile;
import com.quickblox.content.model.QBFileStatus;
import com.quickblox.content.model.QBFileWrap;
import com.quickblox.core.query.Query;

public class FileRequest extends Query<QBFile> {

    protected QBFile file;

    public FileRequest(QBFile file) {
        this.file = file;
        setOriginalObject(file);
        getParser().initParser(QBFileWrap.class, QBFileStatus.class, new QBFileStatusDeserializer());
    }
}
