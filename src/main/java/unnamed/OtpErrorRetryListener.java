package unnamed;

import android.view.View;

public class OtpErrorRetryListener implements View.OnClickListener {

    public final OtpRequestCallback callback;

    public OtpErrorRetryListener(OtpRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        callback.fragment.sendOtp(callback.mobile);
    }
}
