/*
 * Reads an int from the named column of the cursor's current row; getColumnIndexOrThrow raises
 * IllegalArgumentException when the name is absent.
 */
package app.workout;

import android.database.Cursor;

public final class ColumnReader {
    public static Integer getIntColumn(Cursor c, String colName) {
        return c.getInt(c.getColumnIndexOrThrow(colName));
    }
}
