// Stand-in for Luban 1.x: writes a JPEG-recompressed copy of an image next to the given path.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private File file;

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Luban compresses the image at path into its cache; here path only picks the output folder.
     */
    public File get(String path) throws IOException {
        File dir = new File(path);
        if (!dir.isDirectory()) dir = dir.getAbsoluteFile().getParentFile();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) throw new IOException("Not an image: " + file);
        File out = new File(dir, "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        bitmap.recycle();
        return out;
    }
}
