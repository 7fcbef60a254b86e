/*
 * Holds eight float weight values for one record and lets Android pass the record between
 * components by flattening it into a Parcel and rebuilding it. The fields are public and also have
 * getter and setter pairs, so both routes read and write the same state. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR links that constructor
 * to the framework's unparceling.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class Weights implements Parcelable {

    /**
     * Each field is 0.0f on an instance made by the no-argument constructor, so an unset weight
     * cannot be told apart from a weight of zero.
     */
    public float anaaj_weight;
    public float foreign_weight;
    public float food_grain_weight;
    public float damaged_weight;
    public float slightly_damaged_weight;
    public float immature_weight;
    public float weevilled_weight;
    public float other_anaaj_weight;

    public Weights() {
    }

    public float getAnaaj_weight() {
        return anaaj_weight;
    }

    public float getDamaged_weight() {
        return damaged_weight;
    }

    public float getFood_grain_weight() {
        return food_grain_weight;
    }

    public float getForeign_weight() {
        return foreign_weight;
    }

    public float getImmature_weight() {
        return immature_weight;
    }

    public float getOther_anaaj_weight() {
        return other_anaaj_weight;
    }

    public float getSlightly_damaged_weight() {
        return slightly_damaged_weight;
    }

    public float getWeevilled_weight() {
        return weevilled_weight;
    }

    public void setAnaaj_weight(float anaaj_weight) {
        this.anaaj_weight = anaaj_weight;
    }

    public void setDamaged_weight(float damaged_weight) {
        this.damaged_weight = damaged_weight;
    }

    public void setFood_grain_weight(float food_grain_weight) {
        this.food_grain_weight = food_grain_weight;
    }

    public void setForeign_weight(float foreign_weight) {
        this.foreign_weight = foreign_weight;
    }

    public void setImmature_weight(float immature_weight) {
        this.immature_weight = immature_weight;
    }

    public void setOther_anaaj_weight(float other_anaaj_weight) {
        this.other_anaaj_weight = other_anaaj_weight;
    }

    public void setSlightly_damaged_weight(float slightly_damaged_weight) {
        this.slightly_damaged_weight = slightly_damaged_weight;
    }

    public void setWeevilled_weight(float weevilled_weight) {
        this.weevilled_weight = weevilled_weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(anaaj_weight);
        parcel.writeFloat(foreign_weight);
        parcel.writeFloat(food_grain_weight);
        parcel.writeFloat(damaged_weight);
        parcel.writeFloat(slightly_damaged_weight);
        parcel.writeFloat(immature_weight);
        parcel.writeFloat(weevilled_weight);
        parcel.writeFloat(other_anaaj_weight);
    }

    public Weights(Parcel in) {
        // Reads the values back in exactly the order writeToParcel used. Swapping two lines would
        // not fail, but it would silently put the foreign value into food_grain_weight, for
        // example.
        anaaj_weight = in.readFloat();
        foreign_weight = in.readFloat();
        food_grain_weight = in.readFloat();
        damaged_weight = in.readFloat();
        slightly_damaged_weight = in.readFloat();
        immature_weight = in.readFloat();
        weevilled_weight = in.readFloat();
        other_anaaj_weight = in.readFloat();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, so renaming it
     * stops Weights from being read back out of an Intent or Bundle.
     */
    public static final Parcelable.Creator<Weights> CREATOR = new Parcelable.Creator<Weights>() {
        @Override
        public Weights createFromParcel(Parcel parcel) {
            return new Weights(parcel);
        }

        @Override
        public Weights[] newArray(int size) {
            return new Weights[size];
        }
    };
}
