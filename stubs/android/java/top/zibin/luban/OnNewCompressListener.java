// Stand-in for top.zibin.luban.OnNewCompressListener (Luban, not served here); not the library itself.
// Here: told about each source given to Luban: onStart, then onSuccess(source, file) or onError(source, e).
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
