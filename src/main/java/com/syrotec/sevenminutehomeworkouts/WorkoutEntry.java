/*
 * Holds one workout's data in public fields that the adapters read directly; update overwrites
 * them all at once. PopularWorkoutsAdapter treats duration and rest as seconds per exercise,
 * multiplies their sum by the length of exercises, and drops entries whose exercises array is
 * empty.
 */
package com.syrotec.sevenminutehomeworkouts;

public class WorkoutEntry {

    public Integer id;
    public String title;
    public String key;
    public Integer duration;
    public Integer rest;
    public Integer position;
    public Integer weekOrder;
    public Integer level;
    public String femaleImageUrl;
    public String maleImageUrl;
    /**
     * PopularWorkoutsAdapter reads its length without a null check, so it must be set, even to an
     * empty array, before the entry reaches that adapter.
     */
    public WorkoutEntry.Exercise[] exercises;

    public String getKey() {
        return this.key;
    }

    public WorkoutEntry.Exercise[] getExercises() {
        return this.exercises;
    }

    public Integer getPosition() {
        return this.position;
    }

    public String getTitle() {
        return this.title;
    }

    public void update(Integer argumentId, String argumentTitle, String argumentKey, Integer argumentDuration, Integer argumentRest, Integer
            argumentRounds, Integer argumentPosition, Integer argumentWeekOrder, Integer argumentLevel, String argumentCalories, String argumentFemaleImageUrl,
                       String argumentMaleImageUrl, WorkoutEntry.Exercise[] argumentExercises) {
        this.id = argumentId;
        this.title = argumentTitle;
        this.key = argumentKey;
        this.duration = argumentDuration;
        this.rest = argumentRest;
        this.position = argumentPosition;
        this.weekOrder = argumentWeekOrder;
        this.level = argumentLevel;
        this.femaleImageUrl = argumentFemaleImageUrl;
        this.maleImageUrl = argumentMaleImageUrl;
        this.exercises = argumentExercises;
    }

    public static class Exercise {

        public Integer id;

        public Integer getId() {
            return this.id;
        }

        public void setId(Integer rowId, Integer argumentId, Integer workoutId) {
            this.id = argumentId;
        }

    }

}
