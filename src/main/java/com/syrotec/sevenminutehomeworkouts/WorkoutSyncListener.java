/*
 * Merges one user's workout results from a database snapshot into MainActivity's shared per-user
 * result map and tracks how many sync operations have finished. Results are deduplicated by
 * date-time rather than by key. Both the data and cancel callbacks increment finishedSyncCount,
 * and the one that brings it to totalSyncCount marks sync finished and refreshes the results and
 * community pages.
 */
package com.syrotec.sevenminutehomeworkouts;

import db.DbError;
import db.Snapshot;
import db.ValueListener;
import mapping.ClassMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WorkoutSyncListener implements ValueListener {
    @Override
    public void onDataChanged(Snapshot snapshot) {
        // Without a signed-in user the snapshot is ignored but still counted as finished.
        if (MainActivity.getCurrentUser() != null) {
            if (snapshot.exists()) {
                String userId = snapshot.getKey();
                if (MainActivity.getWorkoutResultMap().get(userId) == null) {
                    MainActivity.getWorkoutResultMap().put(userId, new LinkedHashMap<>());
                }

                // Storing workout results which are not saved yet:
                List<Long> dateTimes = new ArrayList<>();
                for (String key : MainActivity.getWorkoutResultMap().get(userId).keySet()) {
                    dateTimes.add(MainActivity.getWorkoutResultMap().get(userId).get(key).getDateTime());
                }
                // For example, with local date-times 1000 and 2000 and children at 2000 and 3000,
                // only the 3000 result is stored and announced; adding each new date-time to the
                // list also skips repeats within the snapshot.
                for (Snapshot child : snapshot.getChildren()) {
                    String workoutKey = child.getKey();
                    Long currentDateTime = ClassMapper.convert(snapshot.child(workoutKey).indexedNode.node.getValue(), FirebaseWorkoutResult.class).getDateTime();
                    if (!dateTimes.contains(currentDateTime)) {
                        dateTimes.add(currentDateTime);
                        MainActivity.getWorkoutResultMap().get(userId).put(workoutKey, ClassMapper.convert(snapshot.child(workoutKey).indexedNode.node.getValue(), FirebaseWorkoutResult.class));
                        MainActivity.notifyDataChanged("WorkoutResult", userId, workoutKey);
                    }
                }
            }
        }

        MainActivity.finishedSyncCount++;
        // Equality rather than >=, so the refresh fires when the count reaches totalSyncCount
        // exactly and not on callbacks past it.
        if (MainActivity.finishedSyncCount == MainActivity.totalSyncCount) {
            // No more sync operations pending:
            MainActivity.syncFinished = true;
            MainActivity.MainPagesHost.refreshResults();
            MainActivity.MainPagesHost.refreshCommunity();
        }
    }

    @Override
    public void onCancelled(DbError databaseError) {
        MainActivity.finishedSyncCount++;
        if (MainActivity.finishedSyncCount == MainActivity.totalSyncCount) {
            // No more sync operations pending:
            MainActivity.syncFinished = true;
            MainActivity.MainPagesHost.refreshResults();
            MainActivity.MainPagesHost.refreshCommunity();
        }
    }

    public WorkoutSyncListener(MainActivity.ResultsSync owner) {}
}
