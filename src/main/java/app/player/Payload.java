/*
 * Carries a single string across Binder as a Parcelable; writeToParcel writes the text, and the
 * parcel constructor, reached through CREATOR, reads it back, so the two must stay in step.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;

public class Payload implements Parcelable {

    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel parcel) {
            return new Payload(parcel);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };
    private String text = "";

    public Payload(Parcel parcel) {
        text = parcel.readString();
    }

    public Payload(String param) {
        // A null argument leaves text at its default empty string, so objects built this way never
        // return null from getText.
        if (null != param) {
            text = param;
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

}
