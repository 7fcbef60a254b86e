/*
 * Callback that receives a UserRegistrationData through onRegistrationData.
 */
package unnamed;

import com.dorralix.starnova.model.UserRegistrationData;

public interface RegistrationListener {
    public void onRegistrationData(UserRegistrationData userSignUp);
}
