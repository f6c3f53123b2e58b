/*
 * An image record (id, URL, auth status and type) that can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the four strings in the same
 * order. CREATOR is the static field Android uses to rebuild instances and arrays.
 */
package net.tellefen.qs.entityno;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    private String id;
    /**
     * img_url is public and is also read directly, as in user.getAvatar().img_url.
     */
    public String img_url;
    private String auth_status;
    private String type;

    public Image() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, img_url, auth_status,
     * type. Reordering one side shifts every later field.
     */
    Image(Parcel in) {
        id = in.readString();
        img_url = in.readString();
        auth_status = in.readString();
        type = in.readString();
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(img_url);
        dest.writeString(auth_status);
        dest.writeString(type);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
