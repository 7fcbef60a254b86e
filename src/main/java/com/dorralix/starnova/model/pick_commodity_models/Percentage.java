/*
 * Holds eight float percentages and parcels them as eight consecutive floats. Only the shared
 * order of writeToParcel and the Parcel constructor keeps each value with its field. The order
 * differs from Counts: other_anaaj comes last here but fifth there, and foreign is spelled
 * differently in the two classes. Code that maps between them therefore has to go by field name,
 * not position. IntelloData holds one instance as weight_percentage.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class Percentage implements Parcelable {
    /**
     * Values are stored as given; nothing here checks that they fall between 0 and 100 or that
     * they add up to any total.
     */
    public float anaaj_percentage;
    public float foreign_percentage;
    public float food_grain_percentage;
    public float damaged_grain_percentage;
    public float slightly_damaged_percentage;
    public float weevilled_percentage;
    public float immature_percentage;
    public float other_anaaj_percentage;

    /**
     * Reads eight floats in declaration order. For example, if the writer sent 12.5 then 0.75,
     * anaaj_percentage is 12.5 and foreign_percentage is 0.75. A field moved in only one of the
     * two methods would shift the later values by one slot without any error.
     */
    public Percentage(Parcel in) {
        anaaj_percentage = in.readFloat();
        foreign_percentage = in.readFloat();
        food_grain_percentage = in.readFloat();
        damaged_grain_percentage = in.readFloat();
        slightly_damaged_percentage = in.readFloat();
        weevilled_percentage = in.readFloat();
        immature_percentage = in.readFloat();
        other_anaaj_percentage = in.readFloat();
    }

    /**
     * Found by name when IntelloData calls readParcelable for this class.
     */
    public static final Creator<Percentage> CREATOR = new Creator<Percentage>() {
        @Override
        public Percentage createFromParcel(Parcel in) {
            return new Percentage(in);
        }

        @Override
        public Percentage[] newArray(int size) {
            return new Percentage[size];
        }
    };

    /**
     * Plain accessors over the public fields; callers may also read and write the fields directly.
     */
    public float getAnaaj_percentage() {
        return anaaj_percentage;
    }

    public float getDamaged_grain_percentage() {
        return damaged_grain_percentage;
    }

    public float getFood_grain_percentage() {
        return food_grain_percentage;
    }

    public float getForeign_percentage() {
        return foreign_percentage;
    }

    public float getImmature_percentage() {
        return immature_percentage;
    }

    public float getOther_anaaj_percentage() {
        return other_anaaj_percentage;
    }

    public float getSlightly_damaged_percentage() {
        return slightly_damaged_percentage;
    }

    public float getWeevilled_percentage() {
        return weevilled_percentage;
    }

    public void setAnaaj_percentage(float anaaj_percentage) {
        this.anaaj_percentage = anaaj_percentage;
    }

    public void setDamaged_grain_percentage(float damaged_grain_percentage) {
        this.damaged_grain_percentage = damaged_grain_percentage;
    }

    public void setFood_grain_percentage(float food_grain_percentage) {
        this.food_grain_percentage = food_grain_percentage;
    }

    public void setForeign_percentage(float foreign_percentage) {
        this.foreign_percentage = foreign_percentage;
    }

    public void setImmature_percentage(float immature_percentage) {
        this.immature_percentage = immature_percentage;
    }

    public void setOther_anaaj_percentage(float other_anaaj_percentage) {
        this.other_anaaj_percentage = other_anaaj_percentage;
    }

    public void setSlightly_damaged_percentage(float slightly_damaged_percentage) {
        this.slightly_damaged_percentage = slightly_damaged_percentage;
    }

    public void setWeevilled_percentage(float weevilled_percentage) {
        this.weevilled_percentage = weevilled_percentage;
    }

    /**
     * All eight values start at 0.0f.
     */
    public Percentage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the constructor's reads.
        dest.writeFloat(anaaj_percentage);
        dest.writeFloat(foreign_percentage);
        dest.writeFloat(food_grain_percentage);
        dest.writeFloat(damaged_grain_percentage);
        dest.writeFloat(slightly_damaged_percentage);
        dest.writeFloat(weevilled_percentage);
        dest.writeFloat(immature_percentage);
        dest.writeFloat(other_anaaj_percentage);
    }
}
