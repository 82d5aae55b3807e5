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

import java.util.Locale;

/** A {@link RecyclerView.Adapter} that shows one card per promoted app, based on a
 * {@link kotlin.Triple} array holding each app's package name and image resource.
 */
public class AppPromotionAdapter
		extends RecyclerView.Adapter<AppPromotionAdapter.AppPromotionViewHolder> {
	/** The context in which this adapter is displayed.
	 *
	 * This is automatically set in the {@link #onCreateViewHolder(ViewGroup, int)} override.
	 */
	public Context context;

	/** The set of objects used to populate the RecyclerView. */
	public kotlin.Triple[] items;

	/** The caller class which implements an action to take when an element is clicked. */
	public AppPromotionAdapter.AppPromotionListener listener;

	/** A callback implemented by the screen hosting this adapter. */
	public interface AppPromotionListener { }

	/** {@inheritDoc} */
	@Override public int getItemCount () { return items.length; }

	/** Single viewholder pattern that rebinds the wrapped fields with a different data Object. */
	public static class AppPromotionViewHolder extends RecyclerView.ViewHolder {
		/** The {@link CardView} wrapping up all the contents of the list entry. */
		public final CardView cardView;

		/** The item's image. */
		public final ImageView image;

		/** The item's primary text. */
		public final TextView primaryText;

		/** The item's supporting text. */
		public final TextView supportingText;

		/** Creates a new instance of this holder.
		 *
		 * @param view the card/list item layout that wraps around the internal widgets
		 */
		public AppPromotionViewHolder (View view) {
			super(view);
			cardView = view.findViewById(R.id.cardView_FragmentMainPageSyrotecAppItem);
			RelativeLayout subLayout = view.findViewById(R.id.relativeLayout_FragmentMainPageSyrotecAppItem);
			image = view.findViewById(R.id.imageView_FragmentMainPageSyrotecAppItem);
			primaryText = view.findViewById(R.id.textView_FragmentMainPageSyrotecAppItem_Primary);
			supportingText = view.findViewById(R.id.textView_FragmentMainPageSyrotecAppItem_Supporting);
			view.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick (View v) {
					// The tag drops the first 13 characters, "com.syrotec.", leaving
					// "sevenminutehomeworkouts".
					Log.d("com.syrotec.sevenminutehomeworkouts".substring(13),
							"Element " + getAdapterPosition() + " clicked.");
				}
			});
		}
	}
	/**
	 * Binds item i. Holders are recycled, so every field is set again here and nothing from an
	 * earlier item is kept.
	 */
	@Override public void onBindViewHolder (AppPromotionAdapter.AppPromotionViewHolder holder, int i) {
		holder.image.setVisibility(View.VISIBLE);
		// Clears both the drawable and the bitmap, so an image from an earlier item never shows
		// while Glide loads the new one.
		holder.image.setImageDrawable(null);
		holder.image.setImageBitmap(null);

		// string resources are keyed by the app's package name without its vendor prefix
		holder.primaryText.setText(context.getResources().getIdentifier(String.format(Locale.US,
				"syroTecApp_%1$s_Name", ((String) items[i].getSecond()).replace("com.syrotec.", "")), "string",
				context.getPackageName()));
		// supporting text
		holder.supportingText.setText(context.getResources().getIdentifier(String.format(Locale.US,
				"syroTecApp_%1$s_Supporting", ((String) items[i].getSecond()).replace("com.syrotec.", "")), "string",
				context.getPackageName()));
		// An OutOfMemoryError while loading leaves the card with an empty image instead of ending
		// the app.
		try {
			// image
			Glide.with(context).load((Integer) items[i].getThird()).into(holder.image);
		} catch (OutOfMemoryError e) {
			holder.image.setImageDrawable(null);
			holder.image.setImageBitmap(null);
		}
		// The lift-on-touch animator is applied only on API 22 and above. Older devices keep the
		// card's default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			holder.cardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context,
					R.drawable.lift_on_touch));
		// A new listener is made on every bind, so it always holds the position this holder shows
		// now.
		holder.cardView.setOnClickListener(new MoreAppsClickListener(this, i));
	}
	@Override public AppPromotionAdapter.AppPromotionViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		final View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout
				.fragment_main_page_rootberzapp_item, parent, false);
		// The context is taken from the parent here. onBindViewHolder needs it, so binding before
		// any holder is created would find it null.
		context = parent.getContext();
		return new AppPromotionViewHolder(view);
	}
	/**
	 * Initialize the dataset of the Adapter.
	 *
	 * @param items the array to populate this adapter with
	 */
	public AppPromotionAdapter (kotlin.Triple[] items,
	                            AppPromotionAdapter.AppPromotionListener listener) {
		// The array is kept as given, and its length is the item count. A null array fails in
		// getItemCount.
		this.items = items;
		this.listener = listener;
	}
}
