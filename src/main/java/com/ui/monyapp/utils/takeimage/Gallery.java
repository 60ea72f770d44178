/*
 * Holds one gallery image's file path, MIME type, pixel size and byte count, plus its pick state.
 * Fields start null or 0 until a caller sets them. Nothing here ties selected to selectionNumber,
 * because each setter changes only its own field.
 */
package com.ui.monyapp.utils.takeimage;

/**
 * One image of the device's gallery, as GalleryActivity lists it, with its place in the current
 * selection.
 */
public class Gallery {
    private String sdcardPath = null;
    private String mimeType = null;
    private int width = 0;
    private int height = 0;
    private long fileSize = 0;
    private boolean selected = false;
    /**
     * Starts at 0, which lies outside the 1-based range, so an image never given a number reads 0.
     */
    private int selectionNumber = 0;

    public String getSdcardPath() {
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The 1-based order in which the image was picked. */
    public int getSelectionNumber() {
        return selectionNumber;
    }

    public void setSelectionNumber(int selectionNumber) {
        this.selectionNumber = selectionNumber;
    }
}
