// Stand-in for Fragmentation 1.x (me.yokeyword:fragmentation, not on Maven Central): the global
// settings, installed once through builder(). Only the stack view mode is set by the app; this
// stand-in draws no stack view.
package me.yokeyword.fragmentation;

public class Fragmentation {

    private static volatile Fragmentation INSTANCE;

    private final int mode;

    Fragmentation(FragmentationBuilder builder) {
        mode = builder.mode;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mode;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Fragmentation install() {
            INSTANCE = new Fragmentation(this);
            return INSTANCE;
        }
    }
}
