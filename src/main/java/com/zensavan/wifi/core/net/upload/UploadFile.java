/*
 * Immutable pair of a multipart form field name and a local file path. Both are set once in the
 * constructor and are never checked for null or existence.
 */
package com.zensavan.wifi.core.net.upload;

/**
 * One file part of a multipart upload: its form field and the file's path.
 */
public class UploadFile {
    private final String fieldName;
    private final String filePath;

    public UploadFile(String fieldName, String filePath) {
        this.fieldName = fieldName;
        this.filePath = filePath;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFilePath() {
        return filePath;
    }
}
