/*
 * Gson parses the getCinemaDetails answer into this wrapper and its DataBean. Only DataBean is
 * Parcelable, and it writes and reads its six fields in one fixed order. longitude and latitude
 * are doubles, so Gson gives 0.0 when a key is absent.
 */
package com.garmevan.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of one cinema (getCinemaDetails).
 */
public class CinemaDetailsMo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Parcelable: CinemaDetailActivity reads it with getParcelableExtra("cinema").
     */
    public static class DataBean implements Parcelable {
        private String cinemaName;
        private String cinemaAddr;
        private double longitude;
        private double latitude;
        private String note;
        /**
         * JSON array text of {featureName, featureDesc}.
         */
        private String features;

        /**
         * An explicit no-argument constructor, needed because the Parcel constructor below would
         * otherwise be the only one; Gson can then build the object by calling it.
         */
        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: four strings and two
         * doubles interleaved. Adding or moving a field in only one of the two methods shifts
         * every later read.
         */
        protected DataBean(Parcel in) {
            cinemaName = in.readString();
            cinemaAddr = in.readString();
            longitude = in.readDouble();
            latitude = in.readDouble();
            note = in.readString();
            features = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR when it unparcels the extra; without
         * it the read fails.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cinemaName);
            dest.writeString(cinemaAddr);
            dest.writeDouble(longitude);
            dest.writeDouble(latitude);
            dest.writeString(note);
            dest.writeString(features);
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getNote() {
            return note;
        }

        public String getFeatures() {
            return features;
        }
    }
}
