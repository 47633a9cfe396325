/*
 * View callback, extending VaultViewBase, that receives a list of loaded PayOrder records.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.PayOrder;

import java.util.List;

public interface OrderListener extends VaultViewBase
{
	void onOrdersLoaded(List<PayOrder> orders);
}
