/*
 * Gson data holder for one workout-exercise row. Each field's @SerializedName maps a JSON key to a
 * Java name, and only getters are exposed, so rows are read-only after parsing. The numeric fields
 * are boxed Integers, so a key missing from the JSON leaves the field null rather than 0.
 */
package app.workout;

import com.google.gson.annotations.SerializedName;

public class WorkoutRow {
    /**
     * Read from the JSON key yyyymmdd and held as a single Integer.
     */
    @SerializedName("yyyymmdd")
    private Integer date;
    @SerializedName("MyWorkoutCategoryID")
    private Integer categoryId;
    @SerializedName("MyWorkoutLevel")
    private Integer level;
    @SerializedName("MyWorkoutDuration")
    private Integer duration;
    @SerializedName("MyWorkoutRest")
    private Integer rest;
    /**
     * Parsed like the other fields, but it has no getter, so callers cannot read it.
     */
    @SerializedName("MyWorkoutSortOrder")
    private Integer sortOrder;
    @SerializedName("MyWorkoutImageURL")
    private String imageUrl;
    @SerializedName("MyWorkoutImagePhotoFemaleURL")
    private String imagePhotoFemaleUrl;
    @SerializedName("MyWorkoutImagePhotoMaleURL")
    private String imagePhotoMaleUrl;
    @SerializedName("ExerciseID")
    private Integer exerciseId;
    @SerializedName("MyWorkoutExerciseListSortOrder")
    private Integer exerciseListSortOrder;

    /**
     * Each getter returns the boxed value as parsed; unboxing a missing key's null into an int
     * throws NullPointerException.
     */
    public Integer getExerciseId() {
        return exerciseId;
    }
    public Integer getCategoryId() {
        return categoryId;
    }
    public Integer getDuration() {
        return duration;
    }
    public Integer getExerciseListSortOrder() {
        return exerciseListSortOrder;
    }
    public String getImagePhotoFemaleUrl() {
        return imagePhotoFemaleUrl;
    }
    public String getImagePhotoMaleUrl() {
        return imagePhotoMaleUrl;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public Integer getLevel() {
        return level;
    }
    public Integer getRest() {
        return rest;
    }
    public Integer getDate() {
        return date;
    }
}
