/*
 * Holds a list entry's coin name, details text, an int image value and a float value. The
 * three-argument constructor fills that float by scaling Math.random() by 100; the four-argument
 * constructor takes it from the caller. The fields are package-private, so code in the same
 * package can bypass the accessors.
 */
package im.apay.wallet.asset.bean;

public class AssetsListVo {
    String Details;
    String CoinName;
    float text;
    int img;

    public AssetsListVo(String CoinName,String Details,int img){
        // Math.random() is cast to float before the multiplication, so the product is computed in
        // float.
        this.text = (float) Math.random() * 100;
        this.CoinName = CoinName;
        this.Details = Details;
        this.img = img;
    }


    public AssetsListVo(float text,String CoinName,String Details,int img){
        this.text = text;
        this.CoinName = CoinName;
        this.Details = Details;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getCoinName() {
        return CoinName;
    }

    public void setCoinName(String coinName) {
        CoinName = coinName;
    }

    public float getText() {
        return text;
    }

    public void setText(float text) {
        this.text = text;
    }
}
