// Stand-in for the store's in-app billing, as InAppActivity uses it. It sells nothing: it lists
// the products asked for without prices (a price is the store's) and answers every purchase
// unpaid. Only a test may replace the store.
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StoreBilling {

    public interface Store {
        /** Returns true when the purchase is paid. */
        boolean buy(String sku);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean paid);
    }

    /** There is no store here: nothing is ever paid. */
    public static Store store = sku -> false;

    public StoreBilling(Context context, String base64PublicKey) {
    }

    public List<String> queryProducts(List<String> skus) {
        return new ArrayList<>(skus);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseListener listener) {
        listener.onPurchaseFinished(sku, store.buy(sku));
    }
}
