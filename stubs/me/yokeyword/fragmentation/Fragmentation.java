// Stand-in for Fragmentation (fragmentationx 1.0.x, not served by any registry): the library-wide
// settings the app installs once at start (InitFragHelper).
package me.yokeyword.fragmentation;

public class Fragmentation {
    private static volatile Fragmentation sDefault = new Fragmentation(new FragmentationBuilder());
    private final boolean debug;

    Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
    }

    public static Fragmentation getDefault() {
        return sDefault;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public static class FragmentationBuilder {
        boolean debug;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            sDefault = new Fragmentation(this);
            return sDefault;
        }
    }
}
