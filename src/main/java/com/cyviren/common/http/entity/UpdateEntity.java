/*
 * Gson reply model holding only the key of the uploaded file.
 */
package com.cyviren.common.http.entity;

/**
 * Reply of uploadResource: the stored file's key.
 */
public class UpdateEntity {

    private String file_key;

    public String getFile_key() {
        return file_key;
    }
}
