package com.syrotec.sevenminutehomeworkouts;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** A {@link RecyclerView.Adapter} that shows the workout-of-the-day entries as
 * {@link MainPageWodAdapter.WodViewHolder} cards based on a {@link WorkoutEntry} array.
 */
public class MainPageWodAdapter
		extends RecyclerView.Adapter<MainPageWodAdapter.WodViewHolder> {
	/** The context in which this adapter is displayed.
	 *
	 * This is automatically set in the {@link #onCreateViewHolder(ViewGroup, int)} override.
	 */
	public Context context;

	/** The set of objects used to populate the RecyclerView. */
	public WorkoutEntry[] items;

	/** Whether no entry has exercises, whether PRO is unlocked, and whether the list is compact. */
	public boolean allEmpty, isPro, compact;

	/** The gender ("m", "f" or something else) that picks the entry images. */
	public String gender;

	/** The entry shown when no entry has exercises, and the entry appended for free non-compact lists. */
	public WorkoutEntry headerWorkout, footerWorkout;

	/** The caller class which implements an action to take when an element is clicked. */
	public WodListener listener;

	/** A callback implemented by the screen hosting this adapter. */
	public interface WodListener { }

	/** {@inheritDoc} */
	@Override public int getItemCount () { return items.length; }

	/** Single viewholder pattern that rebinds the wrapped fields with a different data Object. */
	public static class WodViewHolder extends RecyclerView.ViewHolder {
		/** The {@link CardView} wrapping up all the contents of the list entry. */
		public final CardView cardView;

		/** This <code>imageView_FragmentMainPageWODItem</code>'s own reference. */
		public final ImageView image;

		/** This <code>textView_FragmentMainPageWODItem_Primary</code>'s own reference. */
		public final TextView primaryText;

		/** This <code>textView_FragmentMainPageWODItem_Supporting</code>'s own reference. */
		public final TextView supportingText;

		/** Creates a new instance of this holder.
		 *
		 * @param view the card/list item layout that wraps around the internal widgets
		 */
		public WodViewHolder (View view) {
			super(view);
			cardView = view.findViewById(R.id.cardView_FragmentMainPageWODItem);
			RelativeLayout subLayout = view.findViewById(R.id.relativeLayout_FragmentMainPageWODItem);
			image = view.findViewById(R.id.imageView_FragmentMainPageWODItem);
			primaryText = view.findViewById(R.id.textView_FragmentMainPageWODItem_Primary);
			supportingText = view.findViewById(R.id.textView_FragmentMainPageWODItem_Supporting);
			view.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick (View v) {
					Log.d("com.syrotec.sevenminutehomeworkouts".substring(13),
							"Element " + getAdapterPosition() + " clicked.");
				}
			});
		}
	}
	/**
	 * Binds item i. The first two rows may read "today" or "yesterday", and free lists show a PRO
	 * image from row 2 on.
	 */
	@Override public void onBindViewHolder (MainPageWodAdapter.WodViewHolder holder, int i) {
		// workout id passed to the click listener
		final int target = items[i].id;
		holder.image.setImageDrawable(null);
		holder.image.setImageBitmap(null);
		// compute time to complete
		final int secondsPerExercise = items[i].duration +
				items[i].rest.intValue();
		// Total time is (duration + rest) times the exercise count. For example, (30 + 10) × 12 =
		// 480 seconds.
		final int totalSeconds = secondsPerExercise * items[i].exercises.length;
		// The time is shown as mm:ss. 480 seconds gives "08:00"; 125 seconds gives "02:05".
		final String timespan = String.format(Locale.US, "%02d:%02d",
				TimeUnit.SECONDS.toMinutes(totalSeconds),
				totalSeconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds)));
		String supportingString = context.getString(R.string.MyWorkout_Header_Time) +
				": " + timespan + "\n" + context.getString(R.string.MyWorkout_Header_Count) +
				": " + items[i].exercises.length;
		String primaryString;
		// target-specific operations
		if (i == 0) {  // current day
			// When no entry has exercises, the only row is the header entry, which shows its title
			// and key.
			if (allEmpty) {
				primaryString = items[i].title;
				supportingString = items[i].key;
			} else {
				// check if it's truly the current day
				final SimpleDateFormat dateTime = new SimpleDateFormat("yyyyMMdd");
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				// truly the current day?
				if (dateTime.format(calendar.getTime()).equals(items[i].key)) {
					primaryString = context.getString(R.string.generic_today);
				} else {
					primaryString = items[i].title;
				}
			}
		}
		else if (i == 1) {  // previous day
			// check if it's truly the previous day
			final SimpleDateFormat dateTime = new SimpleDateFormat("yyyyMMdd");
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// Yesterday is found by taking one calendar day off the current date.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			// truly the previous day?
			if (dateTime.format(calendar.getTime()).equals(items[i].key)) {
				primaryString = context.getString(R.string.generic_yesterday);
			} else {
				primaryString = items[i].title;
			}
		}
		else {  // other entries
			primaryString = items[i].title;
			// free, non-compact lists show the entry's key instead of the summary
			if (!isPro && !compact) supportingString = items[i].key;
		}
		// primary
		holder.primaryText.setText(primaryString);
		// secondary
		holder.supportingText.setText(supportingString);
		try {
			// image
			if (i >= 2 && !isPro) {
				Glide.with(context).load(R.drawable.trending_pro).into(holder.image);
			} else {
				switch (gender) {
					case "f":
						Glide.with(context).load(items[i].femaleImageUrl)
								.thumbnail(Glide.with(context).load(R.drawable.loading_594x290))
								.into(holder.image);
						break;
					case "m":
						Glide.with(context).load(items[i].maleImageUrl)
								.thumbnail(Glide.with(context).load(R.drawable.loading_594x290))
								.into(holder.image);
						break;
					default: {
						// nextInt(2) + 1 gives 1 or 2, so an unknown gender picks the female or
						// the male image with equal chance.
						final Integer rando = new Random().nextInt(2) + 1;
						if (rando == 1) {
							Glide.with(context).load(items[i].femaleImageUrl)
									.thumbnail(Glide.with(context).load(R.drawable.loading_594x290))
									.into(holder.image);
						} else {
							Glide.with(context).load(items[i].maleImageUrl)
									.thumbnail(Glide.with(context).load(R.drawable.loading_594x290))
									.into(holder.image);
						}
						break;
					}
				}
			}
		} catch (OutOfMemoryError e) {
			holder.image.setImageDrawable(null);
			holder.image.setImageBitmap(null);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			holder.cardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context,
					R.drawable.lift_on_touch));
		// Entries with id -2 get no click listener.
		if (target != -2) holder.cardView.setOnClickListener(new WodItemClickListener(this, target));
		else holder.cardView.setOnClickListener(null);
	}
	@Override public MainPageWodAdapter.WodViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		final View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout
				.fragment_main_page_wod_item, parent, false);
		context = parent.getContext();
		return new WodViewHolder(view);
	}
	/**
	 * Reprocess the dataset of the Adapter.
	 */
	public final void rebuildItems () {
		// populate the items attribute
		allEmpty = true;
		// allEmpty ends true only if every entry has zero exercises. An empty array also gives
		// true.
		for (int i = 0; i < items.length; i++) if (items[i].exercises.length > 0) allEmpty = false;
		if (allEmpty) {
			List<WorkoutEntry> newItems = new ArrayList<>();
			newItems.add(headerWorkout);
			// The list is then just the header entry.
			items = newItems.toArray(new WorkoutEntry[0]);
		} else {
			List<WorkoutEntry> newItems = new ArrayList<>();
			if (!isPro) {
				// Free lists keep the last 2 entries, or 3 when compact, newest first. For
				// example, 5 entries with many = 2 give entries 4 and 3.
				int many = 2;
				if (compact) many = 3;
				for (int i = items.length - 1; i >= 0; --i) {
					if (i >= items.length - many) {
						newItems.add(items[i]);
					}
				}
				// Free lists that are not compact end with the footer entry.
				if (!compact) newItems.add(footerWorkout);
			} else {
				// PRO lists keep every entry that has exercises, in reverse order.
				for (int i = items.length - 1; i >= 0; --i) {
					if (items[i].exercises.length > 0) {
						newItems.add(items[i]);
					}
				}
			}
			// items is replaced, so a second call filters the rebuilt array and reverses it again.
			items = newItems.toArray(new WorkoutEntry[0]);
		}
	}
	/**
	 * Initialize the dataset of the Adapter.
	 *
	 * @param items the array to populate this adapter with
	 */
	public MainPageWodAdapter (final boolean isPro,
	                           final String gender,
	                           final WorkoutEntry headerWorkout,
	                           final WorkoutEntry footerWorkout,
	                           final boolean compact,
	                           WorkoutEntry[] items,
	                           MainPageWodAdapter.WodListener listener) {
		this.items = items;
		this.listener = listener;
		this.isPro = isPro;
		this.gender = gender;
		this.headerWorkout = headerWorkout;
		this.footerWorkout = footerWorkout;
		this.compact = compact;
		// This must run last, because rebuilding reads isPro, compact, headerWorkout and
		// footerWorkout.
		rebuildItems();
	}
}
