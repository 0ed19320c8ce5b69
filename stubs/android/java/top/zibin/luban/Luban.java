// Stand-in for top.zibin.luban.Luban (image compression, not served here); not the library itself.
// Here, on the calling thread, for each source Uri (its text form is the "source" given to the listener):
// images no larger than ignoreBy KB are handed back as they are (a file Uri's own file; other Uris are copied
// into cacheDir); larger ones are decoded with BitmapFactory, scaled down by a power-of-two inSampleSize until the
// long side is at most 1280 px, and written as JPEG (quality 60) into cacheDir. Failures go to onError.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<Uri> sources = new ArrayList<>();
    private int ignoreByKb = 100;
    private OnNewCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<Uri> uris) {
        if (uris != null) {
            sources.addAll(uris);
        }
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreByKb = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnNewCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        for (Uri uri : sources) {
            String source = uri.toString();
            if (listener != null) {
                listener.onStart();
            }
            File result;
            try {
                result = compress(uri);
            } catch (Throwable e) {
                if (listener != null) {
                    listener.onError(source, e);
                }
                continue;
            }
            if (listener != null) {
                listener.onSuccess(source, result);
            }
        }
    }

    private File compress(Uri uri) throws IOException {
        byte[] bytes = read(uri);
        if (bytes.length <= ignoreByKb * 1024L) {
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                return new File(uri.getPath());
            }
            File copy = newCacheFile(".img");
            write(copy, bytes);
            return copy;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + uri);
        }
        File out = newCacheFile(".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode image: " + uri);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        }
    }

    private File newCacheFile(String suffix) {
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
