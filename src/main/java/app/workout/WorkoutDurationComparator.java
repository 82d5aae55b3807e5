/*
 * Orders map entries by the duration of their FirebaseWorkoutResult values, longest first, because
 * second is compared against first.
 */
package app.workout;

import com.syrotec.sevenminutehomeworkouts.FirebaseWorkoutResult;

import java.util.Comparator;
import java.util.Map;

public class WorkoutDurationComparator
	implements
		Comparator
{
	public WorkoutDurationComparator()
	{
	}

	@Override
	public int compare(Object first, Object second)
	{
		// Example: durations 30 and 60 compare as 60 against 30, a positive result, so the 60
		// entry sorts ahead. Entries of any other shape fail the casts.
		return ((FirebaseWorkoutResult)
				((Map.Entry)second).getValue()).getDuration().compareTo(
				((FirebaseWorkoutResult)((Map.Entry)first).getValue())
						.getDuration());
	}
}
