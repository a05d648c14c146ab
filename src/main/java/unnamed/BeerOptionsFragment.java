package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

/**
 * The beer (sponsorship) options of Activity_Beer: which product (the first one unless
 * firstOption or secondOption is picked), who signs it (the account name or the Google e-mail,
 * radioGroup), a comment, and the button that starts the purchase (payWithGoogle).
 */
public final class BeerOptionsFragment extends Fragment {
    /** The products offered (SkuDetails), as the billing client listed them. */
    public ArrayList skuDetails;
    public RadioGroup radioGroup;
    public RadioButton firstOption;
    public RadioButton secondOption;
    public EditText commentsField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        RadioGroup products = new RadioGroup(context);
        RadioButton defaultOption = new RadioButton(context);
        defaultOption.setId(View.generateViewId());
        firstOption = new RadioButton(context);
        firstOption.setId(View.generateViewId());
        secondOption = new RadioButton(context);
        secondOption.setId(View.generateViewId());
        RadioButton[] options = {defaultOption, firstOption, secondOption};
        for (int i = 0; i < options.length; i++) {
            if (skuDetails != null && i < skuDetails.size()) {
                SkuDetails details = (SkuDetails) skuDetails.get(i);
                options[i].setText(details.getTitle() + " " + details.getPrice());
            } else {
                // Until the store lists its products, each option says which one it is.
                options[i].setText(context.getString(R.string.beer_option, i + 1));
            }
            products.addView(options[i]);
        }
        defaultOption.setChecked(true);
        root.addView(products);

        radioGroup = new RadioGroup(context);
        RadioButton accountName = new RadioButton(context);
        accountName.setId(R.id.radio_server_account);
        accountName.setText(PreferencesHelper.getInstance().getUser().getName());
        RadioButton googleEmail = new RadioButton(context);
        googleEmail.setId(R.id.fitnessverse_account_radio);
        googleEmail.setText(PreferencesHelper.getInstance().getUser().getGoogleEmail());
        radioGroup.addView(accountName);
        radioGroup.addView(googleEmail);
        radioGroup.check(R.id.radio_server_account);
        root.addView(radioGroup);

        commentsField = new EditText(context);
        commentsField.setHint(R.string.comments_hint);
        root.addView(commentsField);

        Button pay = new Button(context);
        pay.setText(R.string.ok);
        pay.setOnClickListener(v -> ((Activity_Beer) requireActivity()).payWithGoogle(v));
        root.addView(pay);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        return scroll;
    }

    /** Takes the products the billing client listed; the options show them when the view is next built. */
    public final void updateSkus(ArrayList skus) {
        this.skuDetails = skus;
    }
}
