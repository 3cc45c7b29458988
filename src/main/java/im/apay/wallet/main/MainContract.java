package im.apay.wallet.main;

/**
 * The main screen with its four tabs.
 */
public class MainContract {
    /**
     * Empty because MainPresenter only attaches a view and never calls anything on it.
     */
    public interface View {
    }
}
