/*
 * Lets the user pick a purchase option and start a Google Play Billing flow for it, or switch to a
 * list of their past transactions. Both views share one fragment container and the bottom
 * navigation. The field type records which view is shown (1 for options, 2 for transactions) and
 * is kept across recreation through the saved state. onCreate opens the view and sets up a billing
 * client that is held statically on FitParser, and onDestroy closes that client again.
 * payWithGoogle reads the options fragment's selections, stores buyer, SKU and comments through
 * PaymentsHelper, then launches the flow.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PaymentsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionDispatcher;
import unnamed.BeerOptionsFragment;
import unnamed.BeerQueryCallback;
import unnamed.DeviceListFragment;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.FitParser;
import unnamed.NoopConsumer;
import unnamed.PremiumDao;
import unnamed.TaggedValue3;

public class Activity_Beer extends BaseActivity {

    /**
     * Created on first use by showTransactionsFragment and reused after that. queryTransactions
     * does nothing while this is null.
     */
    public DeviceListFragment transactionsFragment;
	/**
	 * Purchase options fragment. payWithGoogle reads its radio group, option buttons and comments
	 * field, so this fragment must already have been shown.
	 */
	public BeerOptionsFragment binding;
	public FitParser billingManager;
	public BillingClient billingClient;
	/**
	 * Static, so the SKU list is shared by all instances. payWithGoogle indexes it by the chosen
	 * option and will not proceed while it is null or empty.
	 */
	public static ArrayList skuDetailsList;
	public TaggedValue3 billingLoader;
	public NavigationBarView bottomNav;
	/**
	 * 1 while the options view is shown, 2 while transactions are shown. It is saved under "TYPE".
	 */
	public int type;

	@Override
	public final void showHelp() {
		DialogHelper.showHelpDialog(this, new String[]{getString(R.string.github_imprint_29)});
	}

	@Override
	public final void handleBackPress() {
		// When the extra is absent the value is -1, which goes to navigateBack.
		int callerActivity = getIntent().getIntExtra("CALLER_ACTIVITY", -1);

		// For these four caller codes the activity just finishes. Any other value, including the
		// -1 default, calls navigateBack(false).
		if(callerActivity == 1 ||
				callerActivity == 10 ||
				callerActivity == 17 ||
				callerActivity == 5) {

			this.finish();
		} else {
			this.navigateBack(false);
		}
	}

	/**
	 * Passed to PremiumDao.getBeersByUser in queryTransactions, where it receives the query
	 * result.
	 */
	public final BeerQueryCallback queryListener = new BeerQueryCallback(this, 0);

	@Override
	public final void onCreate(Bundle bundle) {

		// Any failure during setup is reported rather than thrown, so the screen can be left
		// partly built.
		try {
			super.onCreate(bundle);
			this.setContentView(R.layout.activity_beer);

			this.bottomNav = findViewById(R.id.bottom_nav);
			bottomNav.setOnItemSelectedListener(new ActionDispatcher(this, 8));

			// A fresh start opens the options view. After recreation, the saved type reopens the
			// view that was shown before.
			if(bundle != null) {
				this.type = bundle.getInt("TYPE");
			} else {
				type = 1;
			}

			this.billingLoader = new TaggedValue3(this, 5);

			Toolbar toolbar = this.findViewById(R.id.toolbar);
			this.setSupportActionBar(toolbar);

			// Any type other than 2 shows the options view.
			if (this.type != 2) {
				this.showBeerFragment();
			} else {
				this.showTransactionsFragment();
			}

			// The progress indicator is shown before the billing client is set up.
			this.billingLoader.showDefaultProgress();
			this.billingManager = new FitParser(this, 9);
			ActionDispatcher readinessHandler = new ActionDispatcher(this, 2);
			// The client lives in a static field on FitParser, so it is initialized only when no
			// earlier instance left one open. The new billingManager and readinessHandler are
			// passed in for that setup.
			if(FitParser.sharedClient == null) {
				FitParser.initialize(this, this.billingManager, readinessHandler);
			}
			// Copied after the setup step. If sharedClient is still null here, billingClient stays
			// null and payWithGoogle only shows its message.
			this.billingClient = FitParser.sharedClient;
			this.setupReviewPrompt();
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}
	}

	@Override
	public final void onDestroy() {
		// Only an instance that got as far as creating billingManager closes the shared
		// connection. Clearing sharedClient makes the next onCreate initialize a new client.
		if(this.billingManager != null) {
			BillingClient client = FitParser.sharedClient;
			if (client != null) {
				// Errors from endConnection are ignored so that super.onDestroy still runs.
				try {
					client.endConnection();
				} catch (Exception ignored) {
				}
			}
			FitParser.sharedClient = null;

		}
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("TYPE", this.type);
	}

	public void payWithGoogle(View view) {

		// If the client is missing or not ready, or no SKU details are loaded yet, a message is
		// shown and no flow starts.
		if(this.billingClient == null || !this.billingClient.isReady() || Activity_Beer.skuDetailsList == null || Activity_Beer.skuDetailsList.isEmpty()) {

			DialogHelper.showMessage(this, this.getString(R.string.lib_android_io_capital));
			return;
		}

		String buyer;
		// The buyer is the account name or the Google email, depending on which radio button is
		// checked. With neither checked, the buyer is empty.
		if(binding.radioGroup.getCheckedRadioButtonId() == R.id.radio_server_account) {
			buyer = PreferencesHelper.getInstance().getUser().getName();
		} else if(this.binding.radioGroup.getCheckedRadioButtonId() == R.id.fitnessverse_account_radio) {
			buyer = PreferencesHelper.getInstance().getUser().getGoogleEmail();
		} else {
			buyer = "";
		}

		int selection;
		// The option buttons map to indexes into skuDetailsList: the first option gives 1, the
		// second gives 2, and neither gives 0. Index 2 needs at least three entries in the list.
		if(binding.firstOption.isChecked()) {
			selection = 1;
		} else if(binding.secondOption.isChecked()) {
			selection = 2;
		} else {
			selection = 0;
		}

		// An empty buyer falls back to the help string. This covers no radio checked and also a
		// user whose name or email is empty.
		if(TextUtils.isEmpty(buyer)) {
			buyer = getString(R.string.help);
		}

		ArrayList<SkuDetails> skuWrapper = new ArrayList<>();
		SkuDetails selected = (SkuDetails) skuDetailsList.get(selection);

		// skuWrapper holds just this one entry. Of the checks below, only the null test can throw,
		// and it does so when skuDetailsList holds null at the chosen index.
		skuWrapper.add(selected);
		// Validate the selected products before building the purchase flow parameters
		boolean emptyList = skuWrapper.isEmpty();
		if (emptyList) {
			skuWrapper.forEach(new NoopConsumer());
			throw new IllegalArgumentException("Details of the products must be provided.");
		} else {
			Iterator iterator = skuWrapper.iterator();

			while (iterator.hasNext()) {
				Object element = iterator.next();
				if (element == null) {
					throw new IllegalArgumentException("SKU cannot be null.");
				}
			}

			if (skuWrapper.size() > 1) {
				SkuDetails details = skuWrapper.get(0);
				String skuType = details.getType();

				SkuDetails mSkuDetails;
				int counter;
				for (counter = 0; counter < skuWrapper.size(); ++counter) {
					mSkuDetails = skuWrapper.get(counter);
					if (!skuType.equals("play_pass_subs") && !mSkuDetails.getType().equals("play_pass_subs") && !skuType.equals(mSkuDetails.getType())) {
						throw new IllegalArgumentException("SKUs should have the same type.");
					}
				}

				String skuPackageName = details.zzd();

				for (counter = 0; counter < skuWrapper.size(); ++counter) {
					mSkuDetails = skuWrapper.get(counter);
					if (!skuType.equals("play_pass_subs") && !mSkuDetails.getType().equals("play_pass_subs") && !skuPackageName.equals(mSkuDetails.zzd())) {
						throw new IllegalArgumentException("All SKUs must have the same package name.");
					}
				}
			}

			BillingFlowParams flowParams;
			boolean hasOldPurchase = !TextUtils.isEmpty((CharSequence) null) || !TextUtils.isEmpty((CharSequence) null);
			boolean hasOldExternalPurchase = !TextUtils.isEmpty((CharSequence) null);
			if (hasOldPurchase && hasOldExternalPurchase) {
				throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
			} else {
				// The flow is built for the single selected SKU. Buyer, SKU id, comments and the
				// pending flag are stored through PaymentsHelper before launchBillingFlow is
				// called.
				flowParams = BillingFlowParams.newBuilder().setSkuDetails(selected).build();
				PaymentsHelper.getInstance().setBeerSigned(buyer);
				PaymentsHelper.getInstance().setBeerSku(((SkuDetails) Activity_Beer.skuDetailsList.get(selection)).getSku());
				PaymentsHelper.getInstance().setBeerComments(this.binding.commentsField.getText().toString());
				PaymentsHelper.getInstance().setLocalPendingTransaction(true);
				this.billingClient.launchBillingFlow(this, flowParams).getClass();
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	public final void showBeerFragment() {
		// Hides the second bottom-nav item, which only the transactions view shows.
		this.bottomNav.getMenu().getItem(1).setVisible(false);
		this.type = 1;

		if(this.binding == null) {
			this.binding = new BeerOptionsFragment();
		}

		// Each time the fragment is shown, it is given the current static list.
		this.binding.skuDetails = Activity_Beer.skuDetailsList;
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		fragmentManager.getClass();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes whichever fragment the container held, so the two views never overlap.
		transaction.replace(R.id.incognito_container, this.binding);
		transaction.commit();
		this.setTitle(this.getString(R.string.events_organized_using_xpert_training_plan));
		// The sponsor item is given the transactions title and a person icon, naming the view it
		// now leads to.
		DrawableUtils.setMenuItemIconAndTitle(this.bottomNav.getMenu(), R.id.sponsor, ContextCompat.getDrawable(this, R.drawable.ic_person_black_24dp), this.getString(R.string.personal_fragment_42));
	}

	public final void showTransactionsFragment() {
		this.billingLoader.showDefaultProgress();
		// Shows the second item, whose handler queries the transactions again.
		this.bottomNav.getMenu().getItem(1).setVisible(true);

		if(this.transactionsFragment == null) {
			this.transactionsFragment = new DeviceListFragment();
		}

		// type is set before the query so that a save during loading reopens this view.
		this.type = 2;
		if(this.transactionsFragment != null) {
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			fragmentManager.getClass();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.incognito_container, this.transactionsFragment);
			transaction.commit();
		}

		this.setTitle(this.getString(R.string.personal_fragment_42));
		// Every switch into this view starts a new query.
		this.queryTransactions();
		// The sponsor item now carries the options title and a people icon, so tapping it leads
		// back to the purchase view.
		DrawableUtils.setMenuItemIconAndTitle(this.bottomNav.getMenu(), R.id.sponsor, ContextCompat.getDrawable(this, R.drawable.ic_people_black_24dp), this.getString(R.string.events_organized_using_xpert_training_plan));
	}

	/**
	 * The sponsor item of the bottom navigation leads to the other view: from the options view
	 * (type 1) to the transactions.
	 */
	public final void startSubscription() {
		this.showTransactionsFragment();
	}

	/** From the transactions view, the sponsor item leads back to the purchase options. */
	public final void startPurchase() {
		this.showBeerFragment();
	}

	/** The second bottom-nav item, shown only in the transactions view, queries them again. */
	public final void restorePurchases() {
		this.queryTransactions();
	}

	public final void queryTransactions() {

		try {
			if(this.transactionsFragment != null) {
				this.billingLoader.showDefaultProgress();
				// Asks for the records of the stored user uuid, with progress shown while the
				// query runs.
				PremiumDao.getInstance().getBeersByUser(PreferencesHelper.getInstance().getUuid(), this.queryListener);
			}
		} catch (Exception e) {
			// A failure is shown as an error dialog with a fixed "Query transactions" suffix.
			DialogHelper.showError(this, this.getString(R.string.deleted) + "Query transactions");
		}
	}
}
