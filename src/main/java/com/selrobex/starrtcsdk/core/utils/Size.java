/*
 * A plain width and height pair; toString gives, for example, "1280x720".
 */
package com.selrobex.starrtcsdk.core.utils;

/**
 * A camera preview size in pixels.
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
