package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorralix.starnova.core.Constants;

/**
 * Registered for incoming SMS while onboarding shows. The first four-digit code in a message is
 * passed on inside the app as Constants.OTP_INTENT_FILTER with the code under Constants.USER_OTP.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message == null ? null : message.getMessageBody();
            String otp = body == null ? null : AppUtils.extractFourDigits(body);
            if (otp != null) {
                Intent otpIntent = new Intent(Constants.OTP_INTENT_FILTER);
                otpIntent.putExtra(Constants.USER_OTP, otp);
                LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
                return;
            }
        }
    }
}
