// Stand-in for the device's media scanner under Robolectric: MediaStore.scanFile gives each file a content Uri
// among the external images, as the media provider does; fileOf finds the file of such a Uri again for the
// device's apps (ImageApps) that open it.
package device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.class)
public class MediaScanner {
    private static final List<File> files = new ArrayList<>();

    @Implementation
    protected static synchronized Uri scanFile(ContentResolver resolver, File file) {
        // The resolver is ignored and no row is inserted, unlike Android's media scanner, which
        // adds the file to the media provider.
        files.add(file);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    /** The file of a Uri: a file Uri's path, or the file scanned under a content Uri. */
    public static synchronized File fileOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new File(uri.getPath());
        return files.get((int) ContentUris.parseId(uri) - 1);
    }
}
