/*
 * Feeds a RecyclerView with a fixed list of three FAQ cards. onCreateViewHolder inflates the card
 * layout, saves the parent's context and wraps the views in a FaqViewHolder. onBindViewHolder then
 * fills in the number, question and answer for a position by looking up string resources whose
 * names are built from that position. The saved context is shared state: binding relies on
 * onCreateViewHolder having set it first.
 */
package app.workout;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrotec.sevenminutehomeworkouts.R;

import java.util.Locale;

public class FaqAdapter
		extends
			RecyclerView.Adapter
{
	public static class FaqViewHolder
			extends
				RecyclerView.ViewHolder
	{
		public final TextView answer;
		public final CardView card;
		public final TextView dayNumber;
		public final TextView question;

		public FaqViewHolder(View view)
		{
			super(view);
			card =
					(CardView)view.findViewById(
							R.id.cardView_FragmentSubscribeFAQItem);
			RelativeLayout relativeLayout =
					(RelativeLayout)view.findViewById(
							R.id.relativeLayout_FragmentSubscribeFAQItem);
			dayNumber =
					(TextView)view.findViewById(
							R.id.textView_FragmentSubscribeFAQItem_ImageDayNumber);
			question =
					(TextView)view.findViewById(
							R.id.textView_FragmentSubscribeFAQItem_Primary);
			answer =
					(TextView)view.findViewById(
							R.id.textView_FragmentSubscribeFAQItem_Supporting);
			// Clicks only write the holder's adapter position to the debug log; nothing else
			// reacts to them.
			view.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// The log tag is the literal with its first 13 characters removed.
							Log.d("com.examples.sevenminutehomeworkouts".substring(13),
									(new StringBuilder()).append("Element ").append(getAdapterPosition()).append(" clicked.").toString());
						}
					}
			);
		}
	}

	public Context context;

	public FaqAdapter()
	{
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		FaqViewHolder faqHolder = (FaqViewHolder)holder;
		// Positions are zero-based but shown one-based, so position 0 displays 1.
		faqHolder.dayNumber.setText(String.valueOf(position + 1));
		// Position 0 builds prompt_subscribe_faq_Question_01, and %02d keeps the two-digit form,
		// so with three items the question and answer resources 01 to 03 must exist; setText is
		// given the looked-up resource id.
		faqHolder.question.setText(
				context.getResources().getIdentifier(
				String.format(
						Locale.US,
						"prompt_subscribe_faq_Question_%02d",
						position + 1
				),
				"string",
						context.
						getPackageName()
				)
		);
		faqHolder.answer.setText(
				context.getResources().getIdentifier(
						String.format(
								Locale.US,
								"prompt_subscribe_faq_Answer_%02d",
								position + 1
						),
						"string",
						context.getPackageName()
				)
		);
		// The lift-on-touch state list animator is set only on LOLLIPOP_MR1 and later; on older
		// versions this method sets none.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			faqHolder.card.setStateListAnimator(
					AnimatorInflater.loadStateListAnimator(
							context, R.drawable.lift_on_touch
					)
			);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view =
				LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_subscribe_faq_item,
						parent, false);
		// Saved for onBindViewHolder, which needs it for every resource lookup.
		context = parent.getContext();
		return new FaqViewHolder(view);
	}

	@Override
	public int getItemCount()
	{
		// Fixed at three, matching the numbered question and answer resources.
		return 3;
	}
}
