/*
 * Resolves a content uri to a file path through the content resolver's _data column.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {

    /**
     * The "_data" column (the file's path) of the first row that the content resolver gives for
     * this query, or null when there is none.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no _data column; the finally
                // block closes the cursor on that path and on the return alike.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
