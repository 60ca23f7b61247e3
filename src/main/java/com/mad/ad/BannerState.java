/*
 * Saved state of BannerLayout, adding the active page URL and the last ad to the base view state.
 */
package com.mad.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.Ad;

final class BannerState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new BannerState(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new BannerState[i];
        }

    };

    String url;
    Ad ad;

    /**
     * Must read in the order writeToParcel writes: base state, URL string, then the ad as a
     * Serializable.
     */
    private BannerState(Parcel parcel) {
        super(parcel);
        url = parcel.readString();
        ad = (Ad) parcel.readSerializable();
    }

    BannerState(Parcelable state) {
        super(state);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(url);
        parcel.writeSerializable(ad);
    }
}
