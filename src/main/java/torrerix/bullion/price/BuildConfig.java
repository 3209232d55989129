package torrerix.bullion.price;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
