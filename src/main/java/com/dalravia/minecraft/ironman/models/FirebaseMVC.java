/*
 * Immutable record of one skin that keeps its counts as the text read from the database and parses
 * them on demand for numeric comparison.
 */
package com.dalravia.minecraft.ironman.models;

// One skin: its counts, drawables and database index.
public class FirebaseMVC {
    private final String downloads;
    private final String views;
    private final int id;
    private final int id_bold;
    private final int index;

    public FirebaseMVC(String downloads, String views, int id, int id_bold, int index) {
        this.downloads = downloads;
        this.views = views;
        this.id = id;
        this.id_bold = id_bold;
        this.index = index;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getViews() {
        return views;
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not a plain integer,
     * including a null or empty count.
     */
    public int getViewCount() {
        return Integer.parseInt(views);
    }

    public int getDownloadCount() {
        return Integer.parseInt(downloads);
    }

    public int getId() {
        return id;
    }

    public int getId_bold() {
        return id_bold;
    }

    public int getIndex() {
        return index;
    }
}
