/*
 * A plain holder read and written only through its getters and setters; both fields stay null
 * until set, and every Song in a list must stay serializable for the list to fit in an intent.
 */
package com.lorriro.artiaudio;

import java.io.Serializable;

/**
 * One aarti: the name of its raw sound and the title shown for it. Serializable, because the list
 * travels to PlayScreen as the intent extra "data".
 */
public class Song implements Serializable {

    private String fileName;
    private String title;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
