/*
 * Keeps a six-step coffee seek bar in step with the purchase choice. Each position writes a SKU
 * into the shared MainActivity.selectedSku and updates the button's label, the button's bottom
 * icon, and the amount text with the matching price held on MainActivity. The mapping is not in
 * SKU order: positions 0 to 4 select coffee SKUs 01 to 05, and position 5 selects SKU 00. Only
 * progress changes act; touch start and stop do nothing.
 */
package app.workout;

import android.widget.SeekBar;
import android.widget.TextView;

import com.syrotec.sevenminutehomeworkouts.MainActivity;
import com.syrotec.sevenminutehomeworkouts.R;

public class CoffeeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    /**
     * Receives both text and a bottom compound drawable, so any TextView, including a Button,
     * works here.
     */
    public final TextView buttonText;
    /**
     * Shows the positive-button prompt, a space, then the price string.
     */
    public final TextView amountText;
    public final MainActivity activity;

    public CoffeeSeekBarListener(MainActivity mainActivity, TextView buttonText, TextView amountText) {
        this.activity = mainActivity;
        this.buttonText = buttonText;
        this.amountText = amountText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls update the choice too; a
        // progress outside 0 to 5 leaves everything unchanged.
        switch (progress){
            case 0:
                MainActivity.selectedSku = "buy_developer_a_coffee_01";
                buttonText.setText(R.string.prompt_coffee01_Button_Buy);
                // Null for left, top and right leaves only the bottom drawable, drawn at its
                // intrinsic size.
                buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activity.getResources().getDrawable( R.drawable.coffee_01_bean ));
                // Example: a prompt of "Buy" and coffeePrice01 of "1.00" give "Buy 1.00".
                amountText.setText(activity.getString(R.string.prompt_coffee_Button_Positive) + " " + MainActivity.coffeePrice01);
                break;
            case 1:
                MainActivity.selectedSku = "buy_developer_a_coffee_02";
                buttonText.setText(R.string.prompt_coffee02_Button_Buy);
                buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activity.getResources().getDrawable( R.drawable.coffee_02_espresso ));
                amountText.setText(activity.getString(R.string.prompt_coffee_Button_Positive) + " " + MainActivity.coffeePrice02);
                break;
            case 2:
                MainActivity.selectedSku = "buy_developer_a_coffee_03";
                buttonText.setText(R.string.prompt_coffee03_Button_Buy);
                buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activity.getResources().getDrawable( R.drawable.coffee_03_small ));
                amountText.setText(activity.getString(R.string.prompt_coffee_Button_Positive) + " " + MainActivity.coffeePrice03);
                break;
            case 3:
                MainActivity.selectedSku = "buy_developer_a_coffee_04";
                buttonText.setText(R.string.prompt_coffee04_Button_Buy);
                buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activity.getResources().getDrawable( R.drawable.coffee_04_medium ));
                amountText.setText(activity.getString(R.string.prompt_coffee_Button_Positive) + " " + MainActivity.coffeePrice04);
                break;
            case 4:
                MainActivity.selectedSku = "buy_developer_a_coffee_05";
                buttonText.setText(R.string.prompt_coffee05_Button_Buy);
                buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activity.getResources().getDrawable( R.drawable.coffee_05_large ));
                amountText.setText(activity.getString(R.string.prompt_coffee_Button_Positive) + " " + MainActivity.coffeePrice05);
                break;
            case 5:
                // The last position maps back to SKU 00, which is also among the SKUs the coffee
                // consume handler accepts.
                MainActivity.selectedSku = "buy_developer_a_coffee_00";
                buttonText.setText(R.string.prompt_coffee00_Button_Buy);
                buttonText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, activity.getResources().getDrawable( R.drawable.coffee_00_year ));
                amountText.setText(activity.getString(R.string.prompt_coffee_Button_Positive) + " " + MainActivity.coffeePrice00);
                break;
            default:
        }
    }

    /**
     * Drag start and end need no handling, because every update happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
