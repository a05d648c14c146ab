/*
 * Runnable that performs one of two UI steps on an Activity_Beer, chosen by kind. Kind 0 pushes
 * the shared skuDetailsList into the options binding and then dismisses the billing progress. Any
 * other kind shows the success message dialog, but only when the activity's type is 1.
 */
package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Beer;

public final class BeerTask implements Runnable {
    public final Activity_Beer activity;
    public final int kind;

    /**
     * The patchNumber argument is stored as kind, which selects the branch in run.
     */
    public BeerTask(Activity_Beer activity, int patchNumber) {
        this.kind = patchNumber;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                Activity_Beer beer = this.activity;
                BeerOptionsFragment beh = beer.binding;
                beh.updateSkus(Activity_Beer.skuDetailsList);
                TaggedValue3 loader = beer.billingLoader;
                loader.dismissProgress();
            }
            break;

            default: {
                Activity_Beer beer2 = this.activity;
                if (beer2.type == 1) {
                    String message = beer2.getString(R.string.beer_success);
                    DialogHelper.showMessageDialog(beer2, message);
                }
            }
        }
    }
}
