/*
 * Holds eight integer counts and parcels them as eight consecutive ints. Because every slot has
 * the same type, the order in writeToParcel and in the Parcel constructor is the only thing tying
 * a value to its field. IntelloData carries one of these alongside Weights and Percentage.
 * Percentage uses a different slot order, so the two classes must not be matched field by field by
 * position.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class Counts implements Parcelable {

    /**
     * Slot 1 of the parcel layout; the remaining fields follow in declaration order, slots 2 to 8.
     */
    public int anaaj_count;
    public int foriegn_count;
    public int food_grain_count;
    public int damaged_grain_count;
    public int other_anaaj_count;
    public int slightly_damaged_grain_count;
    public int weevilled_grain_count;
    public int immature_grain_count;

    /**
     * Reads the eight ints in declaration order. For example, if writeToParcel wrote 5 then 3,
     * anaaj_count gets 5 and foriegn_count gets 3. Inserting a new field in the middle of only one
     * of the two methods would shift every later count by one slot.
     */
    public Counts(Parcel in) {
        anaaj_count = in.readInt();
        foriegn_count = in.readInt();
        food_grain_count = in.readInt();
        damaged_grain_count = in.readInt();
        other_anaaj_count = in.readInt();
        slightly_damaged_grain_count = in.readInt();
        weevilled_grain_count = in.readInt();
        immature_grain_count = in.readInt();
    }

    /**
     * IntelloData's readParcelable call uses this to rebuild the nested instance.
     */
    public static final Creator<Counts> CREATOR = new Creator<Counts>() {
        @Override
        public Counts createFromParcel(Parcel in) {
            return new Counts(in);
        }

        @Override
        public Counts[] newArray(int size) {
            return new Counts[size];
        }
    };

    /**
     * Getters and setters work directly on the public fields with no range checks, so negative
     * counts pass through unchanged.
     */
    public int getAnaaj_count() {
        return anaaj_count;
    }

    public int getDamaged_grain_count() {
        return damaged_grain_count;
    }

    public int getFood_grain_count() {
        return food_grain_count;
    }

    public int getForiegn_count() {
        return foriegn_count;
    }

    public int getImmature_grain_count() {
        return immature_grain_count;
    }

    public int getOther_anaaj_count() {
        return other_anaaj_count;
    }

    public int getSlightly_damaged_grain_count() {
        return slightly_damaged_grain_count;
    }

    public int getWeevilled_grain_count() {
        return weevilled_grain_count;
    }

    public void setAnaaj_count(int anaaj_count) {
        this.anaaj_count = anaaj_count;
    }

    public void setDamaged_grain_count(int damaged_grain_count) {
        this.damaged_grain_count = damaged_grain_count;
    }

    public void setFood_grain_count(int food_grain_count) {
        this.food_grain_count = food_grain_count;
    }

    public void setForiegn_count(int foriegn_count) {
        this.foriegn_count = foriegn_count;
    }

    public void setImmature_grain_count(int immature_grain_count) {
        this.immature_grain_count = immature_grain_count;
    }

    public void setOther_anaaj_count(int other_anaaj_count) {
        this.other_anaaj_count = other_anaaj_count;
    }

    public void setSlightly_damaged_grain_count(int slightly_damaged_grain_count) {
        this.slightly_damaged_grain_count = slightly_damaged_grain_count;
    }

    public void setWeevilled_grain_count(int weevilled_grain_count) {
        this.weevilled_grain_count = weevilled_grain_count;
    }

    /**
     * All counts start at 0.
     */
    public Counts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eight writes must match the constructor's eight reads exactly, in the same order.
        dest.writeInt(anaaj_count);
        dest.writeInt(foriegn_count);
        dest.writeInt(food_grain_count);
        dest.writeInt(damaged_grain_count);
        dest.writeInt(other_anaaj_count);
        dest.writeInt(slightly_damaged_grain_count);
        dest.writeInt(weevilled_grain_count);
        dest.writeInt(immature_grain_count);
    }
}
