package app.workout;

/**
 * One exercise as the exercise lists show it: a row of the exercise table with its display name.
 */
public class ExerciseItem {
	/** The exercise id (exercise_id). */
	public int id;
	/** The category the exercise is grouped under (exercise_category_id). */
	public int categoryId;
	/** The name shown for the exercise. */
	public String name;
	/** The drawable name of the exercise image (exercise_image_1_name). */
	public String imageName;
	/** 1 when the image is drawn mirrored (exercise_flip_horizontal). */
	public Integer flipHorizontal;

	/**
	 * All five fields are public and mutable, so any holder can change them after construction.
	 * flipHorizontal may be null.
	 */
	public ExerciseItem(int id, int categoryId, String name, String imageName, Integer flipHorizontal) {
		this.id = id;
		this.categoryId = categoryId;
		this.name = name;
		this.imageName = imageName;
		this.flipHorizontal = flipHorizontal;
	}
}
