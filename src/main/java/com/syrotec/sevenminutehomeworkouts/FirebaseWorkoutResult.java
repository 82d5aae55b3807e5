/*
 * Holds a workout id, a date-time value, a duration and an exercise count, each with a getter and
 * setter. @Keep keeps the class and its members through code shrinking.
 */
package com.syrotec.sevenminutehomeworkouts;

import androidx.annotation.Keep;

@Keep
public class FirebaseWorkoutResult
{
    /**
     * These are boxed types, so each field is null until set and its getter can return null.
     * Unboxing such a null into an int or long throws NullPointerException.
     */
    private Integer mWorkoutId;
    private Long mDateTime;
    private Integer mDuration;
    private Integer mExerciseCount;

    public void FirebaseWorkoutResult()
    {
    }

    /**
     * Sets all four fields in one call.
     */
    public void FirebaseWorkoutResult(Integer workoutId, Long dateTime, Integer duration, Integer exerciseCount)
    {
        this.mWorkoutId = workoutId;
        this.mDateTime = dateTime;
        this.mDuration = duration;
        this.mExerciseCount = exerciseCount;
    }

    public Long getDateTime()
    {
        return this.mDateTime;
    }

    public Integer getDuration()
    {
        return this.mDuration;
    }

    public Integer getExerciseCount()
    {
        return mExerciseCount;
    }

    public Integer getWorkoutId()
    {
        return this.mWorkoutId;
    }

    public void setDateTime(Long val) { this.mDateTime = val; }

    public void setDuration(Integer val) { this.mDuration = val; }

    public void setExerciseCount(Integer val) { this.mExerciseCount = val; }

    public void setWorkoutId(Integer val)
    {
        this.mWorkoutId = val;
    }
}
