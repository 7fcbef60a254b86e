/*
 * On the connection-failure path, resends the callback's saved data through its fragment, which
 * creates a fresh callback for the new attempt.
 */
package unnamed;

import android.view.View;

public class WarehouseTagConnectionRetryListener implements View.OnClickListener
{
    public final WarehouseTagCallback callback;

    public WarehouseTagConnectionRetryListener(WarehouseTagCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View view)
    {
        callback.fragment.tagWarehouse(callback.params);
    }
}
