/*
 * After a server error, posts the callback's saved data again through the same fragment, which
 * builds a new callback.
 */
package unnamed;

import android.view.View;

public class WarehouseTagRetryListener implements View.OnClickListener
{
    public final WarehouseTagCallback callback;

    public WarehouseTagRetryListener(WarehouseTagCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View view)
    {
        callback.fragment.tagWarehouse(callback.params);
    }
}
