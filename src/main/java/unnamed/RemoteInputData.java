/*
 * Mutable holder whose public fields are read back through getters; the static converters build
 * one platform RemoteInput per holder, keeping the order of the input array.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.Set;

/**
 * Holds the data of a remote input and converts it to platform {@link RemoteInput} objects.
 */
public final class RemoteInputData {
    public String resultKey;
    public CharSequence label;
    public CharSequence[] choices;
    public boolean allowFreeFormInput;
    public Bundle extras;
    public Set<String> allowedDataTypes;

    public String getResultKey() {
        return resultKey;
    }

    public CharSequence getLabel() {
        return label;
    }

    public CharSequence[] getChoices() {
        return choices;
    }

    public boolean getAllowFreeFormInput() {
        return allowFreeFormInput;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Set<String> getAllowedDataTypes() {
        return allowedDataTypes;
    }

    /**
     * True only when free-form input is off, there are no choices (null or empty) and at least one
     * allowed data type is set. Example: false, {} and {"image/png"} give true; turning on
     * free-form or adding one choice gives false.
     */
    public boolean isDataOnly() {
        return !getAllowFreeFormInput()
                && (getChoices() == null || getChoices().length == 0)
                && getAllowedDataTypes() != null
                && !getAllowedDataTypes().isEmpty();
    }

    /**
     * A null array returns null, and otherwise the result has the same length and order; a null
     * element reaches toRemoteInput, which dereferences it and throws NullPointerException.
     */
    public static RemoteInput[] toRemoteInputs(RemoteInputData[] remoteInputs) {
        if (remoteInputs == null) {
            return null;
        }
        RemoteInput[] results = new RemoteInput[remoteInputs.length];
        for (int i = 0; i < remoteInputs.length; i++) {
            results[i] = toRemoteInput(remoteInputs[i]);
        }
        return results;
    }

    /**
     * The builder receives the key, label, choices, free-form flag and extras, so the resulting
     * RemoteInput's result key is this holder's resultKey.
     */
    public static RemoteInput toRemoteInput(RemoteInputData remoteInputData) {
        return new RemoteInput.Builder(remoteInputData.getResultKey())
                .setLabel(remoteInputData.getLabel())
                .setChoices(remoteInputData.getChoices())
                .setAllowFreeFormInput(remoteInputData.getAllowFreeFormInput())
                .addExtras(remoteInputData.getExtras())
                .build();
    }
}
