/*
 * Mutable holder pairing a display name, an int image value and a type string; the constructor
 * sets all three, and each one has a plain getter and setter.
 */
package im.apay.wallet.information.bean;

public class ShareEntities {
    private String Name;
    private int Img;
    private String type;

    public ShareEntities(String name, int img, String type) {
        this.Name = name;
        this.Img = img;
        this.type=type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImg() {
        return Img;
    }

    public void setImg(int img) {
        Img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
