package com.syrotec.sevenminutehomeworkouts;

/**Workout data model*/
public class WorkoutData{

    /**unique id for workout*/
    public Integer workoutId;
    /**difficulty*/
    public Integer difficulty;
    /**Expected duration*/
    public Integer duration;
    /**sort order*/
    public Integer sortOrder;
    /**name of workout*/
    public String name;
    /**description of workout*/
    public String description;
    /**total seconds*/
    public Integer totalSeconds;
    /**rest seconds*/
    public Integer restSeconds;
    /**Number of exercises*/
    public Integer exerciseCount;
    /**Workout calories expended*/
    public Integer calories;


    /**Number of rounds*/
    public Integer rounds;
    /**list of exercises for this workout*/
    public Exercise[] exercises;

    /**@return The workout's duration*/
    public Integer getDuration(){
        // May be null when populate was never called or received null.
        return duration;
    }

    /**@return The workout's exercises*/
    public Exercise[] getExercises(){
        return exercises;
    }
    /**@return The workout's exercise count*/
    public Integer getExerciseCount(){
        return exerciseCount;
    }

    /**Support class that represents a workout's exercise*/
    public static class Exercise{

        /**seconds to perform the exercie*/
        public Integer seconds;

        /**@return number of seconds to execute the exercise*/
        public Integer getSeconds(){
            return seconds;
        }
    }

    /**Populates WorkoutData class with workout elements*/
    public void populate(Integer workoutId, Integer difficulty, Integer duration, Integer sortOrder, String name, String description, Integer totalSeconds, Integer exerciseAndRestSeconds, Integer restSeconds, Integer exerciseCount, Integer restIntervalCount, Integer exerciseIntervalCount, Integer calories, Integer rounds, Exercise[] exercises) {
        // exerciseAndRestSeconds, restIntervalCount and exerciseIntervalCount are accepted but not
        // stored, so callers cannot read them back.
        this.workoutId = workoutId;
        this.difficulty = difficulty;
        this.duration = duration;
        this.sortOrder = sortOrder;
        this.name = name;
        this.description = description;
        this.totalSeconds = totalSeconds;
        this.restSeconds = restSeconds;
        this.exerciseCount = exerciseCount;
        this.calories = calories;
        this.rounds = rounds;
        // The array is stored by reference, so later changes by the caller show through
        // getExercises.
        this.exercises = exercises;
    }
}
