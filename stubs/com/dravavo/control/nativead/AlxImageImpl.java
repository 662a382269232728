// Stand-in for the AlgoriX SDK (com.dravavo.control.nativead): one image of a native ad.
package com.dravavo.control.nativead;

public class AlxImageImpl {
    private final String imageUrl;
    private final int width;
    private final int height;

    public AlxImageImpl(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
