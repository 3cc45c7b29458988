/*
 * Keeps an address-book entry as a greenDAO entity whose Long id stays null until the row is
 * inserted. It flattens the entry into a Parcel as a presence byte for id, the id when present,
 * then name and address. The Parcel constructor must read the values back in exactly that order.
 */
package im.apay.wallet.common.dbvo;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Address-book entry (table ADDRESS_VO): a user-chosen name and a wallet address. Parcelable so a
 * picked entry can travel back in an Intent extra or be handed to the edit screen.
 */
@Entity
public class AddressVo implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String address;

    /**
     * For a new entry the id stays null, so AddressVoDao binds NULL for _id and
     * updateKeyAfterInsert fills in the row id SQLite assigns.
     */
    public AddressVo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public AddressVo(Long id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public AddressVo() {
    }

    protected AddressVo(Parcel in) {
        // Byte 0 means the id was null; any other byte means a long follows. Example: an entry
        // with id 7 is written as byte 1, then long 7.
        id = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        address = in.readString();
    }

    public static final Creator<AddressVo> CREATOR = new Creator<AddressVo>() {
        @Override
        public AddressVo createFromParcel(Parcel in) {
            return new AddressVo(in);
        }

        @Override
        public AddressVo[] newArray(int size) {
            return new AddressVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(address);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
