/*
 * Appends the exception message to the caller's builder, which is changed in place, and logs the
 * text at info level.
 */
package app.workout;

import android.util.Log;

public final class ExceptionLogger
{
	public static void logException(Exception e, StringBuilder builder, String simpleName)
	{
		builder.append(e.getMessage());
		Log.i(simpleName, builder.toString());
	}
}
