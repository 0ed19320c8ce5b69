// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector, not served here); not the library itself.
// Here: one picked image: path (the picked Uri as text), realPath (a file path for file Uris, else the Uri text),
// and the compressed file when a CompressFileEngine gave one. The stand-in never crops (isCut() stays false).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String realPath;
    private boolean cut;
    private String cutPath;
    private boolean compressed;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
